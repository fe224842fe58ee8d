/*
 * Holds the views of one chat list row: paired left and right content text, voice length text,
 * GIF, voice animation, voice, video image and video views, plus an avatar and a status image.
 * Only the adapter reference is set by the constructor; each view field stays null until it is
 * assigned.
 */
package com.obvovik.yida.question;

import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.chat.widget.MyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class ViewHolder {
    TextView leftContentText;
    TextView rightContentText;
    TextView leftVoiceLengthText;
    TextView rightVoiceLengthText;
    GifImageView leftGifImage;
    GifImageView rightGifImage;
    ImageView leftVoiceAnimImage;
    ImageView rightVoiceAnimImage;
    ImageView leftVoiceImage;
    ImageView rightVoiceImage;
    ImageView leftVideoImage;
    ImageView rightVideoImage;
    MyVideoView leftVideoView;
    MyVideoView rightVideoView;
    CircleImageView avatarImage;
    ImageView statusImage;
    final ChatMessageAdapter adapter;

    ViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
