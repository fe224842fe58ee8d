package com.obvovik.yida.question;

class VoiceUrlThread extends Thread {
    final VoiceStatusHandler handler;

    VoiceUrlThread(VoiceStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        QuestionDetailActivity.downloadVoice(this.handler.activity, this.handler.activity.question.getVoiceUrl());
    }
}
