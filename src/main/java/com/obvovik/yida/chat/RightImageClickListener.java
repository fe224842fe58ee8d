/*
 * Opens ImageDetailActivity for an own image: although the row displays the local file, the intent
 * carries a one-element "data" list holding the message's getFurl value, with "position" 0
 * selecting that entry.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.ImageDetailActivity;

import java.util.ArrayList;

class RightImageClickListener implements View.OnClickListener {
	final MessageChat chat;
	final ChatAdapter adapter;

	RightImageClickListener(ChatAdapter adapter, MessageChat msg) {
		this.adapter = adapter;
		this.chat = msg;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity, ImageDetailActivity.class);
		ArrayList data = new ArrayList();
		data.add(this.chat.getFurl());
		intent.putExtra("data", data);
		intent.putExtra("position", 0);
		this.adapter.activity.startActivity(intent);
	}
}
