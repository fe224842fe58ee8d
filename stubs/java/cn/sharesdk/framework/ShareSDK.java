// Stand-in for ShareSDK's ShareSDK: nothing is sent anywhere; it keeps the Context it was initialised with
// and names the platforms (ShortMessage, Wechat) OnekeyShare can share to.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context context;

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }

    /** The platform with the given name. */
    public static Platform getPlatform(String name) {
        if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return new Platform(name);
    }
}
