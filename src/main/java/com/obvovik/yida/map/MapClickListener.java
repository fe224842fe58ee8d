/*
 * A tap on an empty part of the map hides the info window and the message layout opened by
 * MapMarkerClickListener. Taps on points of interest are left unhandled by returning false.
 */
package com.obvovik.yida.map;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements OnMapClickListener {
	final MapActivity activity;
	MapClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.baiduMap.hideInfoWindow();
		activity.messageLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
