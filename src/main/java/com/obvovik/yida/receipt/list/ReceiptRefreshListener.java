/*
 * Drives pull-to-refresh on the receipt list. Pulling down clears the list, so loadReceipts starts
 * from the first page. Pulling up keeps the list, so loadReceipts sends the last question id and
 * the next page is appended.
 */
package com.obvovik.yida.receipt.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvovik.yida.login.model.User;

class ReceiptRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final SolvingFragment fragment;
  
  ReceiptRefreshListener(SolvingFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
      this.fragment.receipts.clear();
      this.fragment.loadReceipts();
    } else {
      // No request is sent for users who are not normal users, so the indicator is stopped here
      // instead of in ReceiptListCallback.onAfter.
      this.fragment.refreshList.onRefreshComplete();
    } 
  }
  
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
      this.fragment.loadReceipts();
    } else {
      this.fragment.refreshList.onRefreshComplete();
    } 
  }
}
