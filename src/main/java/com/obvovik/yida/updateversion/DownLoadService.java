/*
 * Runs the update download as an Android service. onStartCommand reads the url and path extras,
 * shows a progress notification and starts a DownloadThread on a new thread. The thread reports
 * through a DownloadHandler bound to this service, which reads the notification and downloadThread
 * fields, so both are set before the thread starts. onDestroy cancels the thread, if there is one,
 * and clears notifications.
 */
package com.obvovik.yida.updateversion;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obvovik.yida.R;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.message.MessageNotification;

/***
 * 管理下载的后台服务
 *
 */
public class DownLoadService extends Service {

	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	NotificationHelper notification;
	/**
	 * Replaced on each start command, so onDestroy cancels only the most recent thread.
	 */
	DownloadThread downloadThread;

	String url;
	String filePath;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * 退出服务，关闭下载线程并取消通知
	 */
	@Override
	public void onDestroy() {
		if (downloadThread != null) {
			downloadThread.cancel();
		}
		stopSelf();
		MessageNotification.cancelAll();
		super.onDestroy();
	}

	/**
	 * 监听下载载过程变化的Handler。
	 */
	private Handler handler = new DownloadHandler(this);

	/**
	 * 开始执行中入方法，使用url与filePath创建下载线程并开始下载，创建出下载的Notification
	 */
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		url = i.getStringExtra("url");
		filePath=i.getStringExtra("path");
		intent = new Intent(this, HomeActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification=new NotificationHelper(this, pendingIntent, 1);
		notification.showNotification(R.drawable.ic_launcher, "小育易达更新", R.layout.update_notification);
		downloadThread = new DownloadThread(handler, url, filePath);
		new Thread(downloadThread).start();
		// 服务被系统杀掉后重启时重新投递原Intent，不会收到null
		return START_REDELIVER_INTENT;
	}



}
