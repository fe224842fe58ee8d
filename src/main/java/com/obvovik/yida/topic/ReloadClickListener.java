/*
 * Click handler that retries loading the topic list by calling loadDynamicList on the activity.
 */
package com.obvovik.yida.topic;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    private final PersonTopicActivity activity;

    ReloadClickListener(PersonTopicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadDynamicList();
    }
}
