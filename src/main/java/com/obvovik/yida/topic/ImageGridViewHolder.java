/*
 * Caches the ImageView of one image grid cell so recycled views skip findViewById.
 */
package com.obvovik.yida.topic;

import android.widget.ImageView;

class ImageGridViewHolder {
    final TopicImageGridAdapter adapter;
    ImageView image;

    ImageGridViewHolder(TopicImageGridAdapter adapter){
        this.adapter = adapter;
    }
}
