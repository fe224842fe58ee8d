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
        callback.activity.downloadVoice(callback.activity.question.getVoiceUrl());
    }
}
