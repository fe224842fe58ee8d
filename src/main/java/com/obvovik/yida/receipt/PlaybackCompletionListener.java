package com.obvovik.yida.receipt;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceClickListener voiceClick;

    PlaybackCompletionListener(VoiceClickListener voiceClick) {
        this.voiceClick = voiceClick;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (voiceClick.activity.voiceAnimation.isRunning()) {
            voiceClick.activity.voiceAnimation.stop();
            voiceClick.activity.voiceAnimation.selectDrawable(0);
        }
    }
}
