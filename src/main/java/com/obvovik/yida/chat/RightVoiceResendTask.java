/*
 * Runnable that calls the activity's handleFileResult with an empty string plus the resend
 * listener's message and unshifted position.
 */
package com.obvovik.yida.chat;

class RightVoiceResendTask implements Runnable {
	final RightVoiceResendListener clickListener;

	RightVoiceResendTask(RightVoiceResendListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		this.clickListener.adapter.activity.handleFileResult("", clickListener.chat, clickListener.position);
	}
}
