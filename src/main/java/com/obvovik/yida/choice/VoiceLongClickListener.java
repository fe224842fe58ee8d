/*
 * Long-pressing the voice clip halts any playback and resets the animation, then opens a
 * confirmation dialog wired to VoiceDeleteConfirmListener and VoiceDeleteCancelListener. Returning
 * true consumes the long press, so the clip's click handler does not also start playback.
 */
package com.obvovik.yida.choice;

import android.view.LayoutInflater;
import android.view.View;

import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class VoiceLongClickListener implements View.OnLongClickListener {
    final ConsultActivity activity;

    VoiceLongClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Playback is stopped before the dialog appears, so the clip is not left playing while its
        // deletion waits to be confirmed.
        AudioPlayer.stop();
        if (this.activity.voiceAnimation.isRunning()) {
            this.activity.voiceAnimation.stop();
            this.activity.voiceAnimation.selectDrawable(0);
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);

        View dialogView = inflater.inflate(R.layout.common_dialog_ios, null);
        CommonDialogBuilder dialog = new CommonDialogBuilder(this.activity, 2);
        dialog.setContentView(dialogView).setMessage("确定删除?").setPositiveButton("确定", new VoiceDeleteConfirmListener(this, dialog)).setNegativeButton("取消", new VoiceDeleteCancelListener(this, dialog)).create();
        return true;
    }
}
