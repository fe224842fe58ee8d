/*
 * Receives the avatar upload result for PersonActivity. On success it passes the server's reply to
 * handleHeadResponse; on failure it sends message 3 to mHandler.
 */
package com.obvovik.yida.mine.person;

import android.os.Message;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.util.UploadCallback;

class UploadResultListener implements UploadCallback {

    final PersonActivity activity;

    UploadResultListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean success, String response, int fileType, MessageChat msg, int position) {
        Message message = Message.obtain();
        if (success) {
            activity.handleHeadResponse(response);
        } else {
            message.what = 3;
        }
        // The message is sent in both cases; on success its what stays 0, which PersonHandler
        // ignores.
        activity.mHandler.sendMessage(message);
    }
}
