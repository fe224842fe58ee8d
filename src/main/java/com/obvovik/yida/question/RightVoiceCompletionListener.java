/*
 * When playback started by a RightVoicePlayListener finishes, its animation is stopped and set
 * back to the first frame, unless a click has already stopped it.
 */
package com.obvovik.yida.question;

import android.media.MediaPlayer;

class RightVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final RightVoicePlayListener parent;

    RightVoiceCompletionListener(RightVoicePlayListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (parent.drawable.isRunning()) {
            parent.drawable.stop();
            parent.drawable.selectDrawable(0);
        }
    }
}
