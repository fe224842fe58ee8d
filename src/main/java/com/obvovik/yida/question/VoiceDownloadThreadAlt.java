package com.obvovik.yida.question;

class VoiceDownloadThreadAlt extends Thread {

    final VoicePlayListenerAlt parent;

    VoiceDownloadThreadAlt(VoicePlayListenerAlt parent) {
        this.parent = parent;
    }

    public void run() {
        parent.adapter.activity.downloadFile(parent.message, parent.position);
    }
}
