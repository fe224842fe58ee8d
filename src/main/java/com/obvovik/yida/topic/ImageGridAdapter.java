/*
 * Supplies the thumbnail cells of a post's image grid. Each cell inflates a single-image layout
 * once and caches its ImageView in an ImageItemHolder tag. Every bind then loads the URL at that
 * index through the activity's image loader with its loading options.
 */
package com.obvovik.yida.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageGridAdapter extends BaseAdapter {
    ArrayList<QuestionImg> images;
    Context context;
    final SkillActivity activity;

    public ImageGridAdapter(SkillActivity skillactivity, ArrayList arraylist, Context context) {
        super();
        activity = skillactivity;
        images = arraylist;
        this.context = context;
    }

    public int getCount() {
        int i;
        // A null or empty list yields zero cells, so no cell is built.
        if (images == null || images.size() <= 0)
            i = 0;
        else
            i = images.size();
        return i;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ImageItemHolder holder;
        // New cells inflate the layout and attach a holder; recycled cells reuse the holder from
        // their tag, avoiding another findViewById.
        if (view == null) {
            holder = new ImageItemHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_skill_circle_image_more, viewgroup, false);
            holder.image = (ImageView) view.findViewById(R.id.item_skill_circle_image_more_child);
            view.setTag(holder);
        } else {
            holder = (ImageItemHolder) view.getTag();
        }
        // The load runs on every bind, so a recycled cell is repointed to the image for index i.
        activity.imageLoader.displayImage(images.get(i).getfUrl(), holder.image,
                activity.loadingOptions);
        return view;
    }
}
