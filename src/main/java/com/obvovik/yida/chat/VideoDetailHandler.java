/*
 * Applies the video loading outcome on the handler's thread. Code 1 hides the progress bar and
 * plays the file at videoPath. Code 2 shows a load-failure toast and closes the screen. Code 3
 * shows a toast asking for a video first and closes the screen.
 */
package com.obvovik.yida.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class VideoDetailHandler extends Handler {
    final VideoDetailActivity activity;

    VideoDetailHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code falls through the switch and is ignored.
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                activity.videoView.setVideoURI(Uri.parse(activity.videoPath));
                activity.videoView.start();
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                Toast.makeText(activity, "视频加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 3:
                Toast.makeText(activity, "请您先添加视频.", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
