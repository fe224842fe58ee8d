/*
 * Finishes WaitExceptActivity when the view it is attached to is clicked.
 */
package com.obvovik.yida.question;

import android.view.View;

class WaitExceptCloseListener implements View.OnClickListener {
    final WaitExceptActivity activity;

    WaitExceptCloseListener(WaitExceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
