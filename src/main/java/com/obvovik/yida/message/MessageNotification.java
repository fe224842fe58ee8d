/*
 * Posts a status-bar notification through NotificationCompat and can clear all of the app's
 * notifications. The constructor stores the context, id and click intent and looks up the
 * NotificationManager. show then builds a notification from the given icon, title and text, with
 * the default sound, a fixed vibration and auto-cancel, and posts it under that id.
 */
package com.obvovik.yida.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.obvovik.yida.common.YidaApplication;

public class MessageNotification extends Notification {
	/**
	 * 通知管理类
	 */
	NotificationManager notificationManager;
	/**
	 * 上下文信息
	 */
	Context context;

	String title;
	String text;
	int notifyId;
	int iconResId;

	public MessageNotification(Context context, PendingIntent pendingIntent,
			int notifyId) {
		super();
		this.context = context;
		this.notifyId = notifyId;
		clickIntent = pendingIntent;
		// 定义一个 提醒管理类
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	long postedTime = System.currentTimeMillis();
	RemoteViews customView = null;
	PendingIntent clickIntent;

	/**
	 * 创建一个默认的样式的Notification，默认样式是Icon+Title+Text
	 * 
	 * @param icon
	 * @param title
	 * @param text
	 */
	public void show(int icon, String title, String text, String extraText,
			int flags) {
		// The builder's vibration pattern waits 300 ms, vibrates 100 ms, pauses 300 ms and
		// vibrates 100 ms again. setAutoCancel removes the notification once the user taps it.
		this.title = title;
		this.text = text;// 消息内容

		// 设置要显示的图标
		iconResId = icon;

		// 创建通知栏 图标 标题 显示文字
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(iconResId)
				.setContentTitle(title).setContentText(text).setDefaults(Notification.DEFAULT_SOUND)
				.setVibrate(new long[] { 300, 100, 300, 100 }).setOngoing(false).setAutoCancel(true).setContentIntent(clickIntent);
		// Posting again with the same notifyId replaces the earlier notification and does not add
		// a second one.
		notificationManager.notify(notifyId, builder.build());
	}

	/**
	 * Static, so it works from the application context and clears every notification this app has
	 * posted, not only those shown through this class.
	 */
	public static void cancelAll() {
		((NotificationManager) YidaApplication.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
