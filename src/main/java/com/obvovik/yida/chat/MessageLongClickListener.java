/*
 * Opens ChatActivity's message menu for the message whose row was long-pressed.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class MessageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final MessageChat message;

    MessageLongClickListener(ChatAdapter adapter, MessageChat message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showMessageMenu(message);
        // Returning true marks the long press as consumed, so the view does not also fire a click.
        return true;
    }
}
