/*
 * Receives messages for a RegisterDataActivity and shows the format-error toast only when what is
 * 3. Every other what is ignored.
 */
package com.obvovik.yida.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterDataHandler extends Handler {
    final RegisterDataActivity activity;

    RegisterDataHandler(RegisterDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The toast uses the activity as its context, so messages must arrive while the activity
        // is alive.
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
