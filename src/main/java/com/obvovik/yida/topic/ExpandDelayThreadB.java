package com.obvovik.yida.topic;

import android.os.Handler;

class ExpandDelayThreadB extends Thread {
    private final SkillCircleAdapter owner;
    private final Handler handler;

    ExpandDelayThreadB(SkillCircleAdapter adapter, Handler handler){
        this.owner = adapter;
        this.handler = handler;
    }
    @Override
    public void run() {
        try {
            sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }
}
