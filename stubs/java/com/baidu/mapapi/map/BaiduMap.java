// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, the shown info window, the map status
// and the listeners, and draws nothing. performMarkerClick/performMapClick deliver a tap to the listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindow shownInfoWindow;
    private MapStatusUpdate mapStatus;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        shownInfoWindow = null;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        shownInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        shownInfoWindow = null;
    }

    public InfoWindow getShownInfoWindow() {
        return shownInfoWindow;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    /** The last map status the map was moved to, or null. */
    public MapStatusUpdate getMapStatus() {
        return mapStatus;
    }

    /** Delivers a tap on a marker of this map to the marker click listener; answers whether it was handled. */
    public boolean performMarkerClick(Marker marker) {
        if (!overlays.contains(marker)) {
            throw new IllegalArgumentException("the marker is not on this map");
        }
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Delivers a tap on the map (off any marker) at the point to the map click listener. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Delivers a tap on a point of interest to the map click listener; answers whether it was handled. */
    public boolean performMapPoiClick(MapPoi poi) {
        return mapClickListener != null && mapClickListener.onMapPoiClick(poi);
    }
}
