package com.obvovik.yida.question;

import android.view.View;
import android.widget.AdapterView;

class ImageItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final QuestionDetailActivity activity;

    ImageItemLongClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
        if (this.activity.uploadFinished) {
            if (this.activity.imagePaths.size() == this.activity.questionImages.size()) {
                this.activity.questionImages.remove(i);
            }
            this.activity.imagePaths.remove(i);
            this.activity.refreshImageGrid();
        }
        return true;
    }
}
