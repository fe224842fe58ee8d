/*
 * Handles the complete and fail broadcasts for an UpdateChecker. It unregisters itself on the
 * first one, so each download attempt needs a fresh registration. When a dialog exists, it clears
 * downloading, sets downloaded from the action and shows a toast. Any action other than complete
 * counts as failure.
 */
package com.obvovik.yida.updateversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 下载完成后的消息广播，接收下载完成或下载失败的消息通知
 *
 */
class DownloadReceiver extends BroadcastReceiver {

	final UpdateChecker manager;

	DownloadReceiver(UpdateChecker manager) {
		super();
		this.manager = manager;
	}

	//在指定情况下提示广播信息
	@Override
	public void onReceive(Context context, Intent intent) {
		manager.unregister();
		if (manager.dialog != null) {
			manager.downloading = false;
			if (intent.getAction().equals("com.obvovik.yida.updatecomplete")) {
				manager.downloaded = true;
				Toast.makeText(manager.context, "下载完成", Toast.LENGTH_SHORT)
						.show();
			} else {
				manager.downloaded = false;
				Toast.makeText(manager.context, "下载失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
