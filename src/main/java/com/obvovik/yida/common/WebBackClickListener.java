/*
 * Back button for CommWebActivity: it steps back through the web view's history while any remains,
 * and closes the activity only from the first page.
 */
package com.obvovik.yida.common;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final CommWebActivity activity;

    WebBackClickListener(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
