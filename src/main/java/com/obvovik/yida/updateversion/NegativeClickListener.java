/*
 * Closes the update dialog on cancel, leaving the download flags and any running download
 * untouched.
 */
package com.obvovik.yida.updateversion;

import android.view.View;

/**
 * 当用户选择取消
 *
 */
class NegativeClickListener implements View.OnClickListener {

	final UpdateChecker manager;

	NegativeClickListener(UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.dialog.dismiss();
	}

}
