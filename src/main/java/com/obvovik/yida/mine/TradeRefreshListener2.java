package com.obvovik.yida.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 下拉刷新或上拉加载时，重新向接口请求数据
 */
class TradeRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TradeActivity activity;

	TradeRefreshListener2(TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.purseList = new ArrayList<>();
		this.activity.loadTradeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.loadTradeList();
	}
}
