/*
 * Click handler that dismisses the given dialog and then finishes the activity reached through the
 * ChatHandler's activity field.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class DialogConfirmListener implements View.OnClickListener {
	final CommonDialogBuilder dialog;
	final ChatHandler handler;

	DialogConfirmListener(ChatHandler handler, CommonDialogBuilder dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.handler.activity.finish();
	}
}
