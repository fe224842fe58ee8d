/*
 * Shows the results of one keyword search as two lists of people, nearby and recommended, each
 * under a header row that starts hidden. onCreate reads the keyword from the content extra, builds
 * the views, then sends one signed POST whose answer goes to SearchListCallback. finishLoading and
 * updateHeaders are the package-level hooks for redrawing once results are in.
 */
package com.obvovik.yida.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果：附近的牛人和推荐的牛人，各显示前4位
 */
public class SearchListActivity extends BaseActivity {

	String keyword;
	ArrayList<ChoiceNuser> allNusers = new ArrayList<ChoiceNuser>();
	ArrayList<ChoiceNuser> nearbyNusers = new ArrayList<ChoiceNuser>();
	ArrayList<ChoiceNuser> recommendNusers = new ArrayList<ChoiceNuser>();

	View loadingView;
	View emptyView;
	View contentView;
	View nearbyHeader;
	View recommendHeader;
	private ListView nearbyListView;
	private ListView recommendListView;
	private SearchListAdapter nearbyAdapter;
	private SearchListAdapter recommendAdapter;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		AppUtils.registerActivity(this);
		keyword = getIntent().getStringExtra("content");
		AppUtils.setupNavBarTitle(this, keyword);
		imageLoader = ImageLoader.getInstance();
		// Every image state (loading, empty URI, failure) falls back to the same default avatar;
		// bitmaps are cached in memory and on disk and turned by their EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header)
				.showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		// initViews must come before loadSearch, because finishLoading and updateHeaders
		// dereference the adapters and headers it creates.
		initViews();
		loadSearch(keyword);
	}

	private void initViews() {
		loadingView = findViewById(R.id.network_layout);
		emptyView = findViewById(R.id.search_list_empty);
		contentView = findViewById(R.id.search_list_content);
		nearbyListView = (ListView) findViewById(R.id.search_list_nearby);
		recommendListView = (ListView) findViewById(R.id.search_list_recommend);

		// Both headers are inflated with no parent and start GONE, so a group with no results
		// shows no title row until updateHeaders reveals it.
		nearbyHeader = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
		((TextView) nearbyHeader.findViewById(R.id.search_header_title)).setText("附近的牛人");
		nearbyHeader.findViewById(R.id.search_header_more).setOnClickListener(new NearbyMoreClickListener(this));
		nearbyHeader.setVisibility(View.GONE);
		recommendHeader = LayoutInflater.from(this).inflate(R.layout.item_search_header, null);
		((TextView) recommendHeader.findViewById(R.id.search_header_title)).setText("推荐的牛人");
		recommendHeader.findViewById(R.id.search_header_more).setOnClickListener(new RecommendMoreClickListener(this));
		recommendHeader.setVisibility(View.GONE);
		// Headers are added before setAdapter, which older platform versions require; with
		// isSelectable false the header gets no item clicks, yet it still counts as position 0 in
		// the positions the item click listeners receive.
		nearbyListView.addHeaderView(nearbyHeader, null, false);
		recommendListView.addHeaderView(recommendHeader, null, false);

		nearbyAdapter = new SearchListAdapter(this, this, nearbyNusers);
		nearbyListView.setAdapter(nearbyAdapter);
		recommendAdapter = new SearchListAdapter(this, this, recommendNusers);
		recommendListView.setAdapter(recommendAdapter);

		nearbyListView.setOnItemClickListener(new NearbyNuserItemClickListener(this));
		recommendListView.setOnItemClickListener(new RecommendNuserItemClickListener(this));
		loadingView.setOnClickListener(new SearchListClearClickListener(this));
	}

	/**
	 * 按关键字搜索牛人，结果中type为1的是附近的牛人，其余为推荐的牛人
	 */
	final void loadSearch(String keyword) {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("content", keyword);
		params.put("userId", User.getInstance().uid);
		// Coordinates are read as strings, with a fixed fallback when none were saved; a value
		// saved under these keys as another type would make getString throw ClassCastException.
		params.put("lng", (String) PreferenceUtils.getPreference(this, "lng", "116.403875"));
		params.put("lat", (String) PreferenceUtils.getPreference(this, "lat", "39.915168"));
		// The signature is put last, when the map already holds every other entry, so
		// buildSignature sees them all; a parameter added after this line would not be part of its
		// input.
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("https://api.example/webapp/yida/v1/user/searchNusers.do").params(params).build()
				.execute(new SearchListCallback(this));
	}

	/**
	 * Only tells both adapters to redraw from the data they hold; it changes no result list
	 * itself.
	 */
	final void finishLoading() {
		nearbyAdapter.notifyDataSetChanged();
		recommendAdapter.notifyDataSetChanged();
	}

	/**
	 * 有结果的分组显示其标题行（没有结果的分组由回调隐藏）
	 */
	final void updateHeaders() {
		// A group is revealed only when it has at least one person; this method never hides a
		// header, so hiding is up to its caller.
		if (nearbyNusers.size() > 0) {
			nearbyHeader.setVisibility(View.VISIBLE);
		}
		if (recommendNusers.size() > 0) {
			recommendHeader.setVisibility(View.VISIBLE);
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
