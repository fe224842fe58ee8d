/*
 * Feeds a list of candidate answerers (ChoiceNuser) on the wait screen. It inflates one row per
 * list entry and reuses rows through a ChoiceNuserViewHolder stored in each row's tag. Each row
 * shows avatar, name, position tag, specialty, last answer time, price per minute and distance,
 * and fixed fallback text replaces any empty string field. Avatars load through the activity's
 * imageLoader and displayOptions, and each row's post button passes that row's nuser id to the
 * activity's sendTimeout.
 */
package com.obvovik.yida.choice;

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

class ChoiceNuserAdapter extends BaseAdapter
{

    /**
     * Supplies imageLoader and displayOptions for avatars, and receives sendTimeout calls through
     * PostClickListener.
     */
    final ChoiceWaitActivity activity;
    Context context;
    /**
     * Stored by reference and never copied here, so later changes the caller makes to the same
     * list change what getCount and getView see.
     */
    ArrayList<ChoiceNuser> nusers;

    public ChoiceNuserAdapter(ChoiceWaitActivity choicewaitactivity, Context context, ArrayList arraylist)
    {
        super();
        activity = choicewaitactivity;
        this.context = context;
        nusers = arraylist;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list can be bound before any data arrives.
        if (nusers != null && nusers.size() != 0)
            return nusers.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ChoiceNuserViewHolder choicenuserviewholder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child views are cached in a holder; later binds then skip findViewById.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_choice_main, viewgroup, false);
            choicenuserviewholder = new ChoiceNuserViewHolder(this);
            choicenuserviewholder.avatar = (CircleImageView)view.findViewById(R.id.item_choice_nuser_header);
            choicenuserviewholder.nameView = (TextView)view.findViewById(R.id.item_choice_nuser_name);
            choicenuserviewholder.tagView = (TextView)view.findViewById(R.id.item_choice_nuser_tag);
            choicenuserviewholder.specialtyView = (TextView)view.findViewById(R.id.item_choice_nuser_specialty);
            choicenuserviewholder.lastQuesTimeView = (TextView)view.findViewById(R.id.item_choice_nuser_time);
            choicenuserviewholder.priceView = (TextView)view.findViewById(R.id.item_choice_nuser_reward);
            choicenuserviewholder.distanceView = (TextView)view.findViewById(R.id.item_choice_nuser_common);
            choicenuserviewholder.postButton = (Button)view.findViewById(R.id.item_choice_nuser_post);
            view.setTag(choicenuserviewholder);
        } else
        {
            // Recycled rows carry the holder set on them above. All eight holder views are rebound
            // below, so values from the row's previous position are overwritten.
            choicenuserviewholder = (ChoiceNuserViewHolder)view.getTag();
        }
        ChoiceNuser nuser = nusers.get(i);
        // Only headers starting with "http" go to the image loader; empty or other values show the
        // built-in default avatar. The string getters used below must return non-null, because
        // equals is called on them directly.
        if (!nuser.getHeader().equals("") && nuser.getHeader().startsWith("http"))
            activity.imageLoader.displayImage(nuser.getHeader(), choicenuserviewholder.avatar, activity.displayOptions);
        else
            choicenuserviewholder.avatar.setImageResource(R.drawable.un_header);
        if (nuser.getNickName().equals(""))
            choicenuserviewholder.nameView.setText("匿名");
        else
            choicenuserviewholder.nameView.setText(nuser.getNickName());
        // A non-empty position is wrapped in angle brackets; for example, position "X" displays as
        // "<X>".
        if (nuser.getPosition().equals(""))
            choicenuserviewholder.tagView.setText("<待填写>");
        else
            choicenuserviewholder.tagView.setText((new StringBuilder()).append("<").append(nuser.getPosition()).append(">").toString());
        if (nuser.getSpecialty().equals(""))
            choicenuserviewholder.specialtyView.setText("特长:该用户很懒,什么都没有留下");
        else
            choicenuserviewholder.specialtyView.setText((new StringBuilder()).append("特长:").append(nuser.getSpecialty()).toString());
        if (nuser.getLastQuesTime().equals(""))
            choicenuserviewholder.lastQuesTimeView.setText("上次回答时间:一周内。");
        else
            choicenuserviewholder.lastQuesTimeView.setText((new StringBuilder()).append("上次回答时间:").append(nuser.getLastQuesTime()).toString());
        // Price is shown as currency sign, value, then a per-minute suffix; for example, price 5
        // becomes "￥5/分钟".
        choicenuserviewholder.priceView.setText((new StringBuilder()).append("￥").append(nuser.getPrice()).append("/分钟").toString());
        choicenuserviewholder.distanceView.setText(nuser.getDistance());
        String nuserId = nuser.getNuserId();
        // A new listener is attached on every bind, so a recycled button always posts the nuser id
        // of its current row, not of the row it was first inflated for.
        choicenuserviewholder.postButton.setOnClickListener(new PostClickListener(this, nuserId));
        return view;
    }
}
