/*
 * Turns ImageDetailActivity's save results into short toasts: what 1 shows the success text, 2 and
 * 3 show the same failure text, and any other code is ignored.
 */
package com.obvovik.yida.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageSaveHandler extends Handler {
    final ImageDetailActivity activity;

    ImageSaveHandler(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "图片保存成功,请在图库查看", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "图片保存失败,请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, "图片保存失败,请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
