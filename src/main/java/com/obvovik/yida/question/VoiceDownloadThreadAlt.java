package com.obvovik.yida.question;

class VoiceDownloadThreadAlt extends Thread {

    final VoicePlayListenerAlt parent;

    VoiceDownloadThreadAlt(VoicePlayListenerAlt parent) {
        this.parent = parent;
    }

    public void run() {
        parent.adapter.activity.loadMessageFile(parent.message, parent.position);
    }
}
