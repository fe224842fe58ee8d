/*
 * Each timer tick adds one to the activity's recordSeconds and sends message 273 to its uiHandler;
 * it runs on the timer's thread, not the UI thread.
 */
package com.obvovik.yida.question;

import java.util.TimerTask;

class RecordTickTask extends TimerTask {

    final RecordTimerHandler handler;

    RecordTickTask(RecordTimerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.recordSeconds += 1;
        handler.activity.uiHandler.sendEmptyMessage(273);
    }
}
