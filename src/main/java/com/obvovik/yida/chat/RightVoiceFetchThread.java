/*
 * Background thread that passes the click listener's message and position to the activity's
 * downloadFile, off the UI thread.
 */
package com.obvovik.yida.chat;

class RightVoiceFetchThread extends Thread {
	final RightVoiceClickListener clickListener;

	RightVoiceFetchThread(RightVoiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		this.clickListener.adapter.activity.downloadFile(clickListener.chat, clickListener.position);
	}
}
