/*
 * Background thread that passes the click listener's message and position to the activity's
 * downloadFile, off the UI thread.
 */
package com.obvovik.yida.chat;

class LeftVoiceFetchThread extends Thread {
	final LeftVoiceClickListener clickListener;

	LeftVoiceFetchThread(LeftVoiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		this.clickListener.adapter.activity.downloadFile(clickListener.chat, clickListener.position);
	}
}
