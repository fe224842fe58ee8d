package com.obvovik.yida.chat.widget;

/**
 * AudioRecordButton录音结束的回调
 */
public interface AudioRecordCallback {
    /**
     * @param duration   录音时长（秒）
     * @param originPath 录音文件路径
     */
    void onFileSelected(float duration, String originPath);
}
