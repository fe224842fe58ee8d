/*
 * Creates an empty, time-named JPEG file in the images directory and stores its name and File on
 * the ChatActivity. It then opens SelectImageActivity for a result under request code 1, with a
 * limit of 5 images.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.SelectImageActivity;
import com.obvovik.yida.common.StoragePaths;

import java.io.File;
import java.io.IOException;

class TakePhotoListener implements View.OnClickListener {

    final ChatActivity activity;

    TakePhotoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The name is the current millisecond time followed by chat; a time of 123 gives the file
        // 123chat.jpg.
        activity.photoName = String.valueOf(System.currentTimeMillis()) + "chat";
        activity.tempFile = new File(StoragePaths.imagesDir + File.separator + activity.photoName + ".jpg");
        if (!activity.tempFile.getParentFile().exists()) {
            activity.tempFile.getParentFile().mkdirs();
        }
        if (!activity.tempFile.exists()) {
            try {
                activity.tempFile.createNewFile();
            } catch (IOException e) {
                // A failed create only shows a toast, and the picker is still opened afterwards.
                Toast.makeText(activity, "SD卡不可用，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
        /* 通过Intent跳转到选择图片的地方 */
        Intent chooseImageIntent = new Intent(activity,
                SelectImageActivity.class);
          /* 限定可选的图片数量 */
        chooseImageIntent.putExtra("count", 5);
        activity.startActivityForResult(chooseImageIntent, 1);
    }
}
