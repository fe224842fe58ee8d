/*
 * Drives voice recording for QuestionDetailActivity through three messages. 272 shows the record
 * dialog and starts a one-second timer. 273 updates the shown time on each tick and ends the
 * recording at the limit. 274 closes the dialog and stops the timer without uploading. The timer,
 * recordSeconds and the recorder live on the activity, so 272 must run before 273 or 274 use
 * activity.timer.
 */
package com.obvovik.yida.question;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.MultipartUploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;

class RecordTimerHandler extends Handler {

    final QuestionDetailActivity activity;

    RecordTimerHandler(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                activity.recordDialog.show();
                activity.timer = new Timer(true);
                RecordTickTask task = new RecordTickTask(this);
                // The first tick comes after 1000 ms and then every 1000 ms, so recordSeconds
                // reaches 60, and the stop branch below fires, on the sixtieth tick.
                activity.timer.schedule(task, 1000, 1000);
                break;
            case 273:
                activity.recordDialog.setTime(activity.recordSeconds);
                // Recording stops on its own and is uploaded once it passes 59 seconds
                if (activity.recordSeconds > 59) {
                    activity.recordButton.getParent().requestDisallowInterceptTouchEvent(false);
                    activity.recording = false;
                    activity.recordDialog.dismiss();
                    // The file path is read before the recorder is released. The timer is
                    // cancelled in this branch, so no further 273 arrives for this recording.
                    String path = activity.audioRecorder.getCurrentFilePath();
                    activity.audioRecorder.release();
                    activity.recordSeconds = 0;
                    activity.timer.cancel();
                    activity.voicePath = path;
                    activity.voiceButton.setVisibility(View.VISIBLE);

                    File file = new File(path);
                    activity.uploadFinished = false;
                    HashMap<String, String> params = AppUtils.buildCommonParams();
                    params.put("userId", User.getInstance().uid);
                    params.put("fileType", String.valueOf(4));
                    params.put("module", "ques");
                    // sign is built from the map as it stands here, after userId, fileType and
                    // module have been added.
                    params.put("sign", AppUtils.buildSignature(params));
                    HashMap<String, File> files = new HashMap<>();
                    files.put("file", file);
                    activity.recordButton.setLongClickable(false);
                    MultipartUploadTask uploadTask = new MultipartUploadTask("https://files.example/file-upload/user/v1/file/uploadFile.do", params, files, new QuestionUploadCallback(activity), activity.uploadDialog, 4);
                    uploadTask.execute("");
                }
                break;
            case 274:
                activity.recordDialog.dismiss();
                activity.recordSeconds = 0;
                activity.timer.cancel();
                break;
        }
    }
}
