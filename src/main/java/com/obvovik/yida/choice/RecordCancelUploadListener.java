/*
 * Runs when the record dialog is cancelled. It stops the recording, keeps the recorded file as the
 * activity's local voice, and uploads it as a multipart request. The request carries the common
 * parameters plus userId, fileType 4 and module "ques", all signed together, and reports to
 * ConsultMessageCallback using the activity's progress dialog. Any exception on the way sends
 * message 112 to uiHandler and asks the user to turn on recording permission.
 */
package com.obvovik.yida.choice;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.MultipartUploadTask;

import java.io.File;
import java.util.HashMap;

class RecordCancelUploadListener implements DialogInterface.OnCancelListener {
    final ConsultActivity activity;

    RecordCancelUploadListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            this.activity.recordDialog.dismiss();
            String path = this.activity.audioRecorder.getCurrentFilePath();
            this.activity.audioRecorder.release();
            // The path is read from the recorder before it is released. The seconds counter and
            // timer are reset so the next recording starts from zero.
            this.activity.recordSeconds = 0;
            this.activity.timer.cancel();
            this.activity.localVoicePath = path;
            File file = new File(path);
            this.activity.uploadFinished = false;
            HashMap<String, String> params = AppUtils.buildCommonParams();
            String userId = User.getInstance().uid;
            params.put("userId", userId);

            int fileType = 4;
            params.put("fileType", String.valueOf(fileType));
            String module = "ques";
            params.put("module", module);

            // The signature is computed after every other parameter has been added, so it covers
            // all of them. A parameter added after this line would not be signed.
            params.put("sign", AppUtils.buildSignature(params));

            HashMap<String, File> files = new HashMap<String, File>();
            files.put("file", file);
            this.activity.audioVoiceView.setClickable(false);
            String uploadUrl = "http://files.example/fileUpload/user/v1/file/uploadFile.do";
            new MultipartUploadTask(uploadUrl, params, files,
                    new ConsultMessageCallback(this.activity),
                    this.activity.progressDialog, 4).execute("");
        } catch (Exception e) {
            this.activity.uiHandler.sendEmptyMessage(112);
            Toast.makeText(this.activity, "请打开录音权限", Toast.LENGTH_SHORT).show();
        }
    }
}
