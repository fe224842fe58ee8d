/*
 * Per-cell cache of the ImageView that ImageGridAdapter stores as the cell's tag.
 */
package com.obvovik.yida.topic;

import android.widget.ImageView;

class ImageItemHolder {
    ImageView image;
    final ImageGridAdapter adapter;

    ImageItemHolder(ImageGridAdapter imagegridadapter) {
        super();
        adapter = imagegridadapter;
    }
}
