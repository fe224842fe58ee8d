/*
 * On a marker tap, fills a pin_message view with the user's nickname, industry name and distance.
 * These come from the News that addMarkers attached to the marker. The view is shown as an info
 * window while the activity's message layout is revealed. The views and window are stored on
 * MapActivity so MapClickListener can hide them.
 */
package com.obvovik.yida.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.obvovik.yida.R;
import com.obvovik.yida.map.model.News;

class MapMarkerClickListener implements OnMarkerClickListener {
	final MapActivity activity;
	MapMarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		LatLng latLng = marker.getPosition();
		// the marker at the user's own location shows no info window
		if(!activity.myLatLng.equals(latLng)) {
			Bundle bundle = marker.getExtraInfo();
			// Every marker other than the location marker was created by addMarkers, so its bundle
			// holds a News under "info".
			News news = (News)bundle.getSerializable("info");
			View view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.pin_message, null, false);
			activity.nameView = (TextView) view.findViewById(R.id.message_name);
			activity.industryView = (TextView) view.findViewById(R.id.message_industry);
			activity.distanceView = (TextView) view.findViewById(R.id.message_distance);
			activity.nameView.setText(news.getNickName());
			activity.industryView.setText(news.getIndustryName());
			// The distance is shown as the plain String.valueOf of the value, without units or
			// rounding.
			activity.distanceView.setText(String.valueOf(news.getDistance()));
			activity.infoWindow = new InfoWindow(view, latLng, -119);
			activity.baiduMap.showInfoWindow(activity.infoWindow);
			activity.messageLayout.setVisibility(View.VISIBLE);
		}
		// Returning true marks every marker tap as handled, including taps on the user's own
		// marker.
		return true;
	}
}
