/*
 * On click, starts an ACTION_VIEW intent for a fixed download page URL from the given activity,
 * leaving the URL to whichever app handles web links.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 点击下载能人版应用，交给浏览器打开下载地址
 */
class NengRenDownloadListener implements View.OnClickListener {
	final NengRenActivity activity;

	NengRenDownloadListener(NengRenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://app.example/webapp/neng/download.html"));
		activity.startActivity(intent);
	}
}
