package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class DialogConfirmListener implements View.OnClickListener {
	final CommonDialogBuilder dialog;
	final ChatHandler activity;

	DialogConfirmListener(ChatHandler activity, CommonDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.activity.finish();
	}
}
