/*
 * Binds a list of Nuser records to rows for CommendActivity. getView inflates an item_commend row
 * only when no recycled view is given, and caches the row's views in an ItemViewHolder stored as
 * the row's tag. On every bind it sets the name, loads the header image through the activity's
 * imageLoader and displayOptions, and gives the go button a CommendItemClickListener for that
 * row's Nuser.
 */
package com.obvovik.yida.commend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.question.models.Nuser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class NuserAdapter extends BaseAdapter{
    private Context context;
    ArrayList<Nuser> nusers;
    final CommendActivity activity;
    /**
     * The list is stored by reference, so changes to it appear after notifyDataSetChanged. It
     * arrives as a raw ArrayList, so callers must pass only Nuser elements.
     */
    public NuserAdapter(CommendActivity activity, ArrayList nusers,Context context){
        super();
        this.activity = activity;
        this.nusers = nusers;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty and gives 0 rows.
        if(nusers != null){
            if(nusers.size()>0){
                return nusers.size();
            }else{
                return 0;
            }
        }else{
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commend, parent, false);
            holder = new ItemViewHolder(this);
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.item_commend_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_commend_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_commend_time);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_commend_stars);
            holder.followButton = (Button) convertView.findViewById(R.id.item_commend_foucs);
            holder.goButton = (Button) convertView.findViewById(R.id.item_commend_go);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ItemViewHolder as its tag, so no lookups are
            // repeated.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Name, image and listener are rewritten on every bind, because a recycled row still shows
        // the previous Nuser's values.
        Nuser nuser = nusers.get(position);
        holder.nameText.setText(nuser.getName());
        activity.imageLoader.displayImage(nuser.getHeader(), holder.headerImage, activity.displayOptions);
        // A new listener replaces the old one, tying the button to this position's Nuser.
        holder.goButton.setOnClickListener(new CommendItemClickListener(this, nuser));

        return convertView;
    }
}
