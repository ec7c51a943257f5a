// Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi.model): a point in degrees.
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Great-circle distance to other in metres (haversine on the mean earth radius). */
	public double distanceTo(LatLng other) {
		double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(other.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(other.longitude - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
