/*
 * Retries the evaluate list from the first page when the network message is tapped: it clears
 * receipts, then requests only for a normal user.
 */
package com.obvovik.yida.receipt.list;

import android.view.View;

import com.obvovik.yida.login.model.User;

class RetryClickListener implements View.OnClickListener {
    final EvaluateFragment fragment;

    RetryClickListener(EvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.receipts.clear();
        if(User.getInstance().userType== User.TYPE_NORMAL_USER) fragment.requestReceipts();
    }
}
