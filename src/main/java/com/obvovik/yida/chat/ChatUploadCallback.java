/*
 * Receives the outcome of a chat file upload. On success it starts one new thread, picked by
 * message type, that passes the result to ChatActivity's image, voice or video handling; other
 * types start no thread.
 */
package com.obvovik.yida.chat;

import android.os.Message;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.util.UploadCallback;

class ChatUploadCallback implements UploadCallback {
    final ChatActivity activity;

    ChatUploadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean isSuccess, String result, int type, MessageChat
            message, int position) {
        // This message goes to the activity handler in both cases. On success its what keeps the
        // default of 0; on failure it is set to 10.
        Message msg = Message.obtain();
        if (isSuccess) {
            switch (type) {
                case MessageChat.MESSAGE_TYPE_IMAGE:
                    new Thread(new ImageSendRunnable(this, result, message, position)).start();
                    break;
                case MessageChat.MESSAGE_TYPE_VOICE:
                    new Thread(new AudioSendRunnable(this, result, message, position)).start();
                    break;
                case MessageChat.MESSAGE_TYPE_VIDEO:
                    new Thread(new VideoSendRunnable(this, result, message, position)).start();
                    break;
            }
        } else {
            msg.what = 10;
        }
        activity.handler.sendMessage(msg);
    }
}
