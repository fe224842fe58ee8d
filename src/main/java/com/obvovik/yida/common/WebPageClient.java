/*
 * Web view client for CommWebActivity that hides its progress bar once a page finishes loading.
 */
package com.obvovik.yida.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final CommWebActivity activity;

    WebPageClient(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Loading every URL in this same view and returning true keeps link taps inside the app,
        // instead of handing them to a browser.
        view.loadUrl(url);
        return true;
    }
}
