/*
 * Toggles the voice clip when the icon is tapped: a tap while playing stops playback and rewinds
 * the animation; otherwise a downloaded clip plays with the animation running, and a clip not yet
 * downloaded is fetched on a new thread, so a later tap plays it.
 */
package com.obvovik.yida.receipt;

import android.view.View;

import com.obvovik.yida.chat.widget.AudioPlayer;

class VoiceClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;

    VoiceClickListener(ReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
            if (activity.voiceAnimation.isRunning()) {
                activity.voiceAnimation.stop();
                activity.voiceAnimation.selectDrawable(0);
            }
        } else {
            if (activity.details.getVoicePathName() != null && !activity.details.getVoicePathName().equals("")) {
                activity.voiceAnimation.start();
                AudioPlayer.play(activity.details.getVoicePathName(), new PlaybackCompletionListener(this));
            } else {
                if (activity.details.getVoiceUrl() != null && !activity.details.getVoiceUrl().equals("")) {
                    new Thread(new VoiceRunnable(this)).start();
                }
            }
        }
    }
}
