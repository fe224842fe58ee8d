/*
 * Runs downloadVoice for the activity's voiceFullUrl on a background thread, off the main thread.
 */
package com.obvovik.yida.question;

class VoicePathThread extends Thread {
    final QuestionDetailActivity activity;

    VoicePathThread(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadVoice(activity.voiceFullUrl);
    }
}
