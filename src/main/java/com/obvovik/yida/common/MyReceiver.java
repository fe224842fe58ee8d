/*
 * On each broadcast it receives, it writes a fixed preference entry. Then, when there is an active
 * network and the current user is a normal user, it restarts ReceiveMessageService. It uses
 * YidaApplication.appContext rather than the receiver's context, which relies on the application's
 * onCreate having run.
 */
package com.obvovik.yida.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.util.PreferenceUtils;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        PreferenceUtils.putPreference(YidaApplication.appContext, "0", "1");
        // getActiveNetworkInfo is null when no network is connected, so nothing is restarted while
        // offline.
        if (info != null && User.getInstance().userType == User.TYPE_NORMAL_USER) {
            Intent mIntent = new Intent(YidaApplication.appContext, ReceiveMessageService.class);
            // Stopping first makes startService create a fresh service instance instead of only
            // delivering another start to a running one.
            YidaApplication.appContext.stopService(mIntent);
            YidaApplication.appContext.startService(mIntent);
        }
    }
}
