/*
 * Switches the input bar back to text mode. It shows the text layout and voice button, hides the
 * record, keyboard and send buttons and the extra container, then forces the soft keyboard up for
 * the message field.
 */
package com.obvovik.yida.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ShowKeyboardClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboardButton.setVisibility(View.GONE);
        activity.voiceButton.setVisibility(View.VISIBLE);
        activity.textSendLayout.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.GONE);
        activity.changeTypeButton.setVisibility(View.VISIBLE);
        activity.inputContainer.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.GONE);
        // This uses the manager already stored on the activity, and this class never fetches it,
        // so it must be set before a click.
        activity.inputMethodManager.showSoftInput(activity.messageInput, InputMethodManager
                .SHOW_FORCED);
    }
}
