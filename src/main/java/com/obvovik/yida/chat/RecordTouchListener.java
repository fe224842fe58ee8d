/*
 * Drives video recording from touches on the record control. Pressing starts recording. On
 * release, a long enough take is handed on with handler code 1; a too-short take is handled by
 * deleting the file, stopping the recorder and reopening the camera.
 */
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
        // The flag is read before it is cleared at the end, so only the first touch event ever
        // handled sees true.
        boolean isFirstVideo = (boolean) PreferenceUtils.getPreference(activity, "first_video", true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.recordVideo.startRecording(new RecordFinishCallback(this));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The count must exceed 1: a count of 2 is sent on, while a count of 1 is discarded as
            // too short.
            if (activity.recordVideo.getTimeCount() > 1)
                activity.handler.sendEmptyMessage(1);
            else {
                if (activity.recordVideo.getRecordFile() != null)
                    activity.recordVideo.getRecordFile().delete();
                activity.recordVideo.stopRecording();
                try {
                    // If reopening fails, the camera-permission toast is shown, and the too-short
                    // toast still follows.
                    activity.recordVideo.openCamera();
                } catch (IOException e) {
                    Toast.makeText(activity, "请打开相机权限", Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(activity, "视频录制时间太短", Toast.LENGTH_SHORT).show();
            }
        }

        // The very first recording is always discarded
        if (isFirstVideo) {
            if (activity.recordVideo.getRecordFile() != null)
                activity.recordVideo.getRecordFile().delete();
            activity.recordVideo.stopRecording();
            try {
                activity.recordVideo.openCamera();
            } catch (IOException e) {
                Toast.makeText(activity, "请打开相机权限", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(activity, "视频录制时间太短", Toast.LENGTH_SHORT).show();
        }
        PreferenceUtils.putPreference(activity, "first_video", false);
        // Returning true keeps the gesture, so the ACTION_UP after a handled ACTION_DOWN is
        // delivered here.
        return true;
    }
}
