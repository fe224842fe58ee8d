/*
 * Binds Purse trades to rows with avatar, nickname, formatted time and amount. It also shows a
 * month header on the row that the owner fragment's month tables mark as first for that month. The
 * first time any row of a month is bound, its position is recorded, and later binds show the
 * header only at that recorded position. The tables live on the fragment, so they must be reset
 * whenever the list is reloaded.
 */
package com.obvovik.yida.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.mine.model.Purse;
import com.obvovik.yida.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter {
    final PurseTradeFragment owner;
    private String currentDate;
    private Context context;
    /**
     * Package-visible so the fragment can point it at a new list before notifyDataSetChanged.
     */
    ArrayList<Purse> purses;

    public TradeAdapter(PurseTradeFragment owner, Context context, ArrayList purses) {
        this.owner = owner;
        this.context = context;
        this.purses = purses;
    }

    @Override
    public int getCount() {
        return purses.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null rather than a Purse, so callers read purses directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurseTradeViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade, parent, false);
            viewHolder = new PurseTradeViewHolder(this);
            viewHolder.headerView = (CircleImageView) convertView.findViewById(R.id.item_header);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurseTradeViewHolder) convertView.getTag();
        }

        Purse purse = purses.get(position);

        // currentDate is overwritten on every bind, so it only ever holds the last bound row's
        // time.
        currentDate = DateUtils.formatDate(purse.getTime(), "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeView.setText(currentDate);

        owner.imageLoader.displayImage(purse.getHeader(), viewHolder.headerView, owner.displayOptions);

        viewHolder.nameView.setText(purse.getNickName());
        viewHolder.moneyView.setText(purse.getMoney());

        // The first row seen for a month records its position and shows the month header
        if (owner.monthFlags.get(purse.getTradeMonth() - 1)) {
            // The month indexes a zero-based slot, e.g. March (3) uses slot 2; a month outside 1
            // to 12 would throw.
            owner.monthFlags.set(purse.getTradeMonth() - 1, false);
            owner.monthLabels.set(purse.getTradeMonth() - 1, String.valueOf(position));
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setTag(position);
            viewHolder.catalogView.setText(purse.getTradeMonth() + "月");
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        // This check decides the final visibility. Example: two March trades at positions 0 and 1.
        // Binding 0 first sets slot 2 to false and "0". Row 1 hides its header. Rebinding 0 after
        // scrolling finds the flag false, but the label "0" matches, so the header reappears.
        if (owner.monthLabels.get(purse.getTradeMonth() - 1).equals(String.valueOf(position))) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(purse.getTradeMonth() + "月");
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
