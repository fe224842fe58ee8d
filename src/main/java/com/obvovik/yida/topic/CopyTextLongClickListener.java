/*
 * Long-press handler that copies one topic item's text to the clipboard through AppUtils and then
 * shows a short toast about the copy.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.topic.models.MiTopicContent;
import com.obvovik.yida.util.AppUtils;

/**
 * 复制文本
 */

class CopyTextLongClickListener implements View.OnLongClickListener {
    private final PersonTopicActivity activity;
    private final MiTopicContent content;

    CopyTextLongClickListener(PersonTopicActivity activity,MiTopicContent content){
        this.activity = activity;
        this.content = content;
    }
    @Override
    public boolean onLongClick(View view) {
        boolean done = AppUtils.copyToClipboard(content.getContent(), activity);
        if (done) {
            Toast.makeText(activity, "文字已经复制到剪切板上面", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "文字已经复制到剪切板上面", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
