/*
 * Retries loading when the network-error text is tapped. The list is always cleared first, so any
 * request starts from the first page, and only normal users trigger a request.
 */
package com.obvovik.yida.receipt.list;

import android.view.View;

import com.obvovik.yida.login.model.User;

class ReloadClickListener implements View.OnClickListener {
  final SolvingFragment fragment;
  
  ReloadClickListener(SolvingFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onClick(View v) {
    this.fragment.receipts.clear();
    if (User.getInstance().userType == User.TYPE_NORMAL_USER)
      this.fragment.loadReceipts(); 
  }
}
