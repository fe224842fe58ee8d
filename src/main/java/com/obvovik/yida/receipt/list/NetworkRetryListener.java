/*
 * Click handler for the network-error text. For a normal user it empties the fragment's list and
 * fetches the first page again; for any other user a tap does nothing.
 */
package com.obvovik.yida.receipt.list;

import android.view.View;

import com.obvovik.yida.login.model.User;

class NetworkRetryListener implements View.OnClickListener {
    final ReceiptListFragment fragment;

    NetworkRetryListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            fragment.receipts.clear();
            fragment.requestReceipts();
        }
    }
}
