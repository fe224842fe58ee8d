/*
 * A started (not bound) service that owns the push connection. onStartCommand launches a
 * ConnectionThread whenever socketThread is null or dead and asks to be restarted if killed.
 * onDestroy interrupts that thread and clears the handler's queue, so no queued push is handled
 * after the service stops.
 */
package com.obvovik.yida.message;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 消息接收服务：登录后连接消息服务器，接收推送的聊天消息和通知
 */
public class ReceiveMessageService extends Service {
	/**
	 * 接收连接线程送来的推送内容
	 */
	Handler messageHandler = new ReceiveMessageHandler(this);
	/**
	 * 消息连接所在的线程
	 */
	Thread socketThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is used only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (socketThread == null || !socketThread.isAlive()) {
			new ConnectionThread(this).start();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which reopens
		// the connection.
		return START_STICKY;
	}

	/**
	 * 停止服务时关闭消息连接
	 */
	@Override
	public void onDestroy() {
		if (socketThread != null) {
			socketThread.interrupt();
			socketThread = null;
		}
		// Passing null removes every pending message and callback on this handler.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
