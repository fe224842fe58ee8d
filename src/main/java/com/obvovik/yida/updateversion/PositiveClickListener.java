/*
 * Decides what the confirm button does from UpdateChecker state, checked in this order: a running
 * download only warns, a finished one installs, and otherwise a non-empty url starts a new
 * download.
 */
package com.obvovik.yida.updateversion;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * 用于监听用户点击确定后的行为
 *
 */
class PositiveClickListener implements View.OnClickListener {

	final UpdateChecker manager;

	PositiveClickListener(UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {

		// 提示已经在下载了
		if (manager.downloading) {
			Toast.makeText(manager.context, "安装包下载中，请稍后", Toast.LENGTH_SHORT)
					.show();
		}
		// 如果已经下载完毕
		else if (manager.downloaded) {
			manager.installApk();
		} else if (manager.downloadUrl != null
				&& !manager.downloadUrl.equals("")) {
			// 强制更新保留对话框并提示正在下载，非强制更新则关闭对话框，随后启动后台下载服务。
			if (manager.updateType==1) {
				manager.confirmButton.setText("正在下载");
			} else {
				manager.dialog.dismiss();
			}
			//注册接收下载结束消息的广播器
			manager.context.registerReceiver(manager.receiver,
					manager.filter);
			// The receiver is registered before the service starts, so neither result broadcast
			// can be missed; DownloadReceiver unregisters it again when one arrives.
			try {
				manager.startDownload();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(manager.context, "地址解析失败！请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

}
