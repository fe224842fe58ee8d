/*
 * Caches a grid cell's ImageView in the view's tag to avoid repeated lookups.
 */
package com.obvovik.yida.question;

import android.widget.ImageView;

class ImageViewHolder {
    final ImageAdapter adapter;
    ImageView imageView;

    ImageViewHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }
}
