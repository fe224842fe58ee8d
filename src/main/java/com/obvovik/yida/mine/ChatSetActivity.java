/*
 * Shows the chat settings screen, which has one row that opens a confirmation dialog for clearing
 * all chat records. onCreate registers the activity with AppUtils and binds the click listener,
 * and onDestroy unregisters it. onPause and onResume report the page to the Umeng analytics agent.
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

public class ChatSetActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout emptyLayout;
	
	private void findViews(){
		emptyLayout = (RelativeLayout) findViewById(R.id.chat_set_empty);
	}
	
	private void setListeners(){
		emptyLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_set);
		AppUtils.setupNavBarTitle(this, "聊天");
		AppUtils.registerActivity(this);
		// findViews must run before setListeners, or emptyLayout is still null when the listener
		// is attached.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_set_empty:
			View emptyView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
			CommonDialogBuilder emptyBuilder = new CommonDialogBuilder(this, 2);
			// Confirm goes to ChatClearClickListener and cancel to ChatSetCancelListener, and each
			// gets the builder. create() is called last, after the content view, message and both
			// buttons are set.
			emptyBuilder.setContentView(emptyView).setMessage("将清空所有聊天记录")
					.setPositiveButton("确定", new ChatClearClickListener(this, emptyBuilder))
					.setNegativeButton("取消", new ChatSetCancelListener(this, emptyBuilder)).create();
			break;

		default:
			break;
		}
		
	}
}
