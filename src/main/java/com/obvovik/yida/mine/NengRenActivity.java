/*
 * Shows a screen with a download row whose clicks go to NengRenDownloadListener. Like the other
 * settings screens, it registers with AppUtils on create and unregisters on destroy, and it
 * reports pause and resume to the Umeng analytics agent.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class NengRenActivity extends BaseActivity{
	private LinearLayout downloadLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neng_ren);
		AppUtils.registerActivity(this);
		AppUtils.setupNavBarTitle(this, "我要成为能人");
		downloadLayout = (LinearLayout) findViewById(R.id.mine_download);
		downloadLayout.setOnClickListener(new NengRenDownloadListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
