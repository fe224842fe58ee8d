/*
 * Holds the views of one chat row for ChatAdapter: left and right variants of the text, voice
 * length, voice animation, image, video and video preview views, plus an avatar and a resend icon.
 */
package com.obvovik.yida.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.chat.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class ChatViewHolder {
    final ChatAdapter adapter;
    /**
     * The constructor sets only the adapter, so each view field stays null until it is assigned.
     */
    TextView rightTextView;
    TextView rightVoiceLengthView;
    MyVideoView leftVideoView;
    MyVideoView rightVideoView;
    GifImageView rightImageView;
    GifImageView leftImageView;
    ImageView leftVoiceView;
    ImageView rightVoiceView;
    ImageView resendIcon;
    CircleImageView avatarView;
    ImageView leftVideoImage;
    TextView leftVoiceLengthView;
    ImageView leftVoiceAnimView;
    ImageView rightVoiceAnimView;
    TextView leftTextView;
    ImageView rightVideoImage;

    ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
