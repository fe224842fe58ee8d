/*
 * Keeps the chat input bar consistent with the text field. Any edit hides the extra input
 * container, and the send button replaces the change-type button only while the field holds
 * non-blank text.
 */
package com.obvovik.yida.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputWatcher implements TextWatcher {
    final ChatActivity activity;

    InputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.inputContainer.setVisibility(View.GONE);
        activity.inputContainerShown = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field itself is read and trimmed rather than s, so input of only spaces, such as "
        // ", still counts as empty and keeps the change-type button.
        if (activity.messageInput.getText().toString().trim().equals("")) {
            activity.changeTypeButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.changeTypeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
