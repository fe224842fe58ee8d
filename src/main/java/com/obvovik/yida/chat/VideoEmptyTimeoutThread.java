/*
 * Sleeps about 3000 ms, then posts code 3 to VideoDetailActivity's handler. An interrupt during
 * the sleep still leads to that code being posted.
 */
package com.obvovik.yida.chat;

class VideoEmptyTimeoutThread extends Thread {
    final VideoDetailActivity activity;

    VideoEmptyTimeoutThread(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(3000);
        } catch (InterruptedException e) {
            activity.handler.sendEmptyMessage(3);
        }
        activity.handler.sendEmptyMessage(3);
    }
}
