package com.obvovik.yida.question;

import android.media.MediaPlayer;

class PlaybackCompletionListenerAlt implements MediaPlayer.OnCompletionListener {

    final VoicePlayListenerAlt parent;

    PlaybackCompletionListenerAlt(VoicePlayListenerAlt parent) {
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
