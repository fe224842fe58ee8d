package com.obvovik.yida.topic;

import android.widget.ImageView;

class ImageGridViewHolder {
    final ImageGridAdapter2 adapter;
    ImageView image;

    ImageGridViewHolder(ImageGridAdapter2 adapter2){
        this.adapter = adapter2;
    }
}
