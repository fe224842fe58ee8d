/*
 * When playback started by a RightVoiceClickListener completes, stops that listener's row
 * animation if it is still running and returns it to frame 0.
 */
package com.obvovik.yida.chat;

import android.media.MediaPlayer;

class RightVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final RightVoiceClickListener clickListener;

	RightVoiceCompletionListener(RightVoiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		if (this.clickListener.drawable.isRunning()) {
			this.clickListener.drawable.stop();
			this.clickListener.drawable.selectDrawable(0);
		}
	}
}
