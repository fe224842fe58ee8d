/*
 * Reacts to each location fix from the Baidu location client. It stores the position on
 * MapActivity, centres the map there at zoom 16 and adds a location marker. It then posts the
 * coordinates with the user id to the server, and NearbyUsersCallback turns the reply into markers
 * for nearby users.
 */
package com.obvovik.yida.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class LocationReceiver implements BDLocationListener {
	final MapActivity activity;
	public LocationReceiver(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored entirely: no marker, no map move and no server request.
		if (location != null) {
			location.getCity();
			final double _lat = location.getLatitude();
		    final String lat = String.valueOf(_lat);
		    final double _lng = location.getLongitude();
		    final String lng = String.valueOf(_lng);
			location.getAddrStr();
			location.getStreetNumber();
			// MapMarkerClickListener compares marker positions with myLatLng to recognise this
			// marker, so the field is set before the marker is added.
			activity.myLatLng = new LatLng(_lat, _lng);
			BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.location);
			MarkerOptions options = new MarkerOptions()
					.position(activity.myLatLng).icon(descriptor);
			MapStatusUpdate userLocation = MapStatusUpdateFactory
					.newLatLngZoom(activity.myLatLng, 16f);
			activity.baiduMap.animateMapStatus(userLocation);
			// A new location marker is added on each fix; earlier ones are not removed here.
			activity.baiduMap.addOverlay(options);

			// ask the server for users near the current position
			final HashMap<String, String> paramMap = AppUtils.buildCommonParams();
			// For the default user uid is an empty string, as set by User.getInstance.
			paramMap.put("userId", User.getInstance().uid);
			paramMap.put("lng", lng);
			paramMap.put("lat", lat);
			OkHttpUtils.post()
					.params(paramMap)
					.url("https://api.example/webapp/v1/user/getNusersByELocation.do")
					.build().execute(new NearbyUsersCallback(this));
		}
	}
}
