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
    public void onUploadResult(boolean flag, String result, int fileType, MessageChat messageChat, int duration) {
        activity.uploadFinished = true;
        activity.recordButton.setLongClickable(true);
        if (flag) {
            if (fileType == 4) {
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
