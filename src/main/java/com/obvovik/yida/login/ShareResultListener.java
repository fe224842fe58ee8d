/*
 * Turns the share platform's three outcomes into toasts on the registration share screen. Each
 * callback posts a ShareResultToast through runOnUiThread. Only success passes finish as true and
 * closes the activity; an error or a cancel leaves it open so the user can share again.
 */
package com.obvovik.yida.login;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果回调（在分享线程中调用，提示转到UI线程）
 */
class ShareResultListener implements PlatformActionListener {
	final RegisterShareActivity activity;

	ShareResultListener(RegisterShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// 分享成功后直接进入
		activity.runOnUiThread(new ShareResultToast(activity, "分享成功", true));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// finish is false here, so the screen stays open and the user can retry the share.
		activity.runOnUiThread(new ShareResultToast(activity, "分享失败，请稍后重试", false));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(new ShareResultToast(activity, "分享已取消", false));
	}
}
