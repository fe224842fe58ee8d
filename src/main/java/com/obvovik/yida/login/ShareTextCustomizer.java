/*
 * Adjusts one-key share content per platform. For the SMS platform only, the text becomes the
 * activity's share link followed by its share content. Every other platform keeps the parameters
 * it was given.
 */
package com.obvovik.yida.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

class ShareTextCustomizer implements ShareContentCustomizeCallback {
	final RegisterShareActivity activity;

	ShareTextCustomizer(RegisterShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (platform.getName().equals(ShortMessage.NAME)) {
			// 定制短信分享内容
			paramsToShare.setText(activity.shareLink + activity.shareContent);
		}
	}
}
