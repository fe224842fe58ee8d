/*
 * Adjusts share parameters per platform before sending. SMS text becomes the title followed
 * directly by the URL with no separator, so title "T" and URL "u" give "Tu". WeChat friend shares
 * are sent as a web page, and other platforms keep the parameters as given.
 */
package com.obvovik.yida.common;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

class WebShareCustomizer implements ShareContentCustomizeCallback {
    final CommWebActivity activity;

    WebShareCustomizer(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform.getName().equals(ShortMessage.NAME)) {
            paramsToShare.setText(activity.shareTitle + activity.shareUrl);
        }

        if (platform.getName().equals(Wechat.NAME)) {
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
    }
}
