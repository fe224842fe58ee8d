/*
 * Replays the downloaded video. Each click sets the URI from videoPath again, starts playback and
 * hides the play button until VideoCompletionListener shows it again.
 */
package com.obvovik.yida.chat;

import android.net.Uri;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoPlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoView.setVideoURI(Uri.parse(activity.videoPath));
        activity.videoView.start();
        activity.playButton.setVisibility(View.GONE);
    }
}
