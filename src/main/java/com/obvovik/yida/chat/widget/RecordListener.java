/*
 * Notified by RecordTimerTask right after finishRecording, once timeCount reaches maxTime.
 */
package com.obvovik.yida.chat.widget;

/**
 * RecordVideo录像到最长时间、已自动停止时的回调
 */
public interface RecordListener {
    void onRecordFinish();
}
