/*
 * Runnable that shows a short toast and, only when finish is true, closes the activity; it is
 * meant to run on the UI thread.
 */
package com.obvovik.yida.login;

import android.widget.Toast;

class ShareResultToast implements Runnable {
	final RegisterShareActivity activity;
	final String text;
	final boolean finish;

	ShareResultToast(RegisterShareActivity activity, String text, boolean finish) {
		this.activity = activity;
		this.text = text;
		this.finish = finish;
	}

	@Override
	public void run() {
		// The toast is shown before finish, so the message still appears after the activity
		// closes.
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		if (finish) {
			activity.finish();
		}
	}
}
