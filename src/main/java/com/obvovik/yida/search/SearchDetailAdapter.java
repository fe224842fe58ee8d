/*
 * Binds the full list of searched users in SearchDetailActivity to list rows, one row per entry in
 * the list it was given. Each inflated row is reused through a DetailViewHolder stored as its tag.
 * Avatars are loaded through the activity's image loader and display options, and empty text
 * fields get fixed placeholder text. Each row's consult button gets a fresh
 * DetailConsultClickListener bound to that row's user.
 */
package com.obvovik.yida.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.home.models.ChoiceNuser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class SearchDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the same list object the constructor received, not a copy. Rows therefore show
     * whatever that object holds when the list view redraws.
     */
    ArrayList<ChoiceNuser> nusers;
    final SearchDetailActivity activity;

    public SearchDetailAdapter(SearchDetailActivity searchDetailActivity, Context context,
                               ArrayList nusers) {
        activity = searchDetailActivity;
        this.context = context;
        this.nusers = nusers;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list shows nothing in either case.
        if (nusers == null || nusers.size() == 0)
            return 0;
        else
            return nusers.size();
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
        DetailViewHolder holder = null;
        // Only a freshly inflated row pays for the findViewById lookups. A recycled row already
        // carries its holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_choice_main, parent, false);
            holder = new DetailViewHolder(this);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.item_choice_nuser_header);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_name);
            holder.tag = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_tag);
            holder.specialty = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_specialty);
            holder.lastQuestionTime = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_time);
            holder.reward = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_reward);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.item_choice_nuser_common);
            holder.postButton = (Button) convertView
                    .findViewById(R.id.item_choice_nuser_post);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        ChoiceNuser nuser = nusers.get(position);
        activity.imageLoader.displayImage(nuser.getHeader(), holder.avatar, activity.displayOptions);
        // Each empty field is replaced by placeholder text. A non-empty position is wrapped in
        // angle brackets, so "Doctor" shows as "<Doctor>".
        if(nuser.getNickName().equals("")) {
            holder.name.setText("匿名");
        } else {
            holder.name.setText(nuser.getNickName());
        }

        if(nuser.getPosition().equals("")) {
            holder.tag.setText("<待填写>");
        } else {
            holder.tag.setText("<"+nuser.getPosition()+">");
        }
        if(nuser.getSpecialty().equals("")) {
            holder.specialty.setText("特长:该用户很懒,什么都没有留下");
        } else {
            holder.specialty.setText("特长:" + nuser.getSpecialty());
        }
        if(nuser.getLastQuesTime().equals("")) {
            holder.lastQuestionTime.setText("上次回答时间:暂无");
        } else {
            holder.lastQuestionTime.setText("上次回答时间:" + nuser.getLastQuesTime());
        }
        // The price is shown as a per-minute rate, so a price of 5 renders as "¥5/分钟".
        holder.reward.setText("¥" + nuser.getPrice()+"/分钟");
        holder.distance.setText(nuser.getDistance());

        // A new listener is set on every bind. This replaces the one left by the row's previous
        // user when the view is recycled.
        holder.postButton.setOnClickListener(new DetailConsultClickListener(this, nuser));
        return convertView;
    }
}
