/*
 * When playback ends, stops a VoicePlayListener's animation and shows its first frame. The running
 * check skips the reset when a click has already stopped it.
 */
package com.obvovik.yida.question;

import android.media.MediaPlayer;

class LeftVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayListener parent;

    LeftVoiceCompletionListener(VoicePlayListener parent) {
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
