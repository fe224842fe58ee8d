/*
 * Reacts on the UI thread to five message codes about the activity's voice and images. 1 starts a
 * VoiceUrlThread, 2 refreshes the image grid, 3 and 5 show toasts, and 4 reveals the voice button
 * and length text, sized from the recorded file.
 */
package com.obvovik.yida.question;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.DisplayUtils;

import java.io.File;

class VoiceStatusHandler extends Handler {

    final QuestionDetailActivity activity;

    VoiceStatusHandler(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                new VoiceUrlThread(this).start();
                break;
            case 2:
                activity.refreshImageGrid();
                break;
            case 3:
                Toast.makeText(activity, "请打开语音权限", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                activity.voiceButton.setVisibility(View.VISIBLE);
                activity.voiceLongText.setVisibility(View.VISIBLE);
                // Button width and shown length are estimated from the file size in KB
                File file = new File(activity.voicePath);
                long length = file.length() / 1024;
                // Example: a 95 KB file on a 1080-pixel-wide screen gives 95 / 95 * 1080 / 3 + 200
                // = 560 pixels. Because length is whole kilobytes, a file under 1024 bytes gives 0
                // and the minimum width of 200.
                activity.voiceButton.getLayoutParams().width = (int) (((length / 95.0f) * DisplayUtils.getScreenWidth(activity)) / 3.0f) + 200;
                // A 158 KB file gives 158 / 1.58 = 100, plus one, shown as 101''; a file under 1
                // KB shows 1''.
                activity.voiceLongText.setText(String.valueOf((int) (length / 1.58f) + 1) + "''");
                if (activity.voiceAnimation.isRunning()) {
                    activity.voiceAnimation.stop();
                }
                break;
            case 5:
                Toast.makeText(activity, "语音加载失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
