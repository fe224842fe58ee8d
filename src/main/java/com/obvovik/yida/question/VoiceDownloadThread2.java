package com.obvovik.yida.question;

class VoiceDownloadThread2 extends Thread {

    final VoicePlayListener parent;

    VoiceDownloadThread2(VoicePlayListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.adapter.activity.downloadFile(parent.message, parent.position);
    }
}
