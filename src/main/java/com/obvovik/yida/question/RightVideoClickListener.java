/*
 * Plays a chat message's video. A click starts VideoDetailActivity from the adapter's activity
 * with the message's furl as the url extra, and does nothing when furl is null or empty, so the
 * player is never opened without a source.
 */
package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.VideoDetailActivity;
import com.obvovik.yida.chat.models.MessageChat;

class RightVideoClickListener implements View.OnClickListener {

    final MessageChat message;
    final ChatMessageAdapter adapter;

    RightVideoClickListener(ChatMessageAdapter adapter, MessageChat message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (message.getFurl() != null && !message.getFurl().equals("")) {
            Intent intent = new Intent(adapter.activity, VideoDetailActivity.class);
            intent.putExtra("url", message.getFurl());
            adapter.activity.startActivity(intent);
        }
    }
}
