/*
 * Binds Receipt objects into item_receipt_main rows for a ComplaintFragment, whose ImageLoader and
 * display options load each avatar. getView reuses recycled rows through AdapterViewHolder and
 * fills name, position tag, specialty, last-answer time and avatar from the receipt's nUsers. It
 * then writes the reward line and push time and hides the post button. A row's chat icon hands its
 * receipt to ReceiptChatClickListener, which opens the chat through the owner fragment. The list
 * is held by reference, so the owner calls notifyDataSetChanged after changing it.
 */
package com.obvovik.yida.receipt.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.receipt.models.ReceiptNuser;
import com.obvovik.yida.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class ReceiptAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy. The raw ArrayList parameter is assigned
     * unchecked, so it must hold only Receipt items; otherwise the cast in get(position) throws
     * ClassCastException.
     */
    ArrayList<Receipt> receipts;
    Context context;
    final ComplaintFragment owner;

    public ReceiptAdapter(ComplaintFragment owner, ArrayList receipts, Context context) {
        this.owner = owner;
        this.receipts = receipts;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (receipts == null || receipts.size() == 0) {
            return 0;
        } else return receipts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder;
        // A holder is built only on a fresh inflation; a recycled convertView already carries its
        // holder as the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_main, parent, false);
            holder = new AdapterViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.item_choice_nuser_header);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_choice_nuser_name);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.item_choice_nuser_chat);
            holder.tagView = (TextView) convertView.findViewById(R.id.item_choice_nuser_tag);
            holder.specialtyView = (TextView) convertView.findViewById(R.id.item_choice_nuser_specialty);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_choice_nuser_time);
            holder.rewardView = (TextView) convertView.findViewById(R.id.item_choice_nuser_reward);
            holder.commonView = (TextView) convertView.findViewById(R.id.item_choice_nuser_common);
            holder.postButton = (Button) convertView.findViewById(R.id.item_choice_nuser_post);
            convertView.setTag(holder);
        } else {
            holder = (AdapterViewHolder) convertView.getTag();
        }
        Receipt question = receipts.get(position);
        // Each pass overwrites the same views, so with several nUsers the row shows the last one.
        // With none, these views are not set in this call and keep what the recycled row showed
        // before.
        for (int i = 0; i < question.getnUSers().size(); i++) {
            ReceiptNuser nUser = question.getnUSers().get(i);
            // Empty strings get placeholder text. Each getter here must not return null, because
            // equals is called on its result.
            if (nUser.getNickName().equals("")) {
                holder.nameView.setText("匿名");
            } else {
                holder.nameView.setText(nUser.getNickName());
            }
            if (nUser.getPosition().equals("")) {
                holder.tagView.setText("<待填写>");
            } else {
                holder.tagView.setText("<" + nUser.getPosition() + ">");
            }

            if (nUser.getSpecialty().equals("")) {
                holder.specialtyView.setText("特长:该用户很懒,什么都没有留下");
            } else {
                holder.specialtyView.setText("特长:" + nUser.getSpecialty());
            }

            if (nUser.getLastAnswer().equals("")) {
                holder.timeView.setText("上次回答时间:暂无");
            } else {
                holder.timeView.setText("上次回答时间:" + nUser.getLastAnswer());
            }
            owner.imageLoader.displayImage(nUser.getHeader(), holder.avatar, owner.displayOptions);
        }
        // For example, yzCoin 5 and duration 30 give "¥5/共30分钟".
        holder.rewardView.setText("¥" + question.getYzCoin() + "/共" + question.getDuration() + "分钟");
        // A push time of 0 leaves the field blank. Otherwise a push from today shows only the time
        // of day, and an older one also shows month and day.
        if (question.getPushTime() == 0) {
            holder.commonView.setText("");
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            // Whether the push was today is decided by comparing the yyyy-MM-dd strings of the
            // push time and the current time, both built with the same format.
            String questionDate = DateUtils.formatDate(question.getPushTime(), dayFormat);
            String currentDate = DateUtils.formatDate(System.currentTimeMillis(), dayFormat);
            if (questionDate.equals(currentDate)) {
                holder.commonView.setText(DateUtils.formatDate(question.getPushTime(), timeFormat));
            } else {
                holder.commonView.setText(DateUtils.formatDate(question.getPushTime(), dateTimeFormat));
            }
        }
        holder.postButton.setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled row's icon opens the receipt now at
        // this position and not the one it showed before.
        holder.chatIcon.setOnClickListener(new ReceiptChatClickListener(this, question));
        return convertView;
    }
}
