// Stand-in for the Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi), whose search runs on
// Baidu's servers: here a task posted to the main looper reads the POI file pois.json (in the
// folder that the system property carfamily.stubs names, "stubs" by default), keeps the places
// whose name or tags hold the keyword and that lie within the radius (great-circle distance),
// nearest first and at most one page of ten, and delivers them to the listener as a PoiResult.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final int PAGE_CAPACITY = 10;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (option.keyword == null || option.location == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(new PoiResult(search(option)));
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}

	private static List<PoiInfo> search(PoiNearbySearchOption option) {
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		final List<Double> distances = new ArrayList<Double>();
		JSONArray pois;
		try {
			File file = new File(System.getProperty("carfamily.stubs", "stubs"), "pois.json");
			pois = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return found;
		}
		for (int i = 0; i < pois.size(); i++) {
			JSONObject poi = pois.getJSONObject(i);
			String name = poi.getString("name");
			String tags = poi.getString("tags");
			if (!name.contains(option.keyword) && (tags == null || !tags.contains(option.keyword))) {
				continue;
			}
			LatLng location = new LatLng(poi.getDoubleValue("lat"), poi.getDoubleValue("lng"));
			double distance = option.location.distanceTo(location);
			if (distance > option.radius) {
				continue;
			}
			PoiInfo info = new PoiInfo();
			info.name = name;
			info.address = poi.getString("address");
			info.location = location;
			int at = 0;
			while (at < distances.size() && distances.get(at) <= distance) {
				at++;
			}
			found.add(at, info);
			distances.add(at, distance);
		}
		return found.size() > PAGE_CAPACITY ? new ArrayList<PoiInfo>(found.subList(0, PAGE_CAPACITY)) : found;
	}
}
