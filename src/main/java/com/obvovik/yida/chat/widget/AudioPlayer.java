/*
 * Plays one local audio file at a time through a single MediaPlayer kept in a static field. play
 * creates the player on first use and resets it before later uses. stop halts playback only while
 * something is playing. release frees the player, so the next play builds a new one.
 */
package com.obvovik.yida.chat.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放：整个应用共用一个MediaPlayer，同一时间只播放一段语音
 */
public final class AudioPlayer {
    private static MediaPlayer mediaPlayer;

    private AudioPlayer() {
    }

    /**
     * 播放本地语音文件；播放结束（或无法播放）时回调listener
     */
    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to its idle state, and setDataSource is only accepted in
            // that state.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // 文件无法播放：复位播放器，并让调用者结束播放动画
            mediaPlayer.reset();
            listener.onCompletion(mediaPlayer);
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
