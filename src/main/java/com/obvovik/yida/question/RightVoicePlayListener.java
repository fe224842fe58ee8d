/*
 * Toggles voice playback for one chat row. A click while AudioPlayer is playing stops it and
 * resets this row's animation. Otherwise, a message with a local file path plays with the
 * animation running, and RightVoiceCompletionListener resets the animation at the end. A message
 * with no path starts a RightVoiceFetchThread to download it instead.
 */
package com.obvovik.yida.question;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioPlayer;

class RightVoicePlayListener implements View.OnClickListener {

    final AnimationDrawable drawable;
    final MessageChat message;
    final ChatMessageAdapter adapter;
    final int position;

    RightVoicePlayListener(ChatMessageAdapter adapter, AnimationDrawable drawable, MessageChat message, int position) {
        this.adapter = adapter;
        this.drawable = drawable;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // AudioPlayer is checked as a whole, so this click stops any playback, including another
        // row's, but it resets only this row's drawable.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
            if (drawable.isRunning()) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        } else {
            String path = message.getFilePath();
            if (path == null || path.equals("")) {
                new RightVoiceFetchThread(this).start();
            } else {
                drawable.start();
                AudioPlayer.play(path, new RightVoiceCompletionListener(this));
            }
        }
    }
}
