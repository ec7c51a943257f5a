/*
 * Wraps a location client and a place search, both created once in the constructor with this
 * presenter as their listener. startLocation and searchNearby only start work, and the answers
 * come back through the two callbacks. A result that arrives when no view is attached is dropped,
 * and detachView stops locating and destroys the search.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belrotia.car.view.PoiView;

/**
 * Locates the user and searches the places near a point for a keyword; the position goes to
 * view.updateLocation and each search's result to view.updatePoiMsg.
 */
public class NearbyMapPresenter extends BasePresenter<PoiView> implements BDLocationListener,
		OnGetPoiSearchResultListener {
	private LocationClient locationClient;
	private PoiSearch poiSearch;

	public NearbyMapPresenter(Context context) {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	public void startLocation() {
		locationClient.start();
	}

	/** Searches keyword within radius metres of location. */
	public void searchNearby(LatLng location, String keyword, int radius) {
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(location).radius(radius));
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (view != null && location != null) {
			view.updateLocation(location);
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (view != null) {
			view.updatePoiMsg(result);
		}
	}

	@Override
	public void detachView(boolean retainInstance) {
		// poiSearch is created only in the constructor, so once it is destroyed here this instance
		// has no usable search and a new presenter is needed.
		super.detachView(retainInstance);
		locationClient.stop();
		poiSearch.destroy();
	}
}
