/*
 * Drives the voice-recording UI in response to three message codes. On 110 it shows the record
 * dialog and starts a daemon Timer whose RecordTimerTask increments recordSeconds and posts 111
 * each second. On 111 it updates the dialog's time and volume, and once recordSeconds passes 59 it
 * finalizes the recording and uploads it; 112 cancels. recordSeconds, timer and the voice views
 * live on ConsultActivity and are shared with the timer task.
 */
package com.obvovik.yida.choice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.DisplayUtils;
import com.obvovik.yida.util.MultipartUploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;

class RecordHandler
    extends Handler
{

    final ConsultActivity activity;

    RecordHandler(ConsultActivity consultactivity)
    {
        super();
        activity = consultactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 110:
            // start recording and tick once per second
            activity.recordDialog.show();
            // A new daemon Timer is made for each recording, because a cancelled java.util.Timer
            // cannot schedule again.
            activity.timer = new Timer(true);
            RecordTimerTask task = new RecordTimerTask(this);
            // The first tick comes after one second and then once every second, so recordSeconds
            // counts whole seconds since the start.
            activity.timer.schedule(task, 1000L, 1000L);
            break;

        case 111:
            activity.recordDialog.setTime(activity.recordSeconds);
            activity.recordDialog.setVolume(activity.audioRecorder.getVolumeLevel(7));
            // recording stops itself after 60 seconds and the file is uploaded
            if (activity.recordSeconds > 59)
            {
                activity.recordDialog.dismiss();
                String path = activity.audioRecorder.getCurrentFilePath();
                activity.audioRecorder.release();
                // Reset before cancelling the timer, so the next recording counts from zero.
                activity.recordSeconds = 0;
                activity.timer.cancel();
                activity.localVoicePath = path;
                activity.voiceLayout.setVisibility(View.VISIBLE);
                activity.voiceLongText.setVisibility(View.VISIBLE);
                // Size in whole KiB, truncated by integer division; for example, 190000 bytes
                // gives 185.
                long fileSize = (new File(activity.localVoicePath)).length() / 1024L;
                // Button width grows linearly with size: size/95 of a third of the screen width,
                // plus 200. For example, 95 KiB on a screen width of 1080 gives 360 + 200 = 560.
                activity.voiceButton.getLayoutParams().width = (int)(((float)fileSize / 95F) * (float)DisplayUtils.getScreenWidth(activity) / 3F) + 200;
                // The shown length is size/1.58 truncated, plus one, followed by two apostrophes;
                // for example, 100 KiB gives 63 + 1, shown as 64''.
                activity.voiceLongText.setText((new StringBuilder()).append(String.valueOf((int)((float)fileSize / 1.58F) + 1)).append("''").toString());
                if (activity.voiceAnimation.isRunning())
                    activity.voiceAnimation.stop();
                File file = new File(path);
                // Marked unfinished before the upload task starts.
                activity.uploadFinished = false;
                HashMap<String, String> params = AppUtils.buildCommonParams();
                params.put("userId", User.getInstance().uid);
                params.put("fileType", String.valueOf(4));
                params.put("module", "ques");
                // sign is added last, after every other field, because it is built from the params
                // map as it stands at that point.
                params.put("sign", AppUtils.buildSignature(params));
                HashMap<String, File> files = new HashMap<>();
                files.put("file", file);
                // The voice view is made unclickable before the upload starts.
                activity.audioVoiceView.setClickable(false);
                (new MultipartUploadTask("http://upload.example/fileUpload/user/v1/file/uploadFile.do", params, files, new ConsultMessageCallback(activity), activity.progressDialog, 4)).execute("");
            }
            break;

        case 112:
            // recording cancelled
            activity.recordDialog.dismiss();
            activity.recordSeconds = 0;
            // Stopping the timer ends the 111 ticks for this recording.
            activity.timer.cancel();
            break;

        default:
            break;
        }
    }
}
