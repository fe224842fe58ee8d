/*
 * Binds the fragment's receipt list to the rows of a ListView. getView inflates a row once and
 * caches its child views in a ReceiptViewHolder. It then fills them from the receipt at that
 * position: its nUsers' profile fields, the reward line, the push time and an action button
 * labelled by question state. SolvingFragment.updateList reassigns the receipts field whenever the
 * fragment swaps its list object.
 */
package com.obvovik.yida.receipt.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.receipt.models.ReceiptNuser;
import com.obvovik.yida.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class SolvingAdapter extends BaseAdapter {
  final SolvingFragment fragment;
  
  ArrayList<Receipt> receipts;
  
  Context context;
  
  public SolvingAdapter(SolvingFragment fragment, ArrayList receipts, Context context) {
    this.fragment = fragment;
    this.receipts = receipts;
    this.context = context;
  }
  
  public int getCount() {
    // A null list and an empty list both report zero rows.
    return (this.receipts != null && this.receipts.size() != 0) ? this.receipts.size() : 0;
  }
  
  public Object getItem(int position) {
    return null;
  }
  
  public long getItemId(int position) {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    ReceiptViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choice_main, parent, false);
      holder = new ReceiptViewHolder(this);
      holder.avatarView = (CircleImageView) convertView.findViewById(R.id.item_choice_nuser_header);
      holder.nameView = (TextView) convertView.findViewById(R.id.item_choice_nuser_name);
      holder.tagView = (TextView) convertView.findViewById(R.id.item_choice_nuser_tag);
      holder.specialtyView = (TextView) convertView.findViewById(R.id.item_choice_nuser_specialty);
      holder.timeView = (TextView) convertView.findViewById(R.id.item_choice_nuser_time);
      holder.rewardView = (TextView) convertView.findViewById(R.id.item_choice_nuser_reward);
      holder.commonView = (TextView) convertView.findViewById(R.id.item_choice_nuser_common);
      holder.postButton = (Button) convertView.findViewById(R.id.item_choice_nuser_post);
      convertView.setTag(holder);
    } else {
      holder = (ReceiptViewHolder)convertView.getTag();
    } 
    Receipt receipt = this.receipts.get(position);
    // Each nUser writes to the same views, so with several users the row shows the last one's
    // values. With no users, these views keep what the recycled row showed before.
    for (int i = 0; i < receipt.getnUSers().size(); i++) {
      ReceiptNuser nuser = receipt.getnUSers().get(i);
      // equals("") is called on each profile field, so the fields are expected to be non-null
      // strings; empty ones get placeholder text.
      if (nuser.getNickName().equals("")) {
        holder.nameView.setText("匿名");
      } else {
        holder.nameView.setText(nuser.getNickName());
      } 
      if (nuser.getPosition().equals("")) {
        holder.tagView.setText("<待填写>");
      } else {
        holder.tagView.setText("<" + nuser.getPosition() + ">");
      } 
      if (nuser.getSpecialty().equals("")) {
        holder.specialtyView.setText("特长:该用户很懒,什么都没有留下");
      } else {
        holder.specialtyView.setText("特长:" + nuser.getSpecialty());
      } 
      if (nuser.getLastAnswer().equals("")) {
        holder.timeView.setText("上次回答时间:暂无");
      } else {
        holder.timeView.setText("上次回答时间:" + nuser.getLastAnswer());
      } 
      // The fragment's display options show the default header image when the URL is empty or
      // loading fails.
      this.fragment.imageLoader.displayImage(nuser.getHeader(), holder.avatarView, this.fragment.displayOptions);
    } 
    // For example, 5 coins and a duration of 30 give "¥5/共30分钟".
    holder.rewardView.setText("¥" + receipt.getYzCoin() + "/共" + receipt.getDuration() + "分钟");
    // A push time of 0 leaves the text empty. Otherwise the push time and the current time are
    // compared as yyyy-MM-dd strings. A push from earlier today shows HH:mm:ss, and one from any
    // other day shows MM-dd HH:mm:ss.
    if (receipt.getPushTime() == 0L) {
      holder.commonView.setText("");
    } else {
      SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
      SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
      // same day: show only the time
      if (DateUtils.formatDate(receipt.getPushTime(), dayFormat).equals(DateUtils.formatDate(System.currentTimeMillis(), dayFormat))) {
        holder.commonView.setText(DateUtils.formatDate(receipt.getPushTime(), timeFormat));
      } else {
        holder.commonView.setText(DateUtils.formatDate(receipt.getPushTime(), dateTimeFormat));
      } 
    } 
    // Visibility is reset first because a recycled row may have had its button hidden for an
    // earlier receipt in another state.
    holder.postButton.setVisibility(View.VISIBLE);
    if (receipt.getQuestionState() == 1) {
      holder.postButton.setText("等待中");
    } else if (receipt.getQuestionState() == 2) {
      holder.postButton.setText("再次抛出");
    } else if (receipt.getQuestionState() == 3) {
      holder.postButton.setText("咨询中");
    } else {
      holder.postButton.setVisibility(View.GONE);
    } 
    // A fresh listener is set on every bind, so a recycled button acts on the receipt now shown.
    holder.postButton.setOnClickListener(new ReceiptActionListener(this, receipt));
    return convertView;
  }
}
