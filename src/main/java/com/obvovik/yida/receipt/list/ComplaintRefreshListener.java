/*
 * Turns pulls on the complaint list into requests. Pull-down clears the list so the request asks
 * for the first page; pull-up keeps the list and asks for the rows after the last one.
 */
package com.obvovik.yida.receipt.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvovik.yida.login.model.User;

class ComplaintRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ComplaintFragment fragment;

    ComplaintRefreshListener(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(User.getInstance().userType== User.TYPE_NORMAL_USER) {
            fragment.receipts.clear();
            fragment.requestReceipts();
        }else fragment.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(User.getInstance().userType== User.TYPE_NORMAL_USER) fragment.requestReceipts();
        else fragment.refreshLayout.onRefreshComplete();
    }
}
