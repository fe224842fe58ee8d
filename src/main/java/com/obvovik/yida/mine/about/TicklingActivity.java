/*
 * The feedback entry screen. Its view fields are package-private because FeedbackClickListener
 * reads the text from newContent and FeedbackCallback toggles layout, successLayout and submitText
 * once the server accepts the feedback. onCreate sets up the navigation bar with a right-hand
 * submit text wired to submitListener, then finds the views and attaches a FeedbackCountWatcher to
 * the input.
 */
package com.obvovik.yida.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class TicklingActivity extends BaseActivity {

	EditText newContent;
	TextView submitText;
	TextView countText;
	RelativeLayout layout;
	LinearLayout successLayout;
	/**
	 * This listener is created during construction, before any view exists; that works because it
	 * only reads the views when a click arrives after onCreate.
	 */
	private View.OnClickListener submitListener = new FeedbackClickListener(
			this);

	private void initViews() {
		newContent = (EditText) this.findViewById(R.id.tickling_new_content);
		successLayout = (LinearLayout) this.findViewById(R.id.tickling_success);
		layout = (RelativeLayout) this.findViewById(R.id.tickling_layout);
		submitText = (TextView) this.findViewById(R.id.navbar_text_right);
		countText = (TextView) this
				.findViewById(R.id.commend_neng_count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickling);
		AppUtils.registerActivity(this);
		AppUtils.setupNavBarRightText(this, "意见反馈", "提交", submitListener);
		initViews();
		newContent.addTextChangedListener(new FeedbackCountWatcher(this));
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
