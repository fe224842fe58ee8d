/*
 * Click listener that hands a refresh tap to CommWebActivity.refresh, with no checks of its own.
 */
package com.obvovik.yida.common;

import android.view.View;

class WebRefreshClickListener implements View.OnClickListener {
    final CommWebActivity activity;

    WebRefreshClickListener(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
