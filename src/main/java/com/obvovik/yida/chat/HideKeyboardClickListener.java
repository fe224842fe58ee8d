/*
 * Switches the chat input bar to record mode. The keyboard and record buttons appear, while the
 * text layout, voice button, extra input container and send button are hidden. Then the soft
 * keyboard is closed.
 */
package com.obvovik.yida.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final ChatActivity activity;

    HideKeyboardClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboardButton.setVisibility(View.VISIBLE);
        activity.voiceButton.setVisibility(View.GONE);
        activity.textSendLayout.setVisibility(View.GONE);
        activity.recordButton.setVisibility(View.VISIBLE);
        activity.changeTypeButton.setVisibility(View.VISIBLE);
        activity.inputContainer.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.GONE);
        // The manager is fetched and stored on the activity here, and ShowKeyboardClickListener
        // later reads it without fetching it.
        activity.inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.messageInput
                .getWindowToken(), 0);
    }
}
