/*
 * Holds one image cell's ImageView, kept in the view's tag so recycled cells skip findViewById.
 */
package com.obvovik.yida.question;

import android.widget.ImageView;

class QuestionImageViewHolder {
    ImageView imageView;
    final QuestionImageAdapter adapter;

    QuestionImageViewHolder(QuestionImageAdapter adapter) {
        this.adapter = adapter;
    }
}
