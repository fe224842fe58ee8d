/*
 * Feeds the question screen's image grid. Each cell is an inflated item_quesdetail_desc view whose
 * ImageView is looked up once and kept in an ImageViewHolder tag. The image at that position in
 * the activity's imagePaths is loaded into it through the activity's image loader and display
 * options.
 */
package com.obvovik.yida.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;

import java.util.ArrayList;

class ImageAdapter extends BaseAdapter {
    final QuestionDetailActivity activity;
    ArrayList<String> items;
    private Context context;

    public ImageAdapter(QuestionDetailActivity activity, ArrayList items, Context context) {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero cells.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // Recycled views already carry their holder as the tag, so findViewById runs only for
        // newly inflated cells.
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesdetail_desc, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_quesdetail_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        activity.imageLoader.displayImage(activity.imagePaths.get(position), holder.imageView, activity.displayOptions);
        return convertView;
    }
}
