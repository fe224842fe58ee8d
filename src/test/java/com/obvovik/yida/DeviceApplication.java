package com.obvovik.yida;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obvovik.yida.common.YidaApplication;

import org.robolectric.Shadows;

/** The host device under Robolectric: gives the phone an IMEI, as a device has, then starts the app's own application. */
public class DeviceApplication extends YidaApplication {
	@Override
	public void onCreate() {
		Shadows.shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		super.onCreate();
	}
}
