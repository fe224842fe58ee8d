/*
 * Closes the image picker by finishing its activity, without setting any result itself.
 */
package com.obvovik.yida.choice;

import android.view.View;

class SelectImageFinishClickListener implements View.OnClickListener {
	final SelectImageActivity activity;
	
	SelectImageFinishClickListener(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
