/*
 * Long-press handler on received text bubbles that asks the chat activity to show its message menu
 * for this message, consuming the press.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class TextLongPressListener implements View.OnLongClickListener {
	final ChatAdapter adapter;
	final MessageChat chat;

	TextLongPressListener(ChatAdapter adapter, MessageChat chat) {
		this.adapter = adapter;
		this.chat = chat;
	}

	public boolean onLongClick(View v) {
		this.adapter.activity.showMessageMenu(this.chat);
		return true;
	}
}
