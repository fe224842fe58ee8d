/*
 * Shows the installed app's version name and lets the user tap the version row to start an update
 * check. onCreate inflates the layout, finds the views, fills the version text and only then
 * attaches the click listener, so these helpers must keep that order because each uses fields set
 * by the one before. The activity is registered with AppUtils while alive and reports pause and
 * resume to MobclickAgent.
 */
package com.obvovik.yida.mine.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.updateversion.UpdateChecker;
import com.obvovik.yida.util.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionsText;
	private RelativeLayout aboutVersionsLayout;

	private void showVersion() {
		try {
			// The version name comes from this package's own PackageInfo and is shown after a
			// fixed prefix; if the lookup fails, only the stack trace is logged and the text keeps
			// its layout value.
			this.versionsText.setText("晨星V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		versionsText = (TextView) this.findViewById(R.id.versions);
		aboutVersionsLayout = (RelativeLayout) this
				.findViewById(R.id.about_versions);
	}

	private void setListeners() {
		aboutVersionsLayout.setOnClickListener(this);
	}

	private void checkUpdate() {
		UpdateChecker updateChecker = new UpdateChecker(AboutActivity.this,
				true);
		updateChecker.checkUpdate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_versions:
			checkUpdate();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		AppUtils.setupNavBarTitle(this, "软件版本");
		AppUtils.registerActivity(this);
		initViews();
		showVersion();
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
