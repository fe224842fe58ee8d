/*
 * When voice playback finishes, stops the speaker animation if it is running and rewinds it to
 * frame 0 so the icon shows its idle state.
 */
package com.obvovik.yida.question;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final QuestionDetailActivity activity;

    PlaybackCompletionListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (activity.voiceAnimation.isRunning()) {
            activity.voiceAnimation.stop();
            activity.voiceAnimation.selectDrawable(0);
        }
    }
}
