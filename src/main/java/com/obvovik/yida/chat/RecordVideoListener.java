/*
 * Starts RecordVideoActivity for a result under request code 2, so the returned video path reaches
 * the chat screen tagged with that code.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;

class RecordVideoListener implements View.OnClickListener {

    final ChatActivity activity;

    RecordVideoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), 2);
    }
}
