/*
 * Shows a pull-to-refresh list of nusers for one industry. The Intent's "title" is used both as
 * the nav bar title and as the industryName request parameter. loadNusers requests a page and
 * NuserListCallback receives it, while refreshAdapter creates the adapter once and after that
 * points it at nusers and notifies it.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NuserActivity extends BaseActivity {

	PullToRefreshListView listView;
	private ListView nuserListView;
	ArrayList<ChoiceNuser> nusers;
	private NuserListAdapter nuserAdapter;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	private int industryType;
	private String industryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nuser);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header)
				.showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		Intent intent = getIntent();
		industryName = intent.getStringExtra("title");
		industryType = intent.getIntExtra("industryType", 1);
		AppUtils.setupNavBarTitle(this, industryName);
		AppUtils.registerActivity(this);
		nusers = new ArrayList<ChoiceNuser>();
		listView = (PullToRefreshListView) findViewById(R.id.nuser_list);
		// BOTH turns on pull-down and pull-up gestures, which NuserRefreshListener receives.
		listView.setMode(Mode.BOTH);
		nuserListView = (ListView) listView.getRefreshableView();
		loadNusers();
		listView.setOnItemClickListener(new NuserItemClickListener(this));
		listView.setOnRefreshListener(new NuserRefreshListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterActivity(this);
	}

	/**
	 * Called after nusers changes; the first call attaches a new adapter to the inner ListView.
	 */
	final void refreshAdapter() {
		if (nuserAdapter == null) {
			nuserAdapter = new NuserListAdapter(this, this, nusers);
			nuserListView.setAdapter(nuserAdapter);
		} else {
			nuserAdapter.nusers = nusers;
			nuserAdapter.notifyDataSetChanged();
		}
	}

	final void loadNusers() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("industryName", industryName);
		params.put("userId", User.getInstance().uid);
		// If no coordinates are stored, fixed defaults are sent; the stored values must be
		// Strings, or the casts throw ClassCastException.
		params.put("lng",
				(String) PreferenceUtils.getPreference(this, "lng", "116.403875"));
		params.put("lat",
				(String) PreferenceUtils.getPreference(this, "lat", "39.915168"));
		// An empty lastRow asks for the first page; otherwise the last loaded item's getLastRom
		// value marks where the next page starts, so after 10 items it comes from item 9.
		if (nusers.size() == 0) {
			params.put("lastRow", "");
		} else {
			params.put("lastRow", nusers.get(nusers.size() - 1).getLastRom());
		}
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("http://api.example/webapp/v1/user/getNusersByIndustry.do").params(params).build()
				.execute(new NuserListCallback(this));
	}
}
