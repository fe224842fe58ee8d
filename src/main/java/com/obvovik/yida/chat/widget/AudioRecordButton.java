/*
 * Press-and-hold voice recording button. A long press starts the shared AudioRecorder and shows a
 * RecordDialog. A Handler tick every TICK_MILLIS then adds to the duration and refreshes the
 * dialog. Touch moves switch between recording and want-to-cancel depending on how far the finger
 * has left the button. The release either hands the file to the AudioRecordCallback, discards it
 * as too short, or cancels it. reset clears the per-gesture flags after every release or cancel.
 */
package com.obvovik.yida.chat.widget;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * 按住说话的录音按钮：长按开始录音并显示录音对话框，松开结束并回调AudioRecordCallback；
 * 手指移出按钮后松开则取消，录音过短时提示并丢弃。
 */
public class AudioRecordButton extends Button implements View.OnLongClickListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    // 手指移出按钮上下超过这个距离即视为取消
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final float MIN_SECONDS = 0.6f;
    static final int MSG_VOICE_CHANGE = 1;
    static final int MSG_DIALOG_DISMISS = 2;
    static final int TICK_MILLIS = 100;

    private int state = STATE_NORMAL;
    private boolean recording;
    private boolean ready;
    private float seconds;
    final RecordDialog dialog;
    private final AudioRecorder recorder;
    private final Handler handler = new RecordButtonHandler(this);
    private AudioRecordCallback listener;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialog = new RecordDialog(context);
        recorder = AudioRecorder.getInstance(Environment.getExternalStorageDirectory() + "/nickming_recorder_audios");
        setText("按住 说话");
        setOnLongClickListener(this);
    }

    public void setAudioFinishRecorderListener(AudioRecordCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        ready = true;
        // Drops a pending too-short dismissal left from the previous gesture, so it can't close
        // the dialog this recording is about to show.
        handler.removeMessages(MSG_DIALOG_DISMISS);
        if (recorder.prepareAudio()) {
            recording = true;
            dialog.recording();
            dialog.setTime(0);
            dialog.show();
            handler.sendEmptyMessageDelayed(MSG_VOICE_CHANGE, TICK_MILLIS);
        }
        return false;
    }

    /**
     * 录音中每TICK_MILLIS一次：累计时长，刷新对话框的时长和音量
     */
    final void updateRecording() {
        if (recording) {
            // The duration counts ticks, not wall time. After 17 ticks seconds is about 1.7, and
            // the dialog shows 1 because the cast truncates.
            seconds += TICK_MILLIS / 1000f;
            dialog.setTime((int) seconds);
            dialog.setVolume(recorder.getVolumeLevel(7));
            // Each tick posts the next one only while recording, and reset removes any tick still
            // queued.
            handler.sendEmptyMessageDelayed(MSG_VOICE_CHANGE, TICK_MILLIS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // No long press happened in this gesture, so nothing was recorded; only the button
                // text is restored.
                if (!ready) {
                    reset();
                    break;
                }
                // This branch covers both a failed prepareAudio and a short take. For example, 5
                // ticks give 0.5 s, which is below MIN_SECONDS, while 7 ticks (0.7 s) pass. The
                // too-short hint stays for 1300 ms before the handler closes the dialog.
                if (!recording || seconds < MIN_SECONDS) {
                    dialog.tooShort();
                    recorder.cancel();
                    handler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else if (state == STATE_RECORDING) {
                    dialog.dismiss();
                    recorder.release();
                    if (listener != null) {
                        // This runs before reset, which zeroes seconds. The path is still set here
                        // because release, unlike cancel, keeps it.
                        listener.onFileSelected(seconds, recorder.getCurrentFilePath());
                    }
                } else {
                    recorder.cancel();
                    dialog.dismiss();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (ready) {
                    cancelRecording();
                }
                break;
            default:
                break;
        }
        // Passing the event on keeps the Button's own long-press detection, which is what calls
        // onLongClick.
        return super.onTouchEvent(event);
    }

    /**
     * 取消录音（如没有录音权限时）：停止并删除录音、关闭对话框、按钮复位
     */
    public void cancelRecording() {
        recorder.cancel();
        dialog.dismiss();
        reset();
    }

    private void reset() {
        recording = false;
        ready = false;
        seconds = 0;
        handler.removeMessages(MSG_VOICE_CHANGE);
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        // Coordinates are pixels relative to the button. For a 100-pixel-tall button, y = -40
        // still counts as recording and y = -60 as cancel; any x beyond either side cancels.
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int newState) {
        if (state != newState) {
            state = newState;
            switch (newState) {
                case STATE_NORMAL:
                    setText("按住 说话");
                    break;
                case STATE_RECORDING:
                    setText("松开 结束");
                    // ACTION_DOWN also lands here before the long press fires; since recording is
                    // still false, only the text changes.
                    if (recording) {
                        dialog.recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText("松开手指，取消发送");
                    dialog.wantToCancel();
                    break;
                default:
                    break;
            }
        }
    }
}
