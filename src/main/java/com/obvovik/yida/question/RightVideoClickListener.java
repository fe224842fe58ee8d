package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.VideoDetailActivity;
import com.obvovik.yida.chat.models.MessageChat;

class RightVideoClickListener implements View.OnClickListener {

    final MessageChat message;
    final ChatMessageAdapter activity;

    RightVideoClickListener(ChatMessageAdapter activity, MessageChat message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (message.getFurl() != null && !message.getFurl().equals("")) {
            Intent intent = new Intent(activity.activity, VideoDetailActivity.class);
            intent.putExtra("url", message.getFurl());
            activity.activity.startActivity(intent);
        }
    }
}
