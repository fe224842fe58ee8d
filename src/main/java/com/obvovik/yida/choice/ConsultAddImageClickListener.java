/*
 * Opens SelectImageActivity from the consult screen under request code 1. It passes the number of
 * images already in the consult activity's imagePaths as the count extra.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;

class ConsultAddImageClickListener implements View.OnClickListener {
	final ConsultImageAdapter adapter;
	
	ConsultAddImageClickListener(ConsultImageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.consultActivity,SelectImageActivity.class);
		intent.putExtra("count", adapter.consultActivity.imagePaths.size());
		adapter.consultActivity.startActivityForResult(intent, 1);
	}

}
