/*
 * Closes ConsultActivity when the view it is attached to is clicked.
 */
package com.obvovik.yida.choice;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ConsultActivity activity;

    FinishClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
