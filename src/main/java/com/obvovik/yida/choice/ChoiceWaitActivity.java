/*
 * Shows a waiting screen for a posted question and a list of recommended users. On creation it
 * takes the question code either from a serialized Receipt (launch code 1, which also requests the
 * wait time) or from intent extras, then starts a repeating one-second timer task. Recommended
 * users are fetched page by page with signed POST requests, and the results go into the list
 * adapter. When a Receipt event for the same question arrives and the current user is a normal
 * user, the activity opens the chat screen and finishes.
 */
package com.obvovik.yida.choice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.MyListView;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class ChoiceWaitActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout layoutWait1, layoutWait2;
	RelativeLayout networkLayout;
	private TextView networkText;
	private MyListView listView;
	private TextView exchangeText;
	private ChoiceNuserAdapter adapter;
	int tick = 0;
	ProgressDialog progressDialog;
	String questionCode;
	ArrayList<ChoiceNuser> recommendedUsers = new ArrayList<ChoiceNuser>();
	ImageLoader imageLoader;
	private int launchCode;
	private Receipt receipt;
	Timer timer;
	boolean started;
	private Long serverTime;
	DisplayImageOptions displayOptions;
	/**
	 * Built during field initialisation, so it is created on the thread constructing the activity.
	 */
	Handler uiHandler = new ChoiceWaitHandler(this);

	private void requestWaitTime() {
		// The dialog is only created and given a message here; this method does not show it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后...");
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", questionCode);
		params.put("userId", User.getInstance().uid);
		// The signature covers every parameter added so far, so it must be added last.
		params.put("sign", AppUtils.buildSignature(params));
		String getWaitTime = "http://service.example/webapp/v1/ques/getWaitTime.do";
		OkHttpUtils.post().params(params).url(getWaitTime).build().execute(new WaitStatusCallback(this));
	}

	/**
	 * The userId is not sent to the server; it is handed only to EndQuestionCallback.
	 */
	final void sendTimeout(String userId) {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", questionCode);
		params.put("source", "2");
		params.put("sign", AppUtils.buildSignature(params));
		String timeout = "http://service.example/webapp/v1/ques/timeout.do";
		OkHttpUtils.post().url(timeout).params(params).build()
				.execute(new EndQuestionCallback(this, userId));
	}

	private void initViews() {
		layoutWait1 = (RelativeLayout) this.findViewById(R.id.choice_wait_layout_1);
		layoutWait2 = (RelativeLayout) this.findViewById(R.id.choice_wait_layout_2);
		networkLayout = (RelativeLayout) findViewById(R.id.network_layout);
		networkText = (TextView) findViewById(R.id.network_text);
		listView = (MyListView) findViewById(R.id.choice_wait_list);
		exchangeText = (TextView) findViewById(R.id.choice_wait_exchange);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.choice_wait_pro_1);
		// The custom indeterminate drawable is applied only on API levels above 22.
		if (Build.VERSION.SDK_INT > 22) {
			progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.anim.progress1));
		}
		progressBar = (ProgressBar) this.findViewById(R.id.choice_wait_pro_2);
		if (Build.VERSION.SDK_INT > 22) {
			progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress1));
		}

	}

	private void bindListeners() {

		exchangeText.setOnClickListener(this);
		networkText.setOnClickListener(this);
		listView.setOnItemClickListener(new WaitItemClickListener(this));
	}

	final void loadRecommendUsers() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", questionCode);
		// lastRow pages the list: an empty string on the first load, otherwise the nuser id of the
		// last loaded entry. For example, with three users loaded, the third user's id is sent and
		// the next page follows it.
		if (recommendedUsers.size() == 0) {
			params.put("lastRow", "");
		} else {
			params.put("lastRow", recommendedUsers.get(recommendedUsers.size() - 1).getNuserId());
		}
		// Stored coordinates are used when present; otherwise these fixed defaults are sent.
		params.put("lng", (String) PreferenceUtils.getPreference(this, "lng", "116.403875"));
		params.put("lat", (String) PreferenceUtils.getPreference(this, "lat", "39.915168"));
		params.put("sign", AppUtils.buildSignature(params));
		String recommendUsers = "http://service.example/webapp/v1/ques/getRecommendNusers.do";
		OkHttpUtils.post().url(recommendUsers).params(params).build()
				.execute(new WaitListCallback(this));
	}

	final void refreshAdapter() {
		// The adapter is created and attached once; later calls point it at the current list and
		// notify it.
		if (adapter == null) {
			adapter = new ChoiceNuserAdapter(this, this, recommendedUsers);
			listView.setAdapter(adapter);
		} else {
			adapter.nusers = recommendedUsers;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the exchange button and the network retry text fall through to the same page load.
		case R.id.choice_wait_exchange:
		case R.id.network_text:
			loadRecommendUsers();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choice_wait);
		AppUtils.registerActivity(this);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.un_header)
				.showImageForEmptyUri(R.drawable.un_header).showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		EventBus.getDefault().register(this);
		AppUtils.setupNavBarTitle(this, "等待响应");
		Intent intent = getIntent();
		// A missing "code" extra gives 0, which takes the questionCode/serverTime branch.
		launchCode = intent.getIntExtra("code", 0);
		initViews();
		bindListeners();
		if (launchCode == 1) {
			// Launch code 1 reads the question code from the serialized Receipt extra.
			receipt = (Receipt) intent.getSerializableExtra("receipt");
			questionCode = receipt.getQuestionCode();
			requestWaitTime();
		} else {
			questionCode = intent.getStringExtra("questionCode");
			// serverTime is 0 when the extra is absent.
			serverTime = intent.getLongExtra("serverTime", 0);
		}
		started = true;
		timer = new Timer();
		WaitTimerTask task = new WaitTimerTask(this);
		// First run after one second, then every second, until the timer is cancelled in
		// onDestroy.
		timer.schedule(task, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops Receipt events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
		AppUtils.unregisterActivity(this);
	}

	/**
	 * EventBus delivers posted Receipt events to this method on the main thread; events for other
	 * question codes, or for non-normal users, are ignored.
	 */
	public void onEventMainThread(Receipt coming) {
		if (questionCode.equals(coming.getQuestionCode())
				&& User.getInstance().userType == User.TYPE_NORMAL_USER) {
			Intent chat = new Intent(this, ChatActivity.class);
			chat.putExtra("question", coming);
			this.startActivity(chat);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so analytics sessions open and close with the
		// activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
