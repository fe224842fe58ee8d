/*
 * Downloads the voice clip for a tap made before any local voice file path was set.
 */
package com.obvovik.yida.receipt;

class VoiceRunnable implements Runnable {
    final VoiceClickListener voiceClick;

    VoiceRunnable(VoiceClickListener voiceClick) {
        this.voiceClick = voiceClick;
    }

    @Override
    public void run() {
        voiceClick.activity.downloadVoice(voiceClick.activity.details.getVoiceUrl());
    }
}
