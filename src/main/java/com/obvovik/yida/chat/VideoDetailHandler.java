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
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                activity.videoView.setVideoURI(Uri.parse(activity.videoPath));
                activity.videoView.start();
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                Toast.makeText(activity, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 3:
                Toast.makeText(activity, "\u8bf7\u60a8\u5148\u6dfb\u52a0\u89c6\u9891.", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
