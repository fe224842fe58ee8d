/*
 * A menu page that routes to four other screens: function description, feedback, software version
 * and contact. onCreate inflates the layout and registers with AppUtils, then finds the four rows
 * before giving each one the same click listener. onClick picks the target activity from the id of
 * the tapped row. The lifecycle methods unregister the activity and report pause and resume to
 * MobclickAgent.
 */
package com.obvovik.yida.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class AboutTicklingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * All four rows share this activity as their click listener, and they stay null until
	 * initViews runs, so setListeners must come after it.
	 */
	private RelativeLayout ticklingLayout, functionLayout, softwareLayout,
			contactLayout;

	private void setListeners() {
		contactLayout.setOnClickListener(this);
		ticklingLayout.setOnClickListener(this);
		functionLayout.setOnClickListener(this);
		softwareLayout.setOnClickListener(this);
	}

	private void initViews() {
		contactLayout = (RelativeLayout) findViewById(R.id.about_contact);
		ticklingLayout = (RelativeLayout) findViewById(R.id.about_tickling);
		functionLayout = (RelativeLayout) findViewById(R.id.about_function);
		softwareLayout = (RelativeLayout) findViewById(R.id.about_software);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_function:
			// Only this target gets an extra, the int 3 under the key "code"; the other three rows
			// start their activity with a bare explicit intent.
			Intent functionIntent = new Intent();
			functionIntent.setClass(AboutTicklingActivity.this, FunctionActivity.class);
			functionIntent.putExtra("code", 3);
			startActivity(functionIntent);
			break;
		case R.id.about_tickling:
			Intent ticklingIntent = new Intent();
			ticklingIntent.setClass(AboutTicklingActivity.this, TicklingActivity.class);
			startActivity(ticklingIntent);
			break;
		case R.id.about_software:
			Intent softwareIntent = new Intent();
			softwareIntent.setClass(AboutTicklingActivity.this, AboutActivity.class);
			startActivity(softwareIntent);
			break;
		case R.id.about_contact:
			Intent contactIntent = new Intent();
			contactIntent.setClass(AboutTicklingActivity.this, AboutContactActivity.class);
			startActivity(contactIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_tickling);
		AppUtils.registerActivity(this);
		AppUtils.setupNavBarTitle(this, "关于晨星与反馈");
		initViews(); // 初始化界面视图
		setListeners(); // 设置监听器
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
