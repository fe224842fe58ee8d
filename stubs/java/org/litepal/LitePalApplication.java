// Stand-in for LitePal's LitePalApplication: the Application whose Context the LitePal stand-in
// (org.litepal.crud.DataSupport) opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication has not been created");
        }
        return context;
    }
}
