/*
 * Shows a Baidu map centred on the user's position and marks nearby places matching the "keyword"
 * extra, with the screen title taken from the "title" extra. onCreate turns on the location layer
 * and asks the presenter to start locating. Each location passed to updateLocation is drawn on the
 * map and starts a nearby search of radius 5000. Search results arrive in updatePoiMsg, which
 * draws them through NearbyPoiOverlay, whose marker taps open an info popup. The MapView's own
 * lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.belrotia.car.BaseActivity;
import com.belrotia.car.presenter.NearbyMapPresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.view.PoiView;
import com.belrotia.carfamily.R;

public class NearbyMapActivity extends BaseActivity<NearbyMapPresenter> implements PoiView {
    private MapView mapView;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mapView.getMap();
        // The location layer is switched on so the data set in updateLocation is drawn as the
        // user's position.
        mBaiduMap.setMyLocationEnabled(true);
        presenter.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location layer is turned off before the map view is destroyed and released, and both
        // steps are guarded for the case where onCreate did not get that far.
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its resume and pause calls forwarded from the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected NearbyMapPresenter getPresenter() {
        return new NearbyMapPresenter(this);
    }

    @Override
    public void updateLocation(BDLocation location) {
        if (null != mBaiduMap) {
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 方向，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            Logger.logInfo("updateLocation setMyLocationData");
            // Every location update starts a new search around that point, using the keyword extra
            // and a radius of 5000.
            presenter.searchNearby(new LatLng(location.getLatitude(), location.getLongitude()), getIntent().getStringExtra("keyword"), 5000);
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.nearby_map_activity;
    }

    @Override
    public void updatePoiMsg(PoiResult data) {
        if (null != mBaiduMap) {
            // Removes the previous markers and popup so each result set replaces the last instead
            // of piling up.
            mBaiduMap.clear();
            PoiOverlay poiOverlay = new NearbyPoiOverlay(mBaiduMap);
            // The overlay is the marker listener, so a tap on a marker reaches onPoiClick with
            // that POI's index.
            mBaiduMap.setOnMarkerClickListener(poiOverlay);
            poiOverlay.setData(data);
            poiOverlay.addToMap();
            // Moves the camera so that all added markers fit on screen.
            poiOverlay.zoomToSpan();
            Logger.logInfo("updatePoiMsg addToMap");
        }
    }

    @Override
    protected String getTitleName() {
        return this.getIntent().getStringExtra("title");
    }

    /**
     * Draws POI markers and shows a popup of name and address when one is tapped, using a single
     * Button for every popup.
     */
    public class NearbyPoiOverlay extends PoiOverlay {
        BaiduMap baiduMap;
        private InfoWindow mInfoWindow;
        private Button tip;

        public NearbyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
            this.baiduMap = baiduMap;
            tip = new Button(NearbyMapActivity.this);
            tip.setBackgroundResource(R.drawable.popup);
        }

        @Override
        public boolean onPoiClick(int index) {
            // The index selects from the current result's POI list; the shared button gets new
            // text and a listener that hides the popup when tapped.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            tip.setText(poi.name + "\n" + poi.address);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != NearbyPoiOverlay.this.baiduMap) {
                        NearbyPoiOverlay.this.baiduMap.hideInfoWindow();
                    }
                }
            });
            // The popup is anchored at the POI's location with a -50 vertical offset.
            mInfoWindow = new InfoWindow(tip, poi.location, -50);

            baiduMap.showInfoWindow(mInfoWindow);
            Logger.logInfo("click name is " + poi.name + ",address is " + poi.address);
            // Returning true marks the tap as handled.
            return true;
        }

    }

}
