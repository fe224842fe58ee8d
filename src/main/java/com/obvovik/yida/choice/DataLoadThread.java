/*
 * Downloads the activity's voiceUrl off the main thread by calling downloadFile from run.
 * ConsultClickListener starts it when no local voice file exists.
 */
package com.obvovik.yida.choice;

class DataLoadThread extends Thread {
    final ConsultClickListener parent;

    DataLoadThread(ConsultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String url = this.parent.activity.voiceUrl;
        this.parent.activity.downloadFile(url);
    }
}
