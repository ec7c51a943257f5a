// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): the map's state. It keeps the
// markers, the info window and the location data it is given, and the area shown (a centre and a
// span in degrees); its MapView draws them. It starts over Beijing, as the SDK does.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	double centerLatitude = 39.915, centerLongitude = 116.404;
	/** Degrees of latitude that the shorter side of the view shows. */
	double span = 0.1;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.invalidate();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		mapView.invalidate();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		mapView.addMarkerView(marker);
		return marker;
	}

	/** Called by the map view when a marker's view is tapped. */
	void onMarkerTapped(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.addInfoWindowView(window);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/** Removes every marker and the info window; the location layer stays. */
	public void clear() {
		hideInfoWindow();
		markers.clear();
		mapView.removeMarkerViews();
	}

	/** Centres the map on the points and zooms so that all of them show. */
	public void showPoints(List<LatLng> points) {
		if (points.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (LatLng point : points) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			west = Math.min(west, point.longitude);
			east = Math.max(east, point.longitude);
		}
		centerLatitude = (south + north) / 2;
		centerLongitude = (west + east) / 2;
		double lngAsLat = (east - west) * Math.cos(Math.toRadians(centerLatitude));
		span = Math.max(0.005, Math.max(north - south, lngAsLat) * 2);
		mapView.requestLayout();
		mapView.invalidate();
	}
}
