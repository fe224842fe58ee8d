package com.obvovik.yida.chat;

class SendMessageRunnable implements Runnable {
    final ChatActivity activity;

    SendMessageRunnable(ChatActivity activity) {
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
