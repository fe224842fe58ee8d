// Stand-in for the Baidu map SDK's SDKInitializer: the map stand-in needs no native engine, so
// initializing only records that it was done.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static synchronized void initialize(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        context = applicationContext;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }
}
