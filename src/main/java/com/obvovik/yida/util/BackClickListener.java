/*
 * Click listener that finishes the activity it holds, used for the navigation-bar back image.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
