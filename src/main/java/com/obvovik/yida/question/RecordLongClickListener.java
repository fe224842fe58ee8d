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
            Toast.makeText(activity, "\u8BED\u97F3\u5F55\u5236\u51FA\u73B0\u5F02\u5E38,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
