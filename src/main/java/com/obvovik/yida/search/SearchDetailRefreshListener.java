/*
 * Connects the list's two pull gestures to paging. Pull-down empties nusers, so loadNusers sends
 * an empty lastRow and fetches the first page. Pull-up keeps the list, so the cursor comes from
 * the last loaded item and the next page is fetched.
 */
package com.obvovik.yida.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchDetailRefreshListener implements OnRefreshListener2<ListView> {
    final SearchDetailActivity activity;

    SearchDetailRefreshListener(SearchDetailActivity activity) {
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
