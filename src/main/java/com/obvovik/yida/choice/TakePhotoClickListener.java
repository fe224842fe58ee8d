/*
 * Starts the system camera for the picker. It names a file in StoragePaths.imagesDir after the
 * current time in milliseconds. It creates the folder and the empty file, stores the file in the
 * activity's photoFile, and asks the camera to write there under request code 2. Without camera
 * permission it shows a toast instead.
 */
package com.obvovik.yida.choice;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.common.StoragePaths;
import com.obvovik.yida.util.AppUtils;

import java.io.File;
import java.io.IOException;

class TakePhotoClickListener implements View.OnClickListener { 
	final SelectImageAdapter adapter;
	
	TakePhotoClickListener(SelectImageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The name is the millisecond timestamp followed by desc, with no file extension.
		String saveName = String.valueOf(System.currentTimeMillis()) + "desc";
		adapter.activity.photoFile = new File(StoragePaths.imagesDir + File.separator + saveName);
		if (!adapter.activity.photoFile.getParentFile().exists()) {
			adapter.activity.photoFile.getParentFile().mkdirs();
		}
		if (!adapter.activity.photoFile.exists()) {
			// If createNewFile fails, only a toast is shown; the permission check and camera
			// launch still run.
			try {
				adapter.activity.photoFile.createNewFile();
			} catch (IOException e) {
				Toast.makeText(adapter.activity, "SD卡不可用，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
		if(AppUtils.checkPermission(adapter.activity, Manifest.permission.CAMERA)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 调用系统相机
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(adapter.activity.photoFile)); // 设置相机拍照后照片保存路径
	        adapter.activity.startActivityForResult(intent, 2); // 启动拍照
		}else{
			Toast.makeText(adapter.activity, "请您打开照相机权限", Toast.LENGTH_SHORT).show();
		}
	}

}
