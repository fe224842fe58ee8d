/*
 * Each run, on the Timer's thread, posts message 1 to the activity's uiHandler. This is the same
 * message WaitStatusCallback sends after setting tick.
 */
package com.obvovik.yida.choice;

import java.util.TimerTask;

class WaitTimerTask extends TimerTask {
	final ChoiceWaitActivity activity;
	
	WaitTimerTask(ChoiceWaitActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.uiHandler.sendEmptyMessage(1);
	}
}
