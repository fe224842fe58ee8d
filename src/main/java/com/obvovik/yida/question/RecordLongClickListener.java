/*
 * Starts voice recording on a long press of the record button. It sets recording so that
 * RecordTouchListener will finish the take on release, creates the record dialog and prepares the
 * recorder in a directory on external storage. It then stops any playback and its animation and
 * signals uiHandler with 272.
 */
package com.obvovik.yida.question;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.chat.widget.RecordDialog;

class RecordLongClickListener implements android.view.View.OnLongClickListener {
    final QuestionDetailActivity activity;

    RecordLongClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.recording = true;
        String localPath = Environment.getExternalStorageDirectory() + "/nickming_recorder_audios";
        // While the activity is finishing, no recorder is prepared and a toast is shown instead,
        // though recording has already been set to true.
        if (!activity.isFinishing()) {
            activity.recordDialog = new RecordDialog(activity);
            activity.audioRecorder = AudioRecorder.getInstance(localPath);
            activity.audioRecorder.prepareAudio();
            AudioPlayer.stop();
            if (activity.voiceAnimation.isRunning()) {
                activity.voiceAnimation.stop();
            }
            activity.uiHandler.sendEmptyMessage(272);
        } else {
            Toast.makeText(activity, "语音录制出现异常,请重试", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
