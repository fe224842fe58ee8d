package com.obvovik.yida.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.chat.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class ChatViewHolder {
    final ChatAdapter adapter;
    TextView timeView;
    TextView statusView;
    MyVideoView videoView;
    MyVideoView previewVideoView;
    GifImageView stickerGifView;
    GifImageView emojiGifView;
    ImageView pictureView;
    ImageView thumbnailView;
    ImageView checkView;
    CircleImageView avatarView;
    ImageView playIcon;
    TextView contentView;
    ImageView loadingIcon;
    ImageView errorIcon;
    TextView nameView;
    ImageView sendStatusView;

    ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
