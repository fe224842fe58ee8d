/*
 * Reloads trade records on pull. Pulling down starts over with a fresh purseList and resets every
 * monthFirstFlags entry to true and every monthFirstPositions entry to "-1", keeping their sizes.
 * Pulling up keeps the current list and loads again.
 */
package com.obvovik.yida.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 下拉刷新或上拉加载时，重新向接口请求数据
 */
class TradeDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TradeActivity activity;

	TradeDetailRefreshListener(TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.purseList = new ArrayList<>();
		Collections.fill(this.activity.monthFirstFlags, true);
		Collections.fill(this.activity.monthFirstPositions, "-1");
		this.activity.loadTradeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.loadTradeList();
	}
}
