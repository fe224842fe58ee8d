/*
 * Paged search results list. onCreate reads the keyword ("content") and type ("search", default
 * 2), sets the title, sets up image loading and the pull-to-refresh list, then loads the first
 * page. loadNusers posts a signed request whose lastRow cursor comes from the last loaded item;
 * the result is handled by SearchDetailCallback. finishLoading creates the adapter on the first
 * call and afterwards hands it the current list and asks it to redraw. Pull-down clears nusers
 * before loading, so the request starts again from the first page.
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 搜索结果的完整列表（分页）；extra "search"为1时是附近的牛人，否则是推荐的牛人
 */
public class SearchDetailActivity extends BaseActivity {

	PullToRefreshListView listView;
	private ListView nuserListView;
	View loadingView;
	/**
	 * The adapter receives this same list, so results added here appear in the list after
	 * notifyDataSetChanged.
	 */
	ArrayList<ChoiceNuser> nusers = new ArrayList<ChoiceNuser>();
	private SearchDetailAdapter adapter;
	private String keyword;
	private int searchType;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_detail);
		AppUtils.registerActivity(this);
		Intent intent = getIntent();
		keyword = intent.getStringExtra("content");
		// Only 1 is titled as nearby; the default 2 and every other value get the recommended
		// title, and the value is also sent as the type parameter.
		searchType = intent.getIntExtra("search", 2);
		AppUtils.setupNavBarTitle(this, searchType == 1 ? "附近的牛人" : "推荐的牛人");
		imageLoader = ImageLoader.getInstance();
		// The same placeholder avatar is used while loading, for an empty URL and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header)
				.showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		loadingView = AppUtils.showNetworkErrorView(getWindow().getDecorView(), "white");
		listView = (PullToRefreshListView) findViewById(R.id.search_detail_list);
		// BOTH enables pull-down refresh and pull-up to load more.
		listView.setMode(Mode.BOTH);
		nuserListView = listView.getRefreshableView();
		listView.setOnRefreshListener(new SearchDetailRefreshListener(this));
		loadNusers();
	}

	/**
	 * 加载一页搜索结果，lastRow为已加载的最后一条
	 */
	final void loadNusers() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("content", keyword);
		params.put("type", String.valueOf(searchType));
		params.put("userId", User.getInstance().uid);
		// If no location is stored, fixed default coordinates are sent.
		params.put("lng", (String) PreferenceUtils.getPreference(this, "lng", "116.403875"));
		params.put("lat", (String) PreferenceUtils.getPreference(this, "lat", "39.915168"));
		// An empty list sends an empty lastRow, which requests the first page; otherwise the last
		// item's getLastRom value is the cursor, e.g. after 20 items the 20th item's value is
		// sent.
		if (nusers.size() == 0) {
			params.put("lastRow", "");
		} else {
			params.put("lastRow", nusers.get(nusers.size() - 1).getLastRom());
		}
		// The signature is added last so it covers every other parameter, including lastRow.
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("https://api.example/webapp/yida/v1/user/searchNusers.do").params(params).build()
				.execute(new SearchDetailCallback(this));
	}

	final void finishLoading() {
		// The adapter is created only once; later calls reuse it and just refresh it.
		if (adapter == null) {
			adapter = new SearchDetailAdapter(this, this, nusers);
			nuserListView.setAdapter(adapter);
		} else {
			adapter.nusers = nusers;
			adapter.notifyDataSetChanged();
		}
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
}
