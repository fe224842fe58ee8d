/*
 * Backs the followed-users list by binding each Attention to a row with a nickname, an avatar and
 * an unfollow button. It shows a letter header above the first row of each sort-letter group and
 * hides the divider under the last row. Section lookups use the first character of each entry's
 * sort letters as the section number, so both getView and the letter side bar depend on the list
 * being sorted by those letters. Pressing unfollow sends a signed request through the owning
 * activity's progress dialog, and UnfollowCallback then clears and reloads the activity's list.
 */
package com.obvovik.yida.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.model.Attention;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class AttentionAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, so a caller that changes this list must still call notifyDataSetChanged
     * or setAttentions before rows reflect it.
     */
    List<Attention> attentions = null;
    /**
     * Supplies the imageLoader, displayOptions and progressDialog that rows and unfollow use.
     */
    final AttentionActivity activity;

    private Context context;

    public AttentionAdapter(AttentionActivity activity, Context context, List attentions) {
        this.activity = activity;
        this.context = context;
        this.attentions = attentions;
    }

    /**
     * Replaces the list reference and redraws; the previous list object is left as it was.
     */
    public void setAttentions(List<Attention> attentions) {
        this.attentions = attentions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.attentions.size();
    }

    @Override
    public Object getItem(int position) {
        return attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry once the list is
        // reloaded or re-sorted.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        AttentionViewHolder viewHolder;

        final Attention attention = attentions.get(position);

        // A holder is built once per inflated row and cached in its tag; recycled rows skip the
        // findViewById calls.
        if (view == null) {
            viewHolder = new AttentionViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_listview, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            viewHolder.cancelButton = (Button) view.findViewById(R.id.cancel_btn);
            viewHolder.dividerView = view.findViewById(R.id.viewHent);
            viewHolder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AttentionViewHolder) view.getTag();
        }

        // Recreated on every bind because a recycled row may now show another position; a reused
        // listener would unfollow the wrong user.
        viewHolder.cancelButton.setOnClickListener(new UnfollowClickListener(this, position));

        // The section is the character code of the first sort letter, e.g. "B" gives 66; the
        // header shows only if this row is the first index whose upper-cased first letter is 66.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(attention.getSortLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        if (position == attentions.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        viewHolder.titleView.setText(this.attentions.get(position).getNickName());
        activity.imageLoader.displayImage(attentions.get(position).getHeader(), viewHolder.avatarView, activity.displayOptions);

        return view;
    }

    /**
     * The new dialog is stored on the activity before the request because UnfollowCallback shows
     * it in onBefore and dismisses it in onAfter.
     */
    void unfollow(int position) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("请稍后...");

        HashMap<String, String> params = AppUtils.buildCommonParams();

        params.put("beAttUesrId", attentions.get(position).getUserId());
        params.put("userId", User.getInstance().uid);
        // sign is put last, after every other key, so buildSignature receives the full parameter
        // map.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils.post()
            .params(params)
            .url("http://api.example/webapp/v1/user/unattention.do")
            .build()
            .execute(new UnfollowCallback(this));
    }

    /**
     * Linear scan that returns the first matching index or -1. Example: sort letters "A", "B", "B"
     * and section 66 return 1. Every entry needs a non-empty sort string, since charAt(0) is read
     * unconditionally.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.attentions.get(i).getSortLetters();

            char firstChar = sortStr.toUpperCase().charAt(0);

            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int, without upper-casing it.
        return this.attentions.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
