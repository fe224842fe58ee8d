/*
 * Shows one toggle for the grab setting and keeps it in step with the "setting_grab" preference,
 * which is stored as 2 when on and 1 when off. onCreate looks up the switch and attaches the
 * listener, then reads the preference to set the starting state.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;

public class GrabActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private ToggleButton grabSwitch;
	
	private void findViews(){
		grabSwitch = (ToggleButton) findViewById(R.id.grab_open_bt);
	}
	
	private void setListeners(){
		grabSwitch.setOnCheckedChangeListener(this);
	}
	
	private void initSwitchState(){
		// A missing preference defaults to 1, so the switch starts off, and any stored value other
		// than 2 also reads as off.
		if ((int) PreferenceUtils.getPreference(this, "setting_grab", 1) == 2) {
			grabSwitch.setChecked(true);
		}else {
			grabSwitch.setChecked(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab);
		AppUtils.setupNavBarTitle(this, "抢单设置");
		AppUtils.registerActivity(this);
		findViews();
		setListeners();
		// This runs after setListeners, so setChecked(true) for a saved 2 fires onCheckedChanged,
		// which writes 2 back again.
		initSwitchState();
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

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.grab_open_bt:
			if (isChecked) {
				// Calling setChecked with the state the button already has fires no further
				// change, so this does not loop back into the listener.
				grabSwitch.setChecked(true);
				PreferenceUtils.putPreference(this, "setting_grab", 2);
			} else {
				grabSwitch.setChecked(false);
				PreferenceUtils.putPreference(this, "setting_grab", 1);
			}
			break;
			

		default:
			break;
		}
		
	}
}
