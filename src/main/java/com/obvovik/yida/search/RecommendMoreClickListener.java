/*
 * Opens SearchDetailActivity with the current keyword as "content" when the recommend section's
 * more control is tapped. Unlike the nearby variant, it sends no "search" extra.
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.view.View;

class RecommendMoreClickListener implements View.OnClickListener {
    final SearchListActivity activity;

    RecommendMoreClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchDetailActivity.class);
        intent.putExtra("content", activity.keyword);
        activity.startActivity(intent);
    }
}
