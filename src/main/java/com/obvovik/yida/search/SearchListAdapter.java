/*
 * Binds at most four searched users to rows of the search result screen, reusing each inflated row
 * through a SearchListViewHolder stored as its tag. Each row shows avatar, nickname, position,
 * specialty, last answer time, per-minute price and distance, with placeholder text for empty
 * fields. Its consult button gets a SearchListConsultClickListener for that row's user.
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

class SearchListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ChoiceNuser> nusers;
    final SearchListActivity activity;

    public SearchListAdapter(SearchListActivity searchListActivity, Context context,
                             ArrayList nusers) {
        activity = searchListActivity;
        this.context = context;
        this.nusers = nusers;
    }

    @Override
    public int getCount() {
        // Rows are capped at four: a list of 2 users gives 2 rows, and a list of 9 gives 4.
        return nusers.size() < 4 ? nusers.size() : 4;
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
        SearchListViewHolder holder = null;
        // Inflation and view lookups happen only for a new row. Recycled rows reuse the holder
        // saved with setTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_choice_main, parent, false);
            holder = new SearchListViewHolder(this);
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
            holder = (SearchListViewHolder) convertView.getTag();
        }
        ChoiceNuser nuser = nusers.get(position);
        activity.imageLoader.displayImage(nuser.getHeader(), holder.avatar, activity.displayOptions);
        // Empty text fields fall back to fixed placeholders. A non-empty position is wrapped in
        // angle brackets, so "Teacher" becomes "<Teacher>".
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
        // The price is rendered as a per-minute amount, so 3 shows as "¥3/分钟". Distance is shown
        // exactly as the model returns it.
        holder.reward.setText("¥" + nuser.getPrice()+"/分钟");
        holder.distance.setText(nuser.getDistance());
        // A new listener is set on each bind, so a recycled row's button points at the user it now
        // shows, not the one it held before.
        holder.postButton.setOnClickListener(new SearchListConsultClickListener(
                this, nuser));
        return convertView;
    }

}
