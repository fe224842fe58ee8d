/*
 * Waits 100 ms off the UI thread and then sends message 1 to the handler. If interrupted, it still
 * sends the message, only sooner.
 */
package com.obvovik.yida.topic;

import android.os.Handler;

class VideoExpandDelayThread extends Thread{
	
	final PersonTopicAdapter adapter;
	final Handler handler;

	VideoExpandDelayThread(PersonTopicAdapter adapter,Handler handler){
		
		this.adapter = adapter;
		this.handler = handler;
	}
	
	@Override
	public void run(){
		
		try {
			sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(1);
	}
}
