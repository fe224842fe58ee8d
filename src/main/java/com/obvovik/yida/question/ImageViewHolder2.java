package com.obvovik.yida.question;

import android.widget.ImageView;

class ImageViewHolder2 {
    ImageView imageView;
    final QuestionImageAdapter adapter;

    ImageViewHolder2(QuestionImageAdapter adapter) {
        this.adapter = adapter;
    }
}
