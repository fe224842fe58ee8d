/*
 * When playback started by a LeftVoiceClickListener completes, stops that listener's row animation
 * if it is still running and returns it to frame 0.
 */
package com.obvovik.yida.chat;

import android.media.MediaPlayer;

class LeftVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final LeftVoiceClickListener clickListener;

	LeftVoiceCompletionListener(LeftVoiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		if (this.clickListener.drawable.isRunning()) {
			this.clickListener.drawable.stop();
			this.clickListener.drawable.selectDrawable(0);
		}
	}
}
