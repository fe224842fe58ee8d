/*
 * Click handler that passes every click straight to its SearchActivity's startSearch.
 */
package com.obvovik.yida.search;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSearch();
    }
}
