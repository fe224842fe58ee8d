/*
 * Runs ChatActivity.fetchCountdown and turns any exception it throws into message code 21 on the
 * activity's handler.
 */
package com.obvovik.yida.chat;

class CountdownFetchRunnable implements Runnable {
    final ChatActivity activity;

    CountdownFetchRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.fetchCountdown();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(21);
        }
    }
}
