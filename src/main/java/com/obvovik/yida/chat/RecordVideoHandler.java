/*
 * Ends video recording on any message: the what code is never checked, so every message posted
 * here calls RecordVideoActivity.stopAndFinish.
 */
package com.obvovik.yida.chat;

import android.os.Handler;
import android.os.Message;

class RecordVideoHandler extends Handler {
    final RecordVideoActivity activity;

    RecordVideoHandler(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.stopAndFinish();
    }
}
