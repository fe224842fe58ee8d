/*
 * Receives results from the location client started by SplashActivity and saves latitude,
 * longitude, address and city into preferences for other screens to read.
 */
package com.obvovik.yida.splash;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obvovik.yida.util.PreferenceUtils;

/**
 *获取百度地图的定位监听器
 */
class SplashLocationListener implements BDLocationListener {
	final SplashActivity activity;

	SplashLocationListener(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * 监听函数，收到新位置时，保存经纬度、地址和所在城市
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null result only shows a toast; earlier saved values stay as they were.
		if (location == null) {
			Toast.makeText(activity, "定位失败，请检查网络和定位权限后重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		String addressStr = location.getAddrStr();
		String cityStr = location.getCity();
		if (cityStr != null) {
			// Keeps the text before the first 市, so a city name ending in 市 is stored without that
			// suffix; a name without it is kept whole.
			cityStr = cityStr.split("市")[0];
		}

		PreferenceUtils.putPreference(activity, "lat", String.valueOf(lat));
		PreferenceUtils.putPreference(activity, "lng", String.valueOf(lng));
		PreferenceUtils.putPreference(activity, "address", addressStr);
		// A null city is stored as the text "null" through String.valueOf.
		PreferenceUtils.putPreference(activity, "current_city", String.valueOf(cityStr));

	}

}
