/*
 * Ends a voice recording when the finger leaves the record button and uploads the file.
 * RecordLongClickListener starts the take and sets recording; only after that do release or cancel
 * close the dialog, release the recorder and stop the timer. The file is then sent as a multipart
 * upload whose result QuestionUploadCallback handles.
 */
package com.obvovik.yida.question;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.MultipartUploadTask;

import java.io.File;
import java.util.HashMap;

class RecordTouchListener implements android.view.View.OnTouchListener {

    final QuestionDetailActivity activity;

    RecordTouchListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ques_detail_recordButton) {
            // Stops the parent from intercepting the gesture, for example to scroll, while the
            // button is held; the permission is given back on release.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (activity.recording) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:// 手势被系统取消，同松开一样结束录音
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        try {
                            activity.recording = false;
                            activity.recordDialog.dismiss();
                            // The file path is read before release is called on the recorder.
                            String audioPath = activity.audioRecorder.getCurrentFilePath();
                            activity.audioRecorder.release();
                            activity.recordSeconds = 0;
                            activity.timer.cancel();
                            activity.voicePath = audioPath;
                            File file = new File(audioPath);
                            // Cleared here and set back by QuestionUploadCallback; while false,
                            // long-press image removal is ignored.
                            activity.uploadFinished = false;
                            HashMap<String, String> params = AppUtils.buildCommonParams();
                            params.put("userId", User.getInstance().uid);
                            params.put("fileType", String.valueOf(4));
                            params.put("module", "ques");
                            // The signature is built from the map as filled so far, so any
                            // parameter added after this line is not part of its input.
                            params.put("sign", AppUtils.buildSignature(params));
                            HashMap<String, File> files = new HashMap<>();
                            files.put("file", file);
                            // Long press stays off until QuestionUploadCallback turns it back on,
                            // so a second recording cannot start during the upload.
                            activity.recordButton.setLongClickable(false);
                            (new MultipartUploadTask("https://api.qa.example/fileUpload/user/v1/file/uploadFile.do", params, files, new QuestionUploadCallback(activity),
                                    activity.uploadDialog, 4)).execute(new String[]{""});
                        } catch (Exception exception) {
                            // Any exception in this block is treated as missing recording
                            // permission: uiHandler gets 274 and a permission toast is shown.
                            activity.uiHandler.sendEmptyMessage(274);
                            Toast.makeText(activity, "请打开录音权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                }
            }
        }
        // Returning false leaves the event to the button's own handling, which is what detects the
        // long press.
        return false;
    }
}
