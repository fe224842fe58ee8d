/*
 * Hosts a video recorder view and returns the recorded file's path to the caller. A touch listener
 * on the shoot button drives recording. stopAndFinish stops the recorder, puts the file's absolute
 * path in the path extra with RESULT_OK, and then finishes. resultEnabled is cleared when state is
 * saved, which also stops recording, and is set again on resume. As a result, a stopAndFinish that
 * follows a state save with no resume in between returns no result.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.RecordVideo;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class RecordVideoActivity extends BaseActivity {
    RecordVideo recordVideo;
    private Button shootButton;
    private boolean resultEnabled = true;
    private boolean stopped = false;
    Handler handler = new RecordVideoHandler(this);

    /**
     * When no result is set, the caller receives the Activity default, RESULT_CANCELED, with no
     * path.
     */
    final void stopAndFinish() {
        if (resultEnabled) {
            recordVideo.stopRecording();
            Intent intent = new Intent();
            intent.putExtra("path", recordVideo.getRecordFile().getAbsolutePath());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerActivity(this);
        setContentView(R.layout.activity_record_video);
        recordVideo = (RecordVideo) this.findViewById(R.id.movieRecorderView);
        shootButton = ((Button) this.findViewById(R.id.shoot_button));
        shootButton.setOnTouchListener(new RecordTouchListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resultEnabled = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        resultEnabled = false;
        recordVideo.stopRecording();
    }
}
