/*
 * Toggles the extra input container of the chat screen, keeping its state in inputContainerShown.
 * Opening the container first hides the soft keyboard for the clicked view's window. Both branches
 * leave the text-send row visible and the record button gone, so only the container's visibility
 * differs.
 */
package com.obvovik.yida.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputListener implements View.OnClickListener {

    final ChatActivity activity;

    ToggleInputListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.inputContainerShown) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.inputContainer.setVisibility(View.VISIBLE);
            activity.textSendLayout.setVisibility(View.VISIBLE);
            activity.recordButton.setVisibility(View.GONE);
            activity.inputContainerShown = true;
        } else {
            activity.inputContainer.setVisibility(View.GONE);
            activity.textSendLayout.setVisibility(View.VISIBLE);
            activity.recordButton.setVisibility(View.GONE);
            activity.inputContainerShown = false;
        }
    }
}
