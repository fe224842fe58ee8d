/*
 * Deletes a grid image on long press, but only while no upload is running, then redraws the grid.
 */
package com.obvovik.yida.question;

import android.view.View;
import android.widget.AdapterView;

class ImageItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final QuestionDetailActivity activity;

    ImageItemLongClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.uploadFinished) {
            // questionImages loses the same index only while both lists have the same length,
            // which keeps the two lists aligned by position.
            if (this.activity.imagePaths.size() == this.activity.questionImages.size()) {
                this.activity.questionImages.remove(position);
            }
            this.activity.imagePaths.remove(position);
            this.activity.refreshImageGrid();
        }
        // Returning true consumes the long press so no item click follows it.
        return true;
    }
}
