/*
 * Feeds the receipt screen's image grid: each cell shows one question image, loaded through the
 * activity's shared image loader and display options, and the activity swaps in a new list and
 * notifies when it refreshes.
 */
package com.obvovik.yida.receipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageAdapter extends BaseAdapter {
    final ReceiptDetailActivity activity;
    private Context context;
    /**
     * Replaced by refreshImages on later loads; getCount treats null as empty.
     */
    ArrayList<QuestionImg> images;

    public ImageAdapter(ReceiptDetailActivity activity, Context context, ArrayList<QuestionImg> images) {
        this.activity = activity;
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return (images == null || images.size() == 0) ? 0 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        // Inflates a cell only when no recycled view is given and keeps its image view in a holder
        // on the tag, so reused cells skip the lookup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_receipt_image, viewGroup, false);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.item_receipt_image);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }
        // Loads position i's getiUrl image into the cell, which shows the loading drawable until
        // the image arrives or fails.
        for (int j = 0; j < activity.details.getImages().size(); j++) {
            QuestionImg questionImg = activity.details.getImages().get(i);
            activity.imageLoader.displayImage(questionImg.getiUrl(), holder.imageView, activity.displayOptions);
        }
        return view;
    }
}
