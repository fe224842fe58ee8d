/*
 * Full-screen start screen that waits three seconds and then routes the user onward. onCreate
 * initialises the map SDK, starts a location request whose results SplashLocationListener saves to
 * preferences, and posts a delayed message to SplashHandler. That handler then either opens the
 * home screen or calls navigateNext, which shows the intro on first use and the home screen
 * otherwise. onDestroy stops the location client started here.
 */
package com.obvovik.yida.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.StoragePaths;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.FileUtils;
import com.obvovik.yida.util.PreferenceUtils;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {
	private SplashLocationListener locationListener;
	private LocationClient locationClient;
	/**
	 * Handler bound to this activity; message 1 sent from onCreate triggers the move to the next
	 * screen.
	 */
	private Handler handler = new SplashHandler(this);

	/**
	 * Called by SplashHandler; the preference defaults to true, so a fresh install takes the intro
	 * branch once and every later launch goes home.
	 */
	final void navigateNext() {
		/**判断：如果是当前用户第一次使用(第一次使用之后，在preference中就会存储该值)，则显示引导界面；
		  否则显示主页*/
		boolean first = (Boolean) PreferenceUtils.getPreference(this, "first_start", true);
		if (first) {
			// On first use the app's storage root is wiped before the flag is cleared, so
			// leftovers from an earlier install are not reused.
			FileUtils.deleteRecursively(StoragePaths.rootDir);
			PreferenceUtils.putPreference(this, "first_start", false);
			Intent intent = new Intent(this, IntroduceActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
	}
	
	private void startLocation(){
		/**获取百度地图的定位监听器*/
		locationListener = new SplashLocationListener(this);
		/**定位服务的配置类对象*/
		/**百度地图的定位客户端对象*/
		LocationClientOption option = new LocationClientOption();
		
		// The client is created with the application context rather than this activity.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		
		locationClient.setLocOption(option);
		locationClient.start();
		// requestLocation is only issued once the client reports it has started.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		AppUtils.registerActivity(this);

		// The map SDK is initialised before startLocation so the location client can be used in
		// the same call.
		SDKInitializer.initialize(getApplicationContext());
		startLocation();
		// Stores the value "1" under the key "0" on every launch.
		PreferenceUtils.putPreference(this, "0", "1");
		
		/**三秒后去掉启动画面*/
		handler.sendEmptyMessageDelayed(1, 3 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**关闭定位请求*/
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		AppUtils.unregisterActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	

}
