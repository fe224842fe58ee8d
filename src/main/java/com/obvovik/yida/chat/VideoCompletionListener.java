/*
 * Shows the play button again when playback ends, so VideoPlayClickListener, which hides it, can
 * restart the video.
 */
package com.obvovik.yida.chat;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoDetailActivity activity;

    VideoCompletionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
