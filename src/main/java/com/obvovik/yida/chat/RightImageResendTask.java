/*
 * Runnable that calls the activity's handleThumbnailResult with an empty string plus the resend
 * listener's captured message and position, unshifted.
 */
package com.obvovik.yida.chat;

class RightImageResendTask implements Runnable {
	final RightImageResendListener clickListener;

	RightImageResendTask(RightImageResendListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		this.clickListener.adapter.activity.handleThumbnailResult("", clickListener.chat, clickListener.position);
	}
}
