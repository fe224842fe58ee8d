/*
 * Click handler that closes the owning PersonTopicActivity by calling finish on any click.
 */
package com.obvovik.yida.topic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final PersonTopicActivity activity;

    BackClickListener(PersonTopicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
