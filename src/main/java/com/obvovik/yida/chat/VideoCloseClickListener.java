/*
 * Closes the video detail screen by finishing VideoDetailActivity when clicked.
 */
package com.obvovik.yida.chat;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoCloseClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
