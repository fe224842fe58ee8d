/*
 * Calls the activity's resendMessage with the message and position plus one; an IOException is
 * only printed, so a failed resend leaves no other trace here.
 */
package com.obvovik.yida.chat;

import java.io.IOException;

class RightTextResendTask implements Runnable {

	final RightTextResendListener clickListener;

	RightTextResendTask(RightTextResendListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		try {
			this.clickListener.adapter.activity.resendMessage(clickListener.chat, clickListener.position + 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
