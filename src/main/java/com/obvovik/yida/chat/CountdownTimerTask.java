/*
 * Posts message code 20 to ChatActivity's handler on each timer run, so the work happens on the
 * handler's thread instead of the timer's.
 */
package com.obvovik.yida.chat;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final ChatActivity activity;

    CountdownTimerTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(20);
    }
}
