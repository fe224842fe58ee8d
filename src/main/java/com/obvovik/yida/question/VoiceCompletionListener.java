/*
 * When playback completes, stops the activity's voice animation if it is running and selects frame
 * 0, returning the icon to its resting image; an animation that is already stopped is left alone.
 */
package com.obvovik.yida.question;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final QuestionDetailsActivity activity;

    VoiceCompletionListener(QuestionDetailsActivity activity) {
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
