/*
 * Click listener that finishes its held activity; setupNavBarRightImage attaches it to the left
 * image.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
