/*
 * Opens a chat message's image full screen. Each click builds a one-element list holding the
 * message's furl and starts ImageDetailActivity from the adapter's activity, with that list as
 * data and position 0, the only valid index.
 */
package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.ImageDetailActivity;

import java.util.ArrayList;

class LeftImageClickListener implements View.OnClickListener {

    final MessageChat message;
    final ChatMessageAdapter adapter;

    LeftImageClickListener(ChatMessageAdapter adapter, MessageChat message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<>();
        images.add(message.getFurl());
        i.putExtra("data", images);
        i.putExtra("position", 0);
        adapter.activity.startActivity(i);
    }
}
