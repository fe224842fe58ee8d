/*
 * Plays or stops the voice clip of one chat message on click. If AudioPlayer is already playing,
 * it is stopped and this row's animation goes back to its first frame. Otherwise, a message with a
 * local path plays with the animation running until LeftVoiceCompletionListener resets it. A
 * message with no path hands the download to a LeftVoiceFetchThread and plays nothing on this
 * click.
 */
package com.obvovik.yida.question;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioPlayer;

class VoicePlayListener implements View.OnClickListener {

    final AnimationDrawable drawable;
    final MessageChat message;
    final ChatMessageAdapter adapter;
    final int position;

    VoicePlayListener(ChatMessageAdapter adapter, AnimationDrawable drawable, MessageChat message, int position) {
        this.adapter = adapter;
        this.drawable = drawable;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
            if (drawable.isRunning()) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        } else {
            String path = message.getFilePath();
            if (path == null || path.equals("")) {
                new LeftVoiceFetchThread(this).start();
            } else {
                drawable.start();
                AudioPlayer.play(path, new LeftVoiceCompletionListener(this));
            }
        }
    }
}
