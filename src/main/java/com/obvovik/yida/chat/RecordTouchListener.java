package com.obvovik.yida.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.PreferenceUtils;

import java.io.IOException;

class RecordTouchListener implements View.OnTouchListener {
    final RecordVideoActivity activity;

    RecordTouchListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isFirstVideo = (boolean) PreferenceUtils.getPreference(activity, "first_video", true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.recordVideo.startRecording(new RecordStartCallback(this));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.recordVideo.getTimeCount() > 1)
                activity.handler.sendEmptyMessage(1);
            else {
                if (activity.recordVideo.getmRecordFile() != null)
                    activity.recordVideo.getmRecordFile().delete();
                activity.recordVideo.stopRecording();
                try {
                    activity.recordVideo.openCamera();
                } catch (IOException e) {
                    Toast.makeText(activity, "\u8bf7\u6253\u5f00\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(activity, "\u89c6\u9891\u5f55\u5236\u65f6\u95f4\u592a\u77ed", Toast.LENGTH_SHORT).show();
            }
        }

        // The very first recording is always discarded
        if (isFirstVideo) {
            if (activity.recordVideo.getmRecordFile() != null)
                activity.recordVideo.getmRecordFile().delete();
            activity.recordVideo.stopRecording();
            try {
                activity.recordVideo.openCamera();
            } catch (IOException e) {
                Toast.makeText(activity, "\u8bf7\u6253\u5f00\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(activity, "\u89c6\u9891\u5f55\u5236\u65f6\u95f4\u592a\u77ed", Toast.LENGTH_SHORT).show();
        }
        PreferenceUtils.putPreference(activity, "first_video", false);
        return true;
    }
}
