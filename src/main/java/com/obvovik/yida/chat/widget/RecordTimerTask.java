/*
 * Timer task that adds one to a RecordVideo's timeCount on each run and mirrors the count on its
 * progress bar. When the count equals maxTime, it finishes the recording and notifies the
 * listener.
 */
package com.obvovik.yida.chat.widget;

import java.util.TimerTask;

/**
 * 录像计时，每秒一次：走进度条，到最长时间时停止录像并通知监听者
 */
class RecordTimerTask extends TimerTask {
    final RecordVideo recordVideo;

    RecordTimerTask(RecordVideo recordVideo) {
        this.recordVideo = recordVideo;
    }

    @Override
    public void run() {
        recordVideo.timeCount++;
        recordVideo.progressBar.setProgress(recordVideo.timeCount);
        if (recordVideo.timeCount == recordVideo.maxTime) {
            recordVideo.finishRecording();
            if (recordVideo.listener != null) {
                recordVideo.listener.onRecordFinish();
            }
        }
    }
}
