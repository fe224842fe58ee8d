/*
 * Click listener that finishes its held activity; setupNavBar attaches it to the left image.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
