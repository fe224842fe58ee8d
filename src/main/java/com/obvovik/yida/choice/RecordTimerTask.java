/*
 * Runs on the Timer thread once per scheduled tick: it increments the activity's recordSeconds and
 * posts message 111 to uiHandler, which does the UI work.
 */
package com.obvovik.yida.choice;

import java.util.TimerTask;

class RecordTimerTask
    extends TimerTask
{

    final RecordHandler handler;

    RecordTimerTask(RecordHandler recordhandler)
    {
        super();
        handler = recordhandler;
    }

    @Override
    public void run()
    {
        handler.activity.recordSeconds = handler.activity.recordSeconds + 1;
        handler.activity.uiHandler.sendEmptyMessage(111);
    }
}
