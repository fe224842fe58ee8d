/*
 * Receives the result of a voice or image upload. It always marks the upload as finished and
 * re-enables long-press recording. A successful result goes to the voice or image parser according
 * to the file type; a failure sends message 3 to messageHandler.
 */
package com.obvovik.yida.question;

import android.os.Message;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.util.UploadCallback;

class QuestionUploadCallback implements UploadCallback {
    final QuestionDetailActivity activity;

    QuestionUploadCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean success, String result, int fileType, MessageChat messageChat, int position) {
        activity.uploadFinished = true;
        activity.recordButton.setLongClickable(true);
        if (success) {
            if (fileType == MessageChat.MESSAGE_TYPE_VOICE) {
                activity.parseVoiceResult(result);
            } else {
                activity.parseImageResult(result);
            }
        } else {
            Message message = new Message();
            message.what = 3;
            activity.messageHandler.sendMessage(message);
        }
    }
}
