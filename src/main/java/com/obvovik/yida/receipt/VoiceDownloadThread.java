/*
 * Runs downloadVoice for the current details' voice URL on its own thread, keeping network I/O off
 * the main thread.
 */
package com.obvovik.yida.receipt;

class VoiceDownloadThread extends Thread {
    final ReceiptCallback callback;

    VoiceDownloadThread(ReceiptCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        callback.activity.downloadVoice(callback.activity.details.getVoiceUrl());
    }
}
