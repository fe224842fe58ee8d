/*
 * Ties the camera to the lifetime of a RecordVideo's preview surface. It opens the camera when the
 * surface is created and releases it when the surface is destroyed, in both cases only if
 * cameraReady is set. An IOException from openCamera is printed and otherwise ignored.
 */
package com.obvovik.yida.chat.widget;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 录像预览的Surface：创建时打开相机预览，销毁时释放相机
 */
class RecorderSurfaceCallback implements SurfaceHolder.Callback {
    final RecordVideo recordVideo;

    RecorderSurfaceCallback(RecordVideo recordVideo) {
        this.recordVideo = recordVideo;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (recordVideo.cameraReady) {
            try {
                recordVideo.openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 预览尺寸由相机决定，录像尺寸由RecordVideo固定，Surface变化时无需处理
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recordVideo.cameraReady) {
            recordVideo.releaseCamera();
        }
    }
}
