/*
 * Builds each trade row: avatar, nickname, formatted time, signed amount, and a month header shown
 * on one row per month. It reuses row views through TradeViewHolder and loads avatars with the
 * activity's image loader and options. It also shares the month-header lists with TradeActivity
 * and writes into them as rows are drawn.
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

public class TradeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so TradeActivity can assign a list before calling notifyDataSetChanged.
     */
    ArrayList<Purse> purses;
    private String currentDate;
    final TradeActivity activity;

    public TradeListAdapter(TradeActivity activity, Context context, ArrayList purses) {
        super();
        this.activity = activity;
        this.context = context;
        this.purses = purses;
    }

    @Override
    public int getCount() {
        return purses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TradeViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade, parent, false);
            holder = new TradeViewHolder(this);
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.item_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_money);
            holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        }else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        final Purse purse = purses.get(position);
        currentDate = DateUtils.formatDate(purse.getTime(), "yyyy-MM-dd HH:mm:ss");
        holder.timeText.setText(currentDate);
        activity.imageLoader.displayImage(purse.getHeader(), holder.headerImage, activity.displayOptions);
        holder.nameText.setText(purse.getNickName());

        // Types 1 and 3 are shown as credits with a plus sign and type 2 as a debit with a minus
        // sign; any other type sets no amount text here.
        if (purse.getType() == 1 || purse.getType() == 3){
            holder.moneyText.setText("+" + purse.getMoney());
        }
        if (purse.getType() == 2){
            holder.moneyText.setText("-" + purse.getMoney());
        }

        // 根据交易明细时间(月)显示目录
        if (activity.monthFirstFlags.get(purse.getTradeMonth() - 1)) {
            // The first row drawn for a month claims that month's header: its flag is cleared and
            // its position is recorded. getTradeMonth must return 1 to 12, or the index falls
            // outside the twelve-slot lists.
            activity.monthFirstFlags.set(purse.getTradeMonth() - 1, false);
            activity.monthFirstPositions.set(purse.getTradeMonth() - 1, String.valueOf(position));

            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setTag(position);
            holder.catalogText.setText(String.valueOf(purse.getTradeMonth()) + "月");
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }
        // This check decides the final visibility, so a header reappears when its recorded row is
        // redrawn after scrolling. Example: rows 0 and 1 are both in March. Row 0 records "0" in
        // slot 2 and shows 3月, while row 1 finds "0" rather than "1" and hides its header. Slots
        // are kept per month, not per year.
        if (activity.monthFirstPositions.get(purse.getTradeMonth() - 1).equals(String.valueOf(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(String.valueOf(purse.getTradeMonth()) + "月");
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }


        return convertView;
    }

}
