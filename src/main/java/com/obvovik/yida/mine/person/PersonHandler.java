/*
 * Shows a format-error toast when message 3 arrives, which UploadResultListener sends after a
 * failed avatar upload; all other message codes are ignored.
 */
package com.obvovik.yida.mine.person;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PersonHandler extends Handler {

    final PersonActivity activity;

    PersonHandler(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
