/*
 * Shows a Baidu map centred on the device's location, with an avatar marker for each nearby user.
 * onCreate initialises the map SDK, sets up the map view, starts the location client and binds the
 * click listeners. LocationReceiver then fills myLatLng and starts the nearby-users request.
 * NearbyUsersCallback stores the parsed list in newsList and calls addMarkers. The marker and map
 * click listeners set and clear the info-window fields kept here.
 */
package com.obvovik.yida.map;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.map.model.News;

import java.util.ArrayList;

public class MapActivity extends BaseActivity {
	private Marker marker;
	/**
	 * Replaced as a whole by NearbyUsersCallback before addMarkers is called.
	 */
	ArrayList<News> newsList = new ArrayList<News>();
	private MapView mapView;
	private LocationClient locationClient;
	private LocationReceiver locationReceiver;
	/**
	 * Null until the first location fix arrives.
	 */
	LatLng myLatLng;

	BaiduMap baiduMap;

	private ImageView headerImage;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * The info window and the three text views are reassigned by MapMarkerClickListener on each
	 * tap of a user marker.
	 */
	InfoWindow infoWindow;
	RelativeLayout messageLayout;
	TextView nameView;
	TextView industryView;
	TextView distanceView;

	/**
	 * Adds one marker per News that has both coordinates. Its icon is drawn from the pin layout
	 * holding the user's avatar, and the News is attached under "info" for MapMarkerClickListener
	 * to read back.
	 */
	final void addMarkers() {
		for (News news : newsList) {
			if (news.getLat().equals("") || news.getLng().equals("")) {
				continue;// 没有位置的用户无法标注
			}
			// Coordinates that are non-empty but not numeric make parseDouble throw
			// NumberFormatException.
			LatLng latLng = new LatLng(Double.parseDouble(news.getLat()),
					Double.parseDouble(news.getLng()));
			View view = LayoutInflater.from(this).inflate(R.layout.pin, null,
					false);
			headerImage = (ImageView) view.findViewById(R.id.pin_header);
			imageLoader.displayImage(news.getHeader(), headerImage, displayOptions);
			BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromView(view);
			MarkerOptions options = new MarkerOptions().position(latLng)
					.icon(descriptor);
			// The field ends up holding only the last marker added; each marker keeps its own News
			// in its extra info.
			marker = (Marker) baiduMap.addOverlay(options);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", news);
			marker.setExtraInfo(bundle);
		}
	}

	private void bindListeners() {
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	private void initMapView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		messageLayout = (RelativeLayout) findViewById(R.id.map_message);
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		baiduMap.getUiSettings().setRotateGesturesEnabled(false);
		baiduMap.setMyLocationEnabled(true);
		mapView.showZoomControls(false);
		// The cast expects the MapView's second child to be an ImageView. The bottom padding of
		// 200 pixels moves its content upward.
		ImageView logo = (ImageView) mapView.getChildAt(1);
		logo.setPadding(0, 0, 0, 200);
	}

	private void initLocation() {
		locationReceiver = new LocationReceiver(this);
		LocationClientOption option = new LocationClientOption();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationReceiver);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// bd09ll asks for Baidu latitude and longitude, the system the Baidu map itself uses, so
		// markers line up without conversion.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();

		// A location request is sent only when the client reports itself started; otherwise only a
		// debug line is logged.
		if (locationClient != null && locationClient.isStarted())
			locationClient.requestLocation();
		else
			Log.d("LocSDK5", "locClient is null or not started");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before the layout containing the MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// initMapView runs first because the location receiver and the listeners use baiduMap and
		// messageLayout.
		initMapView();
		initLocation();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The listener is unregistered and the client stopped, so no more fixes reach this
		// activity after it is destroyed.
		locationClient.unRegisterLocationListener(locationReceiver);
		locationClient.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onResume(this);
	}
}
