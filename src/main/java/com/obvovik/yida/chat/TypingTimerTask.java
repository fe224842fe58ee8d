package com.obvovik.yida.chat;

import java.util.TimerTask;

class TypingTimerTask extends TimerTask {
    final ChatActivity activity;

    TypingTimerTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(20);
    }
}
