/*
 * Drives NuserActivity's pull-to-refresh list. Pulling down clears the users and loads again, and
 * pulling up calls loadNusers to fetch more.
 */
package com.obvovik.yida.choice;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NuserRefreshListener implements OnRefreshListener2<ListView>{
	final NuserActivity activity;
	
	NuserRefreshListener(NuserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		activity.nusers.clear();
		activity.loadNusers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		activity.loadNusers();
	}

}
