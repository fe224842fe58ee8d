/*
 * Receives the download thread's messages: a what of 100 means done, 101 means failed, and any
 * other value is a progress percentage. On done, the file is kept only if it is a signed package
 * of this same app. Otherwise it is deleted and 101 is posted back to this handler so the failure
 * path runs. An accepted file brings the complete broadcast, the system installer and service
 * shutdown.
 */
package com.obvovik.yida.updateversion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvovik.yida.message.MessageNotification;

import java.io.File;
import java.util.Arrays;

/**
 * 文件下载线程的回调，接收下载情况
 *
 */
class DownloadHandler extends Handler {

	final DownLoadService service;

	DownloadHandler(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			//下载完毕，进行下载后的操作或提示
			case 100: {
				// getFile returns null unless the thread marked the download finished, and
				// isSignedLikeApp treats null as a rejection.
				File apk = service.downloadThread.getFile();
				if (!isSignedLikeApp(service, apk)) {
					if (apk != null) {
						apk.delete();
					}
					sendEmptyMessage(101);
					break;
				}
				Intent i = new Intent("com.obvovik.yida.updatecomplete");
				service.sendBroadcast(i);
				UpdateChecker manager = new UpdateChecker();
				Uri uri = Uri.fromFile(apk);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
				manager.unregister();
				service.stopSelf();
				MessageNotification.cancelAll();
				break;
			}

			//下载失败
			case 101: {
				Intent i = new Intent("com.obvovik.yida.updatefail");
				service.sendBroadcast(i);
				service.notification.showMessage("文件下载失败！");
				service.stopSelf();
				break;
			}

			//进行下载进度通知，参数为当前地进度
			default: {
				Log.d("progresschange","1");
				// Values here run from 0 to 99, because the thread sends only percentages below
				// 100 and so keeps them clear of the two status codes.
				service.notification.updateProgress(msg.what);
				break;
			}
		}
	}

	/**
	 * True only when the archive parses, carries at least one signature, names this app's package,
	 * and has a signature array equal to the installed app's, element by element in order.
	 */
	private static boolean isSignedLikeApp(Context context, File apk) {
		if (apk == null || !apk.exists()) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
