/*
 * Turns message codes from ConsultActivity's background work into UI updates. Codes 1 to 3 and 5
 * show failure toasts. Code 4 shows the recorded voice bar, with its width and length label
 * estimated from the local file's size. Other codes are ignored.
 */
package com.obvovik.yida.choice;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.DisplayUtils;

import java.io.File;

class ConsultMessageHandler extends Handler {
    final ConsultActivity activity;

    ConsultMessageHandler(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case 1:
                Toast.makeText(this.activity, "上传失败!", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.activity, "图片处理失败", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.activity, "服务器出小差了,请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                this.activity.voiceLayout.setVisibility(View.VISIBLE);
                this.activity.voiceLongText.setVisibility(View.VISIBLE);
                this.activity.voiceAnimation.selectDrawable(0);
                // 按录音文件大小估算语音条宽度和时长
                long fileSize = new File(this.activity.localVoicePath).length() / 1024L;
                this.activity.voiceLayout.getLayoutParams().width = (200 + (int) (fileSize / 95.0F * DisplayUtils.getScreenWidth(this.activity) / 3.0F));
                this.activity.voiceLongText.setText(String.valueOf((int) (1 + fileSize / 1.58F)) + "''");
                // The first frame was already selected above, so a running animation only needs to
                // be stopped.
                if (!this.activity.voiceAnimation.isRunning()) {
                    return;
                }
                this.activity.voiceAnimation.stop();
                return;
            // Case 5 has no body, so it falls out of the switch to the voice-load failure toast.
            case 5:
        }
        Toast.makeText(this.activity, "语音加载失败", Toast.LENGTH_SHORT).show();
    }
}
