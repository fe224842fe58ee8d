/*
 * The media player calls this when voice playback started from ConsultClickListener ends. It stops
 * the running animation and returns it to its first frame, so the clip shows as idle.
 */
package com.obvovik.yida.choice;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ConsultClickListener parent;

    VoiceCompletionListener(ConsultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.parent.activity.voiceAnimation.isRunning()) {
            this.parent.activity.voiceAnimation.stop();
            this.parent.activity.voiceAnimation.selectDrawable(0);
        }
    }
}
