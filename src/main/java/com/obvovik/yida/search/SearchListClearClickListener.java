/*
 * Reruns the search for the current keyword after emptying the nearby and recommended lists.
 * SearchListCallback appends to those lists rather than replacing them, so they must be emptied
 * first.
 */
package com.obvovik.yida.search;

import android.view.View;

class SearchListClearClickListener implements View.OnClickListener {
    final SearchListActivity activity;

    SearchListClearClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nearbyNusers.clear();
        activity.recommendNusers.clear();
        activity.loadSearch(activity.keyword);
    }
}
