/*
 * Shows four toggles for new-message alerts and stores each as a boolean preference:
 * "set_new_message", "set_inform", "set_voice" and "set_shake". onCreate looks up the views,
 * attaches this activity as the shared change listener and then loads the saved states, each of
 * which defaults to false. onCheckedChanged writes every change back. It also shows or hides
 * informLayout with the message switch and voiceLayout with the voice switch.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;

public class NewMessageSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private ToggleButton messageSwitch, informSwitch, voiceSwitch, shakeSwitch;
	private RelativeLayout voiceLayout, informLayout;
	
	private void findViews(){
		messageSwitch = (ToggleButton) findViewById(R.id.message_open_bt);
		informSwitch = (ToggleButton) findViewById(R.id.inform_open_bt);
		voiceSwitch = (ToggleButton) findViewById(R.id.voice_open_bt);
		shakeSwitch = (ToggleButton) findViewById(R.id.shake_open_bt);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_layout);
		informLayout = (RelativeLayout) findViewById(R.id.inform_layout);
	}
	
	private void setListeners(){
		messageSwitch.setOnCheckedChangeListener(this);
		informSwitch.setOnCheckedChangeListener(this);
		voiceSwitch.setOnCheckedChangeListener(this);
		shakeSwitch.setOnCheckedChangeListener(this);
	}
	
	private void initSwitchState(){
		// Listeners are already attached, so setChecked fires onCheckedChanged only when the saved
		// value differs from the switch's current state. That call rewrites the same preference
		// and sets the linked layout's visibility. Otherwise the layout keeps the visibility it
		// got from the layout file.
		if ((boolean) PreferenceUtils.getPreference(this, "set_new_message", false)) {
			messageSwitch.setChecked(true);
		}else {
			messageSwitch.setChecked(false);
		}
		
		if ((boolean) PreferenceUtils.getPreference(this, "set_voice", false)) {
			voiceSwitch.setChecked(true);
		}else {
			voiceSwitch.setChecked(false);
		}
		
		if ((boolean) PreferenceUtils.getPreference(this, "set_inform", false)) {
			informSwitch.setChecked(true);
		}else {
			informSwitch.setChecked(false);
		}
		
		if ((boolean) PreferenceUtils.getPreference(this, "set_shake", false)) {
			shakeSwitch.setChecked(true);
		}else {
			shakeSwitch.setChecked(false);
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message_set);
		AppUtils.setupNavBarTitle(this, "新消息提醒");
		AppUtils.registerActivity(this);
		findViews();
		setListeners();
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
		case R.id.message_open_bt:
			// Checking the message switch shows informLayout. Unchecking it hides the layout with
			// GONE, so it takes no space on screen.
			if (isChecked) {
				// setChecked with the state the switch already has fires no further change, so
				// these calls do not recurse into this method.
				messageSwitch.setChecked(true);
				informLayout.setVisibility(View.VISIBLE);
				PreferenceUtils.putPreference(this, "set_new_message" , true);
			} else {
				messageSwitch.setChecked(false);
				informLayout.setVisibility(View.GONE);
				PreferenceUtils.putPreference(this, "set_new_message" , false);
			}
			break;
			
		case R.id.inform_open_bt:
			if (isChecked) {
				informSwitch.setChecked(true);
				PreferenceUtils.putPreference(this, "set_inform" , true);
			} else {
				informSwitch.setChecked(false);
				PreferenceUtils.putPreference(this, "set_inform" , false);
			}
			break;
		
		case R.id.voice_open_bt:
			if (isChecked) {
				voiceSwitch.setChecked(true);
				// voiceLayout follows the voice switch in the same way that informLayout follows
				// the message switch.
				voiceLayout.setVisibility(View.VISIBLE);
				PreferenceUtils.putPreference(this, "set_voice" , true);
			} else {
				voiceSwitch.setChecked(false);
				voiceLayout.setVisibility(View.GONE);
				PreferenceUtils.putPreference(this, "set_voice" , false);
			}
			break;
		
		case R.id.shake_open_bt:
			// The shake and inform switches only store their state and change no layout.
			if (isChecked) {
				shakeSwitch.setChecked(true);
				PreferenceUtils.putPreference(this, "set_shake" , true);
			} else {
				shakeSwitch.setChecked(false);
				PreferenceUtils.putPreference(this, "set_shake" , false);
			}
			break;
		
		default:
			break;
		}
	}
	
}
