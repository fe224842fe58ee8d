/*
 * Caches a grid cell's image view, stored as that cell's tag.
 */
package com.obvovik.yida.receipt;

import android.widget.ImageView;

class ImageViewHolder {
    final ImageAdapter adapter;
    ImageView imageView;

    ImageViewHolder(ImageAdapter imageAdapter) {
        this.adapter = imageAdapter;
    }
}
