/*
 * Starts VideoDetailActivity for a received video, passing the message's getFurl value as the
 * "url" extra; when that value is null or empty the click does nothing.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class LeftVideoClickListener implements View.OnClickListener {
	final MessageChat chat;
	final ChatAdapter adapter;

	LeftVideoClickListener(ChatAdapter adapter, MessageChat msg) {
		this.adapter = adapter;
		this.chat = msg;
	}

	public void onClick(View v) {
		if (this.chat.getFurl() != null && !this.chat.getFurl().equals("")) {
			Intent intent = new Intent(this.adapter.activity, VideoDetailActivity.class);
			intent.putExtra("url", this.chat.getFurl());
			this.adapter.activity.startActivity(intent);
		}
	}
}
