/*
 * Waits 100 ms on a background thread, then sends message 1 to the handler, giving a freshly set
 * TextView time to lay out first.
 */
package com.obvovik.yida.topic;

import android.os.Handler;

class DelayedContentThread extends Thread {
    final SkillCircleAdapter adapter;
    final Handler handler;

    DelayedContentThread(SkillCircleAdapter skillcircleadapter, Handler handler) {
        super();
        adapter = skillcircleadapter;
        this.handler = handler;

    }

    public void run() {
        try {
            sleep(100L);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the message is still sent.
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }
}
