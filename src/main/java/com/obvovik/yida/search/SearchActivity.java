/*
 * Search entry screen: onCreate sets up the layout and the nav bar title and attaches a click
 * listener to the search button. startSearch trims the input; empty input shows a toast and stays
 * on the screen. Otherwise it opens SearchListActivity with the keyword in the "content" extra.
 * The lifecycle methods pair AppUtils registration and analytics session calls.
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

/**
 * 搜索入口：输入关键字后进入搜索结果页
 */
public class SearchActivity extends BaseActivity {

	EditText searchEdit;
	private Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		AppUtils.registerActivity(this);
		AppUtils.setupNavBarTitle(this, "搜索");
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
	}

	/**
	 * 以输入的关键字打开搜索结果页
	 */
	final void startSearch() {
		// trim makes input made only of spaces count as empty, so it never starts a search.
		String keyword = searchEdit.getText().toString().trim();
		if (keyword.equals("")) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, SearchListActivity.class);
		// The trimmed keyword is sent, so surrounding spaces never reach the result page.
		intent.putExtra("content", keyword);
		startActivity(intent);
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
