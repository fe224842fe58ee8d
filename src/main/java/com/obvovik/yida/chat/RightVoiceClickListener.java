/*
 * Toggles playback for an own voice message. If AudioPlayer reports it is playing, playback stops
 * and this row's animation, if running, returns to frame 0; otherwise the local file plays with
 * the animation started and a completion listener to reset it, or, with no local path, a
 * RightVoiceFetchThread starts.
 */
package com.obvovik.yida.chat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioPlayer;

class RightVoiceClickListener implements View.OnClickListener {
	final AnimationDrawable drawable;
	final MessageChat chat;
	final int position;
	final ChatAdapter adapter;

	RightVoiceClickListener(ChatAdapter adapter, AnimationDrawable anim, MessageChat msg,
			int position) {
		this.adapter = adapter;
		this.drawable = anim;
		this.chat = msg;
		this.position = position;
	}

	public void onClick(View v) {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
			if (this.drawable.isRunning()) {
				this.drawable.stop();
				this.drawable.selectDrawable(0);
			}
		} else {
			String furl = this.chat.getFilePath();
			if (furl != null && !furl.equals("")) {
				this.drawable.start();
				AudioPlayer.play(furl, new RightVoiceCompletionListener(this));
			} else {
				new RightVoiceFetchThread(this).start();
			}
		}
	}
}
