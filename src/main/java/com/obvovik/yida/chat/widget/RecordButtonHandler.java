/*
 * Runs AudioRecordButton's delayed messages on the thread that constructed the button.
 * MSG_VOICE_CHANGE runs the next recording tick, and MSG_DIALOG_DISMISS closes the record dialog
 * after a too-short take.
 */
package com.obvovik.yida.chat.widget;

import android.os.Handler;
import android.os.Message;

/**
 * AudioRecordButton的计时：录音中定时刷新，录音过短的提示显示一会儿后关闭
 */
class RecordButtonHandler extends Handler {
    final AudioRecordButton button;

    RecordButtonHandler(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AudioRecordButton.MSG_VOICE_CHANGE:
                button.updateRecording();
                break;
            case AudioRecordButton.MSG_DIALOG_DISMISS:
                button.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
