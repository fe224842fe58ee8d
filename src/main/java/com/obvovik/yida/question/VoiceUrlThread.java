/*
 * Downloads voiceFullUrl on a background thread, reaching the activity through the handler's
 * activity field.
 */
package com.obvovik.yida.question;

class VoiceUrlThread extends Thread {
    final VoiceStatusHandler handler;

    VoiceUrlThread(VoiceStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        this.handler.activity.downloadVoice(this.handler.activity.voiceFullUrl);
    }
}
