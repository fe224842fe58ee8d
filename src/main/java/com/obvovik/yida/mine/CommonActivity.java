/*
 * Shows the general settings screen, where tapping the clean row opens a confirmation dialog about
 * clearing all cached data. The rows share this activity as their click listener, and onClick
 * picks the action by view id. The lifecycle methods register and unregister the activity with
 * AppUtils and report pause and resume to the Umeng analytics agent.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.util.AppUtils;

public class CommonActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout cleanLayout, scriptLayout;
	
	private void findViews(){
		cleanLayout = (RelativeLayout) findViewById(R.id.common_clean);
		scriptLayout = (RelativeLayout) findViewById(R.id.common_script);
	}
	
	private void setListeners(){
		cleanLayout.setOnClickListener(this);
		scriptLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_clean:
			View view = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
			CommonDialogBuilder cleanBuilder = new CommonDialogBuilder(this, 2);
			// Confirm runs CommonConfirmListener and cancel runs CommonCancelListener, each
			// holding the builder. create() comes last so the dialog is built with every part
			// already set.
			cleanBuilder.setContentView(view).setMessage("将清空所有缓存").setPositiveButton("确定", new CommonConfirmListener(this, cleanBuilder))
					.setNegativeButton("取消", new CommonCancelListener(this, cleanBuilder)).create();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		AppUtils.setupNavBarTitle(this, "通用");
		AppUtils.registerActivity(this);
		// findViews must come before setListeners, since the listeners are attached to the views
		// it looks up.
		findViews();
		setListeners();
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
