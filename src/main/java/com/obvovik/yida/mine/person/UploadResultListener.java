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
    public void onUploadResult(boolean resultToken, String result, int errno, MessageChat msg, int errorno_) {
        Message message = Message.obtain();
        if (resultToken) {
            activity.handleHeadResponse(result);
        } else {
            message.what = 3;
        }
        activity.mHandler.sendMessage(message);
    }
}
