/*
 * Runs the activity's downloadFile for a VoicePlayListener's message and row position, off the UI
 * thread.
 */
package com.obvovik.yida.question;

class LeftVoiceFetchThread extends Thread {

    final VoicePlayListener parent;

    LeftVoiceFetchThread(VoicePlayListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.adapter.activity.downloadFile(parent.message, parent.position);
    }
}
