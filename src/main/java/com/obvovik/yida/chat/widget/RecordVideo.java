/*
 * Shows a camera preview in a SurfaceView and records a short MPEG-4 clip with AAC audio into a
 * temporary file under external storage. startRecording creates the file and, when cameraReady is
 * false, opens the camera. It then configures and starts a MediaRecorder and schedules a
 * RecordTimerTask each second, with timeCount reset to 0. stopRecording halts the timer and the
 * recorder, and finishRecording also releases the recorder and the camera.
 */
package com.obvovik.yida.chat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obvovik.yida.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class RecordVideo extends LinearLayout implements MediaRecorder.OnErrorListener {
    private Camera camera;
    /**
     * startRecording calls openCamera only when this flag is false; it starts out true.
     */
    boolean cameraReady = true;
    /**
     * The recorded video size is 320 by 240 pixels, passed to setVideoSize.
     */
    private int height = 240;
    RecordListener listener;
    /**
     * Used as the progress bar's maximum, which is set in the constructor.
     */
    int maxTime = 6;
    ProgressBar progressBar;
    private File recordFile = null;
    private MediaRecorder recorder;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Reset to 0 each time a recording starts, and read through getTimeCount.
     */
    int timeCount;
    private Timer timer;
    private int width = 320;

    public RecordVideo(Context context) {
        this(context, null);
    }

    public RecordVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"NewApi"})
    public RecordVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflated layout must contain both the surfaceview and progressBar ids, since both
        // are used right away without a null check.
        LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
        this.surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressBar.setMax(this.maxTime);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(new RecorderSurfaceCallback(this));
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Takes back the lock that openCamera gave up with unlock, then releases the camera. The field
     * is set to null afterwards, so later calls do nothing.
     */
    final void releaseCamera() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.lock();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Creates the Yuzhi/video folder if it is missing, then a uniquely named yzUser…mp4 file
     * inside it. If creation fails, recordFile becomes null.
     */
    private void createOutputFile() {
        File vidreo = new File(Environment.getExternalStorageDirectory() + File.separator + "Yuzhi/video/");
        if (!vidreo.exists()) {
            vidreo.mkdirs();
        }
        try {
            this.recordFile = File.createTempFile("yzUser", ".mp4", vidreo);
        } catch (IOException e) {
            this.recordFile = null;// 没有可录入的文件，不录像
        }
    }

    /**
     * The setter order follows MediaRecorder's state rules: sources come before setOutputFormat,
     * and encoders, size and output file come after it, all before prepare. Changing this order
     * throws IllegalStateException.
     */
    private void prepareRecorder() throws IOException {
        if (this.recordFile == null) {
            throw new IOException("no file to record into");
        }
        this.recorder = new MediaRecorder();
        this.recorder.reset();
        if (this.camera != null) {
            this.recorder.setCamera(this.camera);
        }
        this.recorder.setOnErrorListener(this);
        this.recorder.setPreviewDisplay(this.surfaceHolder.getSurface());
        this.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.recorder.setVideoSize(this.width, this.height);
        // 1048576 bits per second, which is 1 Mbit/s.
        this.recorder.setVideoEncodingBitRate(1048576);
        // Matches setDisplayOrientation(90) in openCamera, so the file is tagged to play upright
        // in portrait.
        this.recorder.setOrientationHint(90);
        this.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        this.recorder.setOutputFile(this.recordFile.getAbsolutePath());
        this.recorder.prepare();
        try {
            this.recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);// 未能开始录像：不计时
        }
    }

    /**
     * Detaches the error listener, releases the recorder, and after a successful release sets the
     * field to null, so a second call does nothing.
     */
    private void releaseRecorder() {
        if (this.recorder != null) {
            this.recorder.setOnErrorListener(null);
            try {
                this.recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        this.recorder = null;
    }

    @SuppressLint({"NewApi"})
    public void openCamera() throws IOException {
        if (this.camera != null) {
            releaseCamera();
        }
        try {
            this.camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
        if (this.camera != null) {
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.startPreview();
            // MediaRecorder needs the camera unlocked before setCamera can use it for recording.
            this.camera.unlock();
        }
    }

    /**
     * The listener is stored before anything can fail. An IOException from openCamera or
     * prepareRecorder is printed, and the method returns without starting the timer.
     */
    public void startRecording(RecordListener listener) {
        this.listener = listener;
        createOutputFile();
        try {
            if (!this.cameraReady) {
                openCamera();
            }
            prepareRecorder();
            this.timeCount = 0;
            this.timer = new Timer();
            // The task runs at once and then every 1000 ms on the Timer's own thread. A new Timer
            // is made on each call because a cancelled one cannot schedule again.
            this.timer.schedule(new RecordTimerTask(this), 0, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The recorder is stopped and released before the camera is relocked and freed, because the
     * recorder is still using that camera.
     */
    public void finishRecording() {
        stopRecording();
        releaseRecorder();
        releaseCamera();
    }

    /**
     * MediaRecorder.stop throws if too little data was recorded. In that case the method returns
     * before clearing the preview display.
     */
    public void stopRecording() {
        this.progressBar.setProgress(0);
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.recorder != null) {
            this.recorder.setOnErrorListener(null);
            try {
                this.recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            this.recorder.setPreviewDisplay(null);
        }
    }

    public int getTimeCount() {
        return this.timeCount;
    }

    /**
     * Returns the file from the latest startRecording, or null before any start or when the file
     * could not be created.
     */
    public File getRecordFile() {
        return this.recordFile;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
