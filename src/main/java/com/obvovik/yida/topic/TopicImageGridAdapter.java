/*
 * Adapter that feeds a topic's image list into a grid, inflating one cell per image and loading
 * each URL through the activity's shared imageLoader and loadingOptions. Cells are reused through
 * an ImageGridViewHolder kept in the view tag.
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

class TopicImageGridAdapter extends BaseAdapter {
    private final PersonTopicActivity activity;
    ArrayList<QuestionImg> images;
    Context context;

    public TopicImageGridAdapter(PersonTopicActivity activity,ArrayList<QuestionImg> images, Context context) {
        this.activity = activity;
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells, so getView is not asked for any index.
        if (images != null && images.size() > 0) {
            return images.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId carry no data; callers work with the list index directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageGridViewHolder holder;
        // A new view is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the tagged holder is reused.
        if (view == null) {
            holder = new ImageGridViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_topic_person_circle_image_more, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.item_topic_circle_image_more_child);
            view.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) view.getTag();
        }
        activity.imageLoader.displayImage(images.get(i).getfUrl(), holder.image, activity.loadingOptions);
        return view;
    }
}
