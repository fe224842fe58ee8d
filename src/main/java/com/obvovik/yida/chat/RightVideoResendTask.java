/*
 * Runnable that calls the activity's handleThumbnailResult with an empty string plus the resend
 * listener's captured message and unshifted position.
 */
package com.obvovik.yida.chat;

class RightVideoResendTask implements Runnable {
	final RightVideoResendListener clickListener;

	RightVideoResendTask(RightVideoResendListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		this.clickListener.adapter.activity.handleThumbnailResult("", clickListener.chat, clickListener.position);
	}
}
