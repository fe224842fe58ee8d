/*
 * Downloads the activity's videoUrl through VideoDetailActivity.downloadVideo on this thread
 * instead of the thread that starts it.
 */
package com.obvovik.yida.chat;

class VideoLoadThread extends Thread {
    final VideoDetailActivity activity;

    VideoLoadThread(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.downloadVideo(activity.videoUrl);
    }
}
