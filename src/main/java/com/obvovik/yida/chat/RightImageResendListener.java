/*
 * Resend-icon handler for an own image message: calls the activity's uploadFile with the message,
 * the argument 2 and the row position plus one.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class RightImageResendListener implements View.OnClickListener {
	final MessageChat chat;
	final int position;
	final ChatAdapter adapter;

	RightImageResendListener(ChatAdapter adapter, MessageChat msg, int position) {
		this.adapter = adapter;
		this.chat = msg;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.activity.uploadFile(chat, 2, position + 1);
	}
}
