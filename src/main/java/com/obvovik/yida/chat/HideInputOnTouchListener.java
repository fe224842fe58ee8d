/*
 * Hides the activity's input container when a finger goes down on the watched view, and sets
 * inputContainerShown to false to match.
 */
package com.obvovik.yida.chat;

import android.view.MotionEvent;
import android.view.View;

class HideInputOnTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    HideInputOnTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.inputContainer.setVisibility(View.GONE);
                this.activity.inputContainerShown = false;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
