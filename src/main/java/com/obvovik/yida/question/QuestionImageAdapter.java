/*
 * Adapts a question's images into list cells, each an ImageView loaded through the activity's
 * imageLoader with its displayOptions. The count comes from the images list passed at
 * construction, but each cell's URL and click index come from activity.imageList. Both lists must
 * therefore hold the same images in the same order.
 */
package com.obvovik.yida.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class QuestionImageAdapter extends BaseAdapter {
    final QuestionDetailsActivity activity;
    ArrayList<QuestionImg> images;
    private Context context;

    /**
     * Stores the raw list unchecked; it is only sized here, never read element by element.
     */
    public QuestionImageAdapter(QuestionDetailsActivity activity, ArrayList images, Context context) {
        super();
        this.activity = activity;
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (images == null || images.size() <= 0) ? 0 : images.size();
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
        QuestionImageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new QuestionImageViewHolder(this);
            // Inflated against parent with attachToRoot false, so the XML layout params apply
            // while the view is returned unattached, as AdapterView requires.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesdetail_desc, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_quesdetail_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionImageViewHolder) convertView.getTag();
        }
        // The cell shows getiUrl(), while ImageClickListener sends each image's getfUrl() to the
        // viewer.
        String url = activity.imageList.get(position).getiUrl();
        activity.imageLoader.displayImage(url, viewHolder.imageView, activity.displayOptions);
        // A new listener on every bind keeps a recycled cell opening the viewer at its current
        // position.
        viewHolder.imageView.setOnClickListener(new ImageClickListener(this, position));
        return convertView;
    }
}
