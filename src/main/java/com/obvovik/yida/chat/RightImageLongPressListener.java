/*
 * Long-press handler for an own image that asks the chat activity to show its message menu for
 * this message, returning true to consume the press.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class RightImageLongPressListener implements View.OnLongClickListener {
	final MessageChat chat;
	final ChatAdapter adapter;

	RightImageLongPressListener(ChatAdapter adapter, MessageChat msg) {
		this.adapter = adapter;
		this.chat = msg;
	}

	public boolean onLongClick(View v) {
		this.adapter.activity.showMessageMenu(this.chat);
		return true;
	}
}
