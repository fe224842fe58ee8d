/*
 * Thread the adapter starts when an own voice row has no local file path; it hands the message and
 * position to the activity's downloadFile.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;

class RightVoiceLoadThread extends Thread {
	final MessageChat chat;
	final int position;
	final ChatAdapter adapter;

	RightVoiceLoadThread(ChatAdapter adapter, MessageChat msg, int position) {
		this.adapter = adapter;
		this.chat = msg;
		this.position = position;
	}

	public void run() {
		this.adapter.activity.downloadFile(this.chat, this.position);
	}
}
