// Stand-in for the overlay helper that ships with the Baidu map SDK's samples
// (com.baidu.mapapi.overlayutil.PoiOverlay): puts one marker per place of a PoiResult on a map and
// turns a marker tap into onPoiClick(index of the place in the result).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	private PoiResult poiResult;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	public final void addToMap() {
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return;
		}
		for (PoiInfo poi : poiResult.getAllPoi()) {
			markers.add(baiduMap.addOverlay(new MarkerOptions().position(poi.location).title(poi.name)));
		}
	}

	public void zoomToSpan() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (Marker marker : markers) {
			points.add(marker.getPosition());
		}
		baiduMap.showPoints(points);
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
