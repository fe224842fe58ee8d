package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.ImageDetailActivity;

import java.util.ArrayList;

class LeftImageClickListener implements View.OnClickListener {

    final MessageChat message;
    final ChatMessageAdapter activity;

    LeftImageClickListener(ChatMessageAdapter activity, MessageChat message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.activity, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<>();
        images.add(message.getFurl());
        i.putExtra("data", images);
        i.putExtra("position", 0);
        activity.activity.startActivity(i);
    }
}
