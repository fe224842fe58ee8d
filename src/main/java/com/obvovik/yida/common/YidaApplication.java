/*
 * Application start-up: it publishes itself as the static appContext used elsewhere, sets HTTP
 * timeouts and certificates, and stores the device id. It then configures the shared image loader
 * and, for a normal user, starts ReceiveMessageService if it is not already running.
 */
package com.obvovik.yida.common;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

public class YidaApplication extends LitePalApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code that reads appContext, such as MyReceiver, sees a
        // value.
        appContext = this;
        // Connect and write time out after 10 seconds, reads after 20.
        OkHttpUtils.getInstance().setConnectTimeout(10, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setReadTimeout(20, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setWriteTimeout(10, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setCertificates();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and may return null on devices without
        // telephony; GrabPopConfig keeps whatever comes back.
        GrabPopConfig.deviceId = tm.getDeviceId();

        String appName = "imageloader/Cache";	//设定缓存所放的文件夹名称
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, appName);
        // Three loader threads; disk files are named by the MD5 of their URL, and only one decoded
        // size per image is kept in memory. diskCacheSize and diskCacheFileCount ask for 5 * 1024
        // * 1024 = 5,242,880 bytes and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(5 * 1024 * 1024)
                .diskCacheFileCount(100)
                .writeDebugLogs()
                .build();

        // Must run before any image is displayed, for example by ImageDetailActivity.
        ImageLoader.getInstance().init(config);

        // Starts the service only for a normal user, and only when the running-service check
        // reports it absent, which avoids a redundant start.
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            if (!AppUtils.isServiceRunning("com.obvovik.yida.message.ReceiveMessageService", appContext)) {
                Intent messageServiceIntent = new Intent(appContext, ReceiveMessageService.class);
                appContext.startService(messageServiceIntent);
            }
        }
    }
}
