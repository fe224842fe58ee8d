// Stand-in for ShareSDK's OnekeyShare (the share chooser): sends nothing. show() "picks" the platform named
// by the system property "share.platform" (default ShortMessage.NAME) on the main thread, as a user would
// after the chooser opens, builds its ShareParams, runs the customizer on them and reports onComplete to
// the callback. lastShared()/lastPlatform() let a test read the last share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;

public class OnekeyShare {
    public static final String PLATFORM_PROPERTY = "share.platform";

    private static Platform.ShareParams lastShared;
    private static Platform lastPlatform;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public boolean isSSODisabled() {
        return ssoDisabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // The context goes unused here; OnekeyShare opens its platform chooser in it.
        new Handler(Looper.getMainLooper()).post(new ShareRun(this));
    }

    /** Shares to the chosen platform: builds the params, customizes them, reports completion. */
    void share() {
        Platform platform = ShareSDK.getPlatform(System.getProperty(PLATFORM_PROPERTY, ShortMessage.NAME));
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        synchronized (OnekeyShare.class) {
            lastShared = params;
            lastPlatform = platform;
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, params.toMap());
        }
    }

    /** The params of the last share, or null. */
    public static synchronized Platform.ShareParams lastShared() {
        return lastShared;
    }

    /** The platform of the last share, or null. */
    public static synchronized Platform lastPlatform() {
        return lastPlatform;
    }
}
