package com.obvovik.yida.question;

import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.chat.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class ViewHolder {
    TextView titleText;
    TextView timeText;
    TextView contentText;
    TextView countText;
    GifImageView loadingGif;
    GifImageView sendingGif;
    ImageView arrowImage;
    ImageView shareImage;
    ImageView voiceIcon;
    ImageView iconImage;
    ImageView badgeImage;
    ImageView rightBadgeImage;
    MyVideoView videoView;
    MyVideoView previewVideoView;
    CircleImageView avatarImage;
    ImageView statusImage;
    final ChatMessageAdapter adapter;

    ViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
