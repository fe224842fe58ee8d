/*
 * Opens VideoDetailActivity for an own video, preferring the local file path as the "url" extra
 * and falling back to getFurl; if both are null or empty the activity still starts, just without a
 * "url" extra.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;

class RightVideoClickListener implements View.OnClickListener {
	final MessageChat chat;
	final ChatAdapter adapter;

	RightVideoClickListener(ChatAdapter adapter, MessageChat msg) {
		this.adapter = adapter;
		this.chat = msg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity, VideoDetailActivity.class);
		if (this.chat.getFilePath() != null && !this.chat.getFilePath().equals("")) {
			intent.putExtra("url", this.chat.getFilePath());
		} else if (this.chat.getFurl() != null && !this.chat.getFurl().equals("")) {
			intent.putExtra("url", this.chat.getFurl());
		}
		this.adapter.activity.startActivity(intent);
	}
}
