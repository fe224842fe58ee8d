/*
 * Posts and updates one custom-layout download-progress notification under a fixed id.
 * showNotification must run first: it creates the RemoteViews and builder that updateProgress and
 * showMessage change and post again, and either one throws NullPointerException before it. Each
 * notify with the same notifyId replaces the one shown. The builder keeps the same RemoteViews, so
 * edits to customView show on the next build.
 */
package com.obvovik.yida.updateversion;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.obvovik.yida.R;

/**
 * 下载新版本时的进度通知
 */
public class NotificationHelper {
	/**
	 * 通知管理类
	 */
	NotificationManager notificationManager;
	/**
	 * 上下文信息
	 */
	Context context;
	int notifyId;
	PendingIntent clickIntent;
	RemoteViews customView = null;
	NotificationCompat.Builder builder;

	public NotificationHelper(Context context, PendingIntent pendingIntent,
			int notifyId) {
		this.context = context;
		this.notifyId = notifyId;
		clickIntent = pendingIntent;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示带进度条的自定义通知
	 *
	 * @param icon   图标
	 * @param ticker 标题
	 * @param layoutId 自定义布局
	 */
	public void showNotification(int icon, String ticker, int layoutId) {
		customView = new RemoteViews(context.getPackageName(), layoutId);
		customView.setTextViewText(R.id.update_notification_title, ticker);
		customView.setTextViewText(R.id.update_notification_text, "0%");
		// Max 100 and current 0, so updateProgress can pass percentages as they are; false means a
		// determinate bar.
		customView.setProgressBar(R.id.update_notification_progress, 100, 0, false);
		builder = new NotificationCompat.Builder(context)
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContent(customView)
				.setOngoing(true)
				.setAutoCancel(false)
				.setContentIntent(clickIntent);
		notificationManager.notify(notifyId, builder.build());
	}

	/**
	 * 更新下载进度
	 *
	 * @param progress 0~100
	 */
	public void updateProgress(int progress) {
		customView.setProgressBar(R.id.update_notification_progress, 100, progress, false);
		customView.setTextViewText(R.id.update_notification_text, progress + "%");
		notificationManager.notify(notifyId, builder.build());
	}

	/**
	 * 结束进度，显示一条文字（如下载失败）
	 */
	public void showMessage(String message) {
		customView.setViewVisibility(R.id.update_notification_progress, View.GONE);
		customView.setTextViewText(R.id.update_notification_text, message);
		// Unlike the progress notification, the message one can be swiped away and clears itself
		// when tapped.
		builder.setOngoing(false).setAutoCancel(true);
		notificationManager.notify(notifyId, builder.build());
	}
}
