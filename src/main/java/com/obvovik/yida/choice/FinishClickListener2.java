package com.obvovik.yida.choice;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final SelectImageActivity activity;
	
	FinishClickListener2(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
