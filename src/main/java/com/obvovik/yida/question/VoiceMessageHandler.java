/*
 * Handles voice-related messages for QuestionDetailsActivity on the looper of the thread that
 * created it. Message 1 shows or hides the voice icon and length label and sizes them from the
 * local file; message 2 shows a receive-failure toast; other codes are ignored.
 */
package com.obvovik.yida.question;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.DisplayUtils;

import java.io.File;

class VoiceMessageHandler extends Handler {
    final QuestionDetailsActivity activity;

    VoiceMessageHandler(QuestionDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.question.getVoiceUrl().equals("")) {
                    activity.voiceIcon.setVisibility(View.GONE);
                    activity.voiceLongView.setVisibility(View.GONE);
                } else {
                    activity.voiceIcon.setVisibility(View.VISIBLE);
                    activity.voiceLongView.setVisibility(View.VISIBLE);
                }
                // Bubble width and shown duration are estimated from the file size in KB
                long fileSize = new File(activity.question.getVoicePathName()).length() / 1024;
                // For example, 15 KB on a screen width of 1080 gives 15/95*1080/3 ≈ 56.8, so width
                // 56 + 200 = 256 and label 10''; a missing file or one under 1 KB counts as 0 KB,
                // giving width 200 and 1''.
                float voiceLength = (float) fileSize / 95 * DisplayUtils.getScreenWidth(activity) / 3;
                activity.voiceIcon.getLayoutParams().width = (int) voiceLength + 200;
                int voiceTimeLong = (int) (fileSize / 1.58F) + 1;
                activity.voiceLongView.setText(String.valueOf(voiceTimeLong) + "''");
                break;
            case 2:
                Toast.makeText(activity, "语音接收失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
