/*
 * Downloads the voice file of a RightVoicePlayListener's message, by message and row position, on
 * a background thread.
 */
package com.obvovik.yida.question;

class RightVoiceFetchThread extends Thread {

    final RightVoicePlayListener parent;

    RightVoiceFetchThread(RightVoicePlayListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.adapter.activity.downloadFile(parent.message, parent.position);
    }
}
