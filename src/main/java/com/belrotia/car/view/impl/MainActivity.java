/*
 * Hosts the main screen as a portrait-locked tab host with four fragment tabs: home, box, nearby
 * and my. onCreate checks for updates, sets up MainPresenter, and builds the tabs with icon
 * indicators from getTabView. It then asks the presenter for a location half a second later.
 * Location results come back through updateLocation, which stores the coordinates in the shared
 * application object and passes the city name to the presenter. Analytics are told about each
 * resume and pause, and the presenter is marked inactive on destroy.
 */
package com.belrotia.car.view.impl;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.presenter.MainPresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.CurrentCityView;
import com.belrotia.carfamily.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主页
 */
public class MainActivity extends FragmentActivity implements CurrentCityView {
    private BaseApplication application;
    MainPresenter presenter;
    private FragmentTabHost mTabHost = null;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UmengUpdateAgent.update(this);
        setContentView(R.layout.main_activity);
        handler = new Handler();
        application = (BaseApplication) getApplication();
        presenter = new MainPresenter(this);
        presenter.setup(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are placed in the realtabcontent container. Each addTab gives a tag, an
        // indicator view from getTabView, and the fragment class the host creates when that tab is
        // shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(
                mTabHost.newTabSpec("home").setIndicator(
                        getTabView("", R.drawable.tab_home_selector)),
                HomeFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("box").setIndicator(
                        getTabView("", R.drawable.tab_box_selector)),
                BoxFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("nearby").setIndicator(
                        getTabView("", R.drawable.tab_nearby_selector)),
                NearbyFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("").setIndicator(getTabView("", R.drawable.tab_my_selector)),
                MyFragment.class, null);
        // request the location a moment after start-up
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestLocation();
            }
        }, 500);
        // The login screen opens only when the launching intent carries "ok" set to false; a
        // missing extra defaults to true and skips it.
        if (!getIntent().getBooleanExtra("ok", true)) {
            Navigator.startLoginActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Inflates one tab indicator, setting its icon from the given selector drawable and its title
     * from the given text.
     */
    private View getTabView(String title, int imgRes) {
        View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.tab_item_img);
        img.setImageResource(imgRes);
        TextView titleView = (TextView) view.findViewById(R.id.tab_item_title);
        titleView.setText(title);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Tells the presenter this screen is no longer active once the activity is gone.
            presenter.setActive(false);
        }
    }

    @Override
    public void updateLocation(BDLocation location) {
        String cityName = location.getCity();
        application.latitude = String.valueOf(location.getLatitude());
        application.longitude = String.valueOf(location.getLongitude());
        if (!TextUtils.isEmpty(cityName)) {
            cityName = cityName.replace("", "");
            presenter.updateCity(cityName);
        }
        Logger.logInfo(cityName + "");
    }

    @Override
    public void notifyCurrentCity(String city) {
    }
}
