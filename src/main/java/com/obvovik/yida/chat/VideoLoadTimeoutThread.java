/*
 * Waits about 3000 ms, then posts code 2 to VideoDetailActivity's handler. Interrupting the sleep
 * does not stop the post.
 */
package com.obvovik.yida.chat;

class VideoLoadTimeoutThread extends Thread {
    final VideoDetailActivity activity;

    VideoLoadTimeoutThread(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(3000);
        } catch (InterruptedException e) {
            activity.handler.sendEmptyMessage(2);
        }
        activity.handler.sendEmptyMessage(2);
    }
}
