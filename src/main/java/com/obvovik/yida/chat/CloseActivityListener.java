/*
 * Ends the chat screen: a click on the attached view finishes the activity this listener was built
 * with.
 */
package com.obvovik.yida.chat;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final ChatActivity activity;

    CloseActivityListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
