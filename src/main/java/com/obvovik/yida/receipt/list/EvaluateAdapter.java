/*
 * Binds EvaluateFragment's receipts to list rows. getView inflates a row once and caches its views
 * in an EvaluateViewHolder kept in the row's tag. It then fills the row from the receipt at that
 * position: responder profile, reward and duration, push time and the evaluate button. Each bind
 * attaches new click listeners carrying that receipt, so recycled rows open the right chat or
 * evaluation screen. The fragment swaps receipts and calls notifyDataSetChanged when its list
 * changes.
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

class EvaluateAdapter extends BaseAdapter {
    final EvaluateFragment fragment;
    /**
     * Reassigned by EvaluateFragment.refreshAdapter; getCount treats null the same as empty.
     */
    ArrayList<Receipt> receipts;
    Context context;

    public EvaluateAdapter(EvaluateFragment fragment,ArrayList receiptList,Context context)
    {
        this.fragment=fragment;
        receipts=receiptList;
        this.context=context;
    }

    @Override
    public int getCount() {
        if(receipts==null||receipts.size()==0)
            return 0;
        return receipts.size();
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
        EvaluateViewHolder holder;

        if(convertView==null)
        {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_receipt_main,parent,false);

            holder=new EvaluateViewHolder(this);
            holder.avatar=(CircleImageView) convertView.findViewById(R.id.item_choice_nuser_header);
            holder.nameView=(TextView) convertView.findViewById(R.id.item_choice_nuser_name);
            holder.chatIcon=(ImageView) convertView.findViewById(R.id.item_choice_nuser_chat);
            holder.tagView=(TextView)convertView.findViewById(R.id.item_choice_nuser_tag);
            holder.specialtyView=(TextView)convertView.findViewById(R.id.item_choice_nuser_specialty);
            holder.timeView=(TextView)convertView.findViewById(R.id.item_choice_nuser_time);
            holder.rewardView=(TextView)convertView.findViewById(R.id.item_choice_nuser_reward);
            holder.commonView=(TextView)convertView.findViewById(R.id.item_choice_nuser_common);
            holder.postButton=(Button)convertView.findViewById(R.id.item_choice_nuser_post);

            // The tag lets a recycled convertView skip the findViewById lookups above.
            convertView.setTag(holder);
        }
        else holder=(EvaluateViewHolder) convertView.getTag();

        Receipt question=receipts.get(position);
        ReceiptNuser nuser;
        // Each pass writes into the same row views, so they end up showing the last user in
        // getnUSers().
        for(int i=0;i<question.getnUSers().size();i++){
            nuser=question.getnUSers().get(i);

            // Empty strings get placeholder text: an anonymous name, a to-be-filled tag, a default
            // specialty line and no last answer time.
            if(nuser.getNickName().equals(""))
                holder.nameView.setText("匿名");
            else holder.nameView.setText(nuser.getNickName());

            if(nuser.getPosition().equals(""))
                holder.tagView.setText("<待填写>");
            else holder.tagView.setText("<" + nuser.getPosition() + ">");

            if(nuser.getSpecialty().equals(""))
                holder.specialtyView.setText("特长:该用户很懒,什么都没有留下");
            else
                holder.specialtyView.setText("特长:"+nuser.getSpecialty());

            if(nuser.getLastAnswer().equals(""))
                holder.timeView.setText("上次回答时间:暂无");
            else
                holder.timeView.setText("上次回答时间:" + nuser.getLastAnswer());

            // The fragment's shared ImageLoader and options show the un_header drawable when the
            // header URL is empty or fails to load.
            fragment.imageLoader.displayImage(nuser.getHeader(), holder.avatar, fragment.displayOptions);
        }

        // For example, a coin value of 20 and a duration of 30 give ¥20/共30分钟.
        holder.rewardView.setText("¥"+question.getYzCoin()+"/共"+question.getDuration()+"分钟");
        // A push time of 0 clears the field, needed because a recycled row may still hold an
        // earlier time.
        if(question.getPushTime()==0)
            holder.commonView.setText("");
        else {
            SimpleDateFormat dayFormat=new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat hourFormat=new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat onceFormat=new SimpleDateFormat("MM-dd HH:mm:ss");
            // Both times are formatted as yyyy-MM-dd and compared as strings. A push time on the
            // current day shows only HH:mm:ss; one on any other day shows MM-dd HH:mm:ss.
            if(DateUtils.formatDate(question.getPushTime(),dayFormat).equals(DateUtils.formatDate(System.currentTimeMillis(),dayFormat))){
                holder.commonView.setText(DateUtils.formatDate(question.getPushTime(),hourFormat));
            }else {
                holder.commonView.setText(DateUtils.formatDate(question.getPushTime(),onceFormat));
            }
        }

        // Visibility is reset first because a recycled row may have had its button hidden. Only
        // question state 4 keeps the button shown and labelled.
        holder.postButton.setVisibility(View.VISIBLE);
        if(question.getQuestionState()== 4) holder.postButton.setText("立即评价");
        else holder.postButton.setVisibility(View.GONE);

        holder.postButton.setOnClickListener(new EvaluateClickListener(this,question));

        holder.chatIcon.setOnClickListener(new ChatClickListener(this,question));

        return convertView;
    }

}
