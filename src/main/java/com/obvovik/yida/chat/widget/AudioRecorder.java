/*
 * Records the microphone into a fresh AMR file under a directory, through one instance shared by
 * every getInstance caller. prepareAudio starts a take and remembers its path, and getVolumeLevel
 * samples it while prepared. release stops the take and keeps the file unless stop fails; cancel
 * stops it and deletes the file. A failed start posts a Permission event on the default EventBus.
 */
package com.obvovik.yida.chat.widget;

import android.media.MediaRecorder;

import com.obvovik.yida.chat.models.Permission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音：用MediaRecorder把麦克风录成目录下的一个.amr文件（整个应用共用一个实例）
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private String directory;
    private String currentFilePath;
    private MediaRecorder recorder;
    private boolean prepared;

    private AudioRecorder(String directory) {
        this.directory = directory;
    }

    public static synchronized AudioRecorder getInstance(String directory) {
        if (instance == null) {
            instance = new AudioRecorder(directory);
        } else {
            // A later call changes the directory only for takes started after it; the instance
            // itself is never replaced.
            instance.directory = directory;
        }
        return instance;
    }

    /**
     * 在目录下新建一个文件并开始录音；不能录音时（多半是没有录音权限）发出Permission事件
     *
     * @return 是否已开始录音
     */
    public boolean prepareAudio() {
        prepared = false;
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".amr");
        currentFilePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            file.createNewFile();
            // MediaRecorder accepts these calls only in this order: source, format, encoder,
            // output, then prepare and start. Out of order they throw, which lands in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
            prepared = true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            EventBus.getDefault().post(new Permission());
        }
        return prepared;
    }

    /**
     * 当前音量等级，1..maxLevel
     */
    public int getVolumeLevel(int maxLevel) {
        if (prepared) {
            // getMaxAmplitude is at most 32767, so a maxLevel of 7 gives levels 1..7. For example,
            // amplitude 16384 gives 7*16384/32768 = 3, plus 1 = 4.
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        }
        return 1;
    }

    /**
     * 停止录音，文件保留（录音过短、没有录到声音时删除文件）
     */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                new File(currentFilePath).delete();
            }
            recorder.release();
            recorder = null;
        }
        prepared = false;
    }

    /**
     * 停止录音并删除文件
     */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
