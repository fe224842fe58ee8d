/*
 * Runs voice download results on the thread that created it: message 1 shows or hides the voice
 * views and sizes and labels the voice bubble from the saved file, and message 2 shows a failure
 * toast.
 */
package com.obvovik.yida.receipt;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.DisplayUtils;

import java.io.File;

class MessageHandler extends Handler {
    final ReceiptDetailActivity activity;

    MessageHandler(ReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.details.getVoiceUrl().equals("")) {
                    activity.voiceLongText.setVisibility(View.GONE);
                    activity.voiceLayout.setVisibility(View.GONE);
                } else {
                    activity.voiceLongText.setVisibility(View.VISIBLE);
                    activity.voiceLayout.setVisibility(View.VISIBLE);
                }
                File voiceFile = new File(activity.details.getVoicePathName());
                // Size in whole kilobytes; a file under 1024 bytes gives 0, so width 200 and the
                // label 1''.
                long length = voiceFile.length() / 1024;
                // Example: 190 KB on a 1080-px screen gives 190/95*1080/3 = 720, plus 200 makes
                // 920; the label becomes (int)(190/1.58)+1 = 121''.
                activity.voiceIcon.getLayoutParams().width = (int) (length / 95f * DisplayUtils.getScreenWidth(activity) / 3) + 200;
                activity.voiceLongText.setText(String.valueOf((int) (length / 1.58f) + 1) + "''");
                break;
            case 2:
                Toast.makeText(activity, "语音接收失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
