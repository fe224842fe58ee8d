/*
 * Runs QuestionDetailsActivity.loadVoice for the question's voice URL on its own thread;
 * QuestionDetailCallback starts it only when that URL is non-empty.
 */
package com.obvovik.yida.question;

class VoiceDownloadThread extends Thread {
    final QuestionDetailCallback callback;

    VoiceDownloadThread(QuestionDetailCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        QuestionDetailsActivity.loadVoice(callback.activity, callback.activity.question.getVoiceUrl());
    }
}
