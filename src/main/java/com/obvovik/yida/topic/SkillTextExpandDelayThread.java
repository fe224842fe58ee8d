/*
 * Thread that waits 100 ms and then sends empty message 1 to the handler it was given.
 */
package com.obvovik.yida.topic;

import android.os.Handler;

class SkillTextExpandDelayThread extends Thread {
    private final SkillCircleAdapter owner;
    private final Handler handler;

    SkillTextExpandDelayThread(SkillCircleAdapter adapter, Handler handler){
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
