/*
 * Background thread that sleeps 100 ms and then sends empty message 1 to the supplied handler.
 */
package com.obvovik.yida.topic;

class ExpandDelayThread extends Thread {
    private final SkillCircleAdapter owner;
    private final android.os.Handler handler;

    ExpandDelayThread(SkillCircleAdapter adapter,android.os.Handler handler){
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
