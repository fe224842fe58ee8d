/*
 * Background thread for PersonTopicAdapter that sleeps 100 ms and then sends empty message 1 to
 * its handler, so the handler acts after the delay.
 */
package com.obvovik.yida.topic;

import android.os.Handler;

class DelayedMessageThread extends Thread {
    final PersonTopicAdapter adapter;
    final Handler handler;

    DelayedMessageThread(PersonTopicAdapter personTopicAdapter, Handler handler) {
        super();
        this.adapter = personTopicAdapter;
        this.handler = handler;
    }

    public void run() {
        try {
            sleep(100L);
        } catch (InterruptedException e) {
            // If interrupted, the trace is printed and the message is sent anyway.
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }
}
