/*
 * Binds the choice fragment's user list into rows of the item_choice_main layout, one row per
 * ChoiceNuser. getView inflates a row only when no recycled view is offered, caches its child
 * views in a ChoiceNuserViewHolder stored as the view's tag, then fills each field, using fallback
 * text where the model's value is empty. The text of the last column depends on the fragment's
 * sortKey. Each row's post button gets a new ChoiceConsultClickListener carrying that user's id.
 */
package com.obvovik.yida.home.banner;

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

class ChoiceNuserAdapter extends BaseAdapter {

    final ChoiceFragment owner;

    Context context;
    /**
     * Held by reference: the list passed to the constructor is the one read on every getCount and
     * getView call.
     */
    ArrayList<ChoiceNuser> nuserList;

    public ChoiceNuserAdapter(ChoiceFragment fragment, Context mContext, ArrayList data) {
        this.owner = fragment;
        context = mContext;
        nuserList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView can be bound before any data has
        // arrived.
        return nuserList == null || nuserList.size() == 0 ? 0 : nuserList.size();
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
        ChoiceNuserViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its children are looked up once, and later
        // binds reuse the holder kept in the tag, so the findViewById calls are not repeated on
        // every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_main, parent, false);
            holder = new ChoiceNuserViewHolder(this);
            holder.header = (CircleImageView) convertView.findViewById(R.id.item_choice_nuser_header);
            holder.name = (TextView) convertView.findViewById(R.id.item_choice_nuser_name);
            holder.tag = (TextView) convertView.findViewById(R.id.item_choice_nuser_tag);
            holder.specialty = (TextView) convertView.findViewById(R.id.item_choice_nuser_specialty);
            holder.time = (TextView) convertView.findViewById(R.id.item_choice_nuser_time);
            holder.reward = (TextView) convertView.findViewById(R.id.item_choice_nuser_reward);
            holder.common = (TextView) convertView.findViewById(R.id.item_choice_nuser_common);
            holder.postButton = (Button) convertView.findViewById(R.id.item_choice_nuser_post);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceNuserViewHolder) convertView.getTag();
        }

        final ChoiceNuser nuser = nuserList.get(position);
        String header = nuser.getHeader();
        // Only a non-empty value starting with http is loaded remotely; an empty header, or a
        // relative path such as avatar.png, shows the bundled default avatar instead.
        if (header.equals("") || !header.startsWith("http")) {
            holder.header.setImageResource(R.drawable.un_header); //本地默认头像
        } else {
            owner.imageLoader.displayImage(header, holder.header,owner.displayOptions);
        }

        if (nuser.getNickName().equals("")) {
            holder.name.setText("匿名");
        } else {
            holder.name.setText(nuser.getNickName());
        }

        if (nuser.getPosition().equals("")) {
            holder.tag.setText("<待填写>");
        } else {
            holder.tag.setText("<" + nuser.getPosition() + ">");
        }

        if (nuser.getSpecialty().equals("")) {
            holder.specialty.setText("特长:该用户很懒,什么都没有留下");
        } else {
            holder.specialty.setText("特长:" + nuser.getSpecialty());
        }

        if (nuser.getLastQuesTime().equals("")) {
            holder.time.setText("上次回答时间:暂无");
        } else {
            holder.time.setText("上次回答时间:" + nuser.getLastQuesTime());
        }

        // A price of 2, for example, is shown as ¥2/分钟, a per-minute rate.
        holder.reward.setText("¥"+nuser.getPrice()+"/分钟");

        // The third column follows the current sort: distance text, consult count, or praise
        // count. Any other key leaves whatever text the recycled row last held.
        switch (owner.sortKey) {
            case "distance":
                holder.common.setText(nuser.getDistance());
                break;
            case "consult":
                holder.common.setText(nuser.getConsultCount() + "人已咨询");
                break;
            case "goodcom":
                holder.common.setText(nuser.getReputablyCount() + "好评");
                break;
        }

        String nuserId = nuser.getNuserId();
        // A new listener is set on each bind and replaces the one from the row's previous user, so
        // a recycled button consults the user now shown.
        holder.postButton.setOnClickListener(new ChoiceConsultClickListener(this,nuserId));

        return convertView;
    }
}
