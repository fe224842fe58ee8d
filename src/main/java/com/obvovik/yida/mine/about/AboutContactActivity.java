/*
 * A static contact page: onCreate only inflates its layout and sets a fixed title, the activity
 * stays registered with AppUtils from onCreate until onDestroy, and pause and resume are reported
 * to MobclickAgent.
 */
package com.obvovik.yida.mine.about;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class AboutContactActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_centre);
		AppUtils.setupNavBarTitle(this, "联系我们");
		AppUtils.registerActivity(this);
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
