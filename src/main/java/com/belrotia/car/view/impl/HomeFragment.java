/*
 * Implements the home tab: a swipeable banner pager with a row of dot indicators, plus five
 * shortcut buttons. onCreateView finds the views and wires the button clicks. onActivityCreated
 * then builds the pager adapter and calls updateTopAd. That call either asks HomePresenter to load
 * banners for the current city or reuses the cached list. The presenter answers through
 * notifyGetAdSuccess, which rebuilds the dots and hands the list to the adapter. Page changes move
 * the focused dot, and a city event clears the cache and triggers a reload.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.message.sp_MainActivity;
import com.belrotia.car.BaseFragment;
import com.belrotia.car.adapter.HomeImagePagerAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.presenter.HomePresenter;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.car.util.Logger;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.AdView;
import com.belrotia.carfamily.R;

import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements
        ViewPager.OnPageChangeListener, View.OnClickListener, HomeImagePagerAdapter.BannerClickListener, AdView {
    private LinearLayout indicator;
    private ViewPager viewPager;
    private HomeImagePagerAdapter imagePagerAdapter;
    /**
     * Cache of the last banner list. Null means nothing has been loaded for the current city, so
     * updateTopAd sends a request; a city event sets it back to null to force a new fetch.
     */
    private List<NameValue> ads;
    private LinearLayout insuranceBtn;
    private LinearLayout beiDouBtn;
    private LinearLayout shopBtn;
    private LinearLayout etcBtn;
    private LinearLayout jiayouBtn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 绑定要显示的View
        imagePagerAdapter = new HomeImagePagerAdapter(getActivity());
        viewPager.setAdapter(imagePagerAdapter);
        // 绑定要切换时间监听器
        viewPager.setOnPageChangeListener(this);
        // Banner taps come back to onClick(NameValue) at the end of this class.
        imagePagerAdapter.setBannerClickListener(this);
        // When the view is recreated while ads is still cached, this replays the cached list into
        // the new adapter and dots instead of requesting it again.
        updateTopAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indicator = (LinearLayout) view.findViewById(R.id.indicator);
        beiDouBtn = (LinearLayout) view.findViewById(R.id.home_navigation);
        etcBtn = (LinearLayout) view.findViewById(R.id.home_etc);
        jiayouBtn = (LinearLayout) view.findViewById(R.id.home_jiayou);
        shopBtn = (LinearLayout) view.findViewById(R.id.home_shop);
        insuranceBtn = (LinearLayout) view.findViewById(R.id.home_insurance);
        beiDouBtn.setOnClickListener(this);
        insuranceBtn.setOnClickListener(this);
        etcBtn.setOnClickListener(this);
        jiayouBtn.setOnClickListener(this);
        shopBtn.setOnClickListener(this);
        return view;
    }

    /**
     * Rebuilds the dot row with one dot per banner, and the first dot is focused to match page 0.
     * Each dot is 10dp square with a 10dp left margin, scaled by the device density; at density
     * 2.0 that gives 20 by 20 pixels and a 20 pixel margin. Clearing the row first stops repeated
     * calls from stacking extra dots.
     */
    private void initIndicator(int size) {
        if (indicator != null) {
            indicator.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (10 * DeviceInfo.getDensity(getActivity())),
                    (int) (10 * DeviceInfo.getDensity(getActivity())));
            params.setMargins((int) (10 * DeviceInfo.getDensity(getActivity())), 0, 0, 0);
            ImageView iv = new ImageView(getActivity());
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                iv.setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            indicator.addView(iv, params);
            Logger.logInfo("indicator addview");
        }
    }

    /**
     * The request result arrives later through notifyGetAdSuccess. The request carries the
     * application's current city name and a position of "0".
     */
    private void updateTopAd() {
        if (ads == null) {
            presenter.loadAds(new CarService(
                            "city",
                            application.cityName, 1),
                    new CarService("position", "0"));
        } else {
            notifyGetAdSuccess(ads);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the five buttons registered in onCreateView. home_etc and
        // home_jiayou only show a toast, and home_shop starts sp_MainActivity directly.
        switch (v.getId()) {
            case R.id.home_navigation:
                Navigator.startBeidouNavListActivity(getActivity());
                break;
            case R.id.home_insurance:
                Navigator.startAutoInsuranceListActivity(getActivity());
                break;
            case R.id.home_etc:
                Toast.makeText(application, "对不起，您所在的城市暂未开通此服务，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.home_shop:
                startActivity(new Intent(getActivity(), sp_MainActivity.class));
                break;
            case R.id.home_jiayou:
                Toast.makeText(application, "对不起，您所在的城市暂未开通此服务，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps exactly one dot focused. For index 2 with three dots, dots 0 and 1 get the unfocused
     * drawable and dot 2 the focused one. This relies on initIndicator having made one dot per
     * page.
     */
    @Override
    public void onPageSelected(int index) {
        if (indicator != null) {
            for (int i = 0; i < indicator.getChildCount(); i++) {
                View target = indicator.getChildAt(i);
                if (i != index) {
                    target.setBackgroundResource(R.drawable.page_indicator_unfocused);
                    Logger.logInfo("" + i + ",index:" + index);
                } else {
                    target.setBackgroundResource(R.drawable.page_indicator_focused);
                }
            }

        }
    }

    /**
     * A city event with a non-null city discards the cached banners, so updateTopAd fetches them
     * again for the new city.
     */
    @Override
    public void onEventMainThread(EventMessage eventMsg) {
        super.onEventMainThread(eventMsg);
        if (eventMsg != null) {
            if (eventMsg.type == "city") {
                if (city != null) {
                    ads = null;
                    updateTopAd();
                }
            }
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.home_fragment;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    public void notifyBeginSubmit(String msg) {

    }

    @Override
    public void notifySubmitFinish(String msg) {

    }

    @Override
    public void notifyFormVerification(String result) {

    }

    /**
     * Called by the presenter and by updateTopAd. The list is stored even before the adapter
     * exists, so a later updateTopAd can show it. An empty list leaves the dot row empty.
     */
    @Override
    public void notifyGetAdSuccess(List<NameValue> ads) {
        initIndicator(ads.size());
        this.ads = ads;
        if (imagePagerAdapter != null) {
            imagePagerAdapter.setBanners(ads);
            imagePagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the tapped banner's value to the browser activity.
     */
    @Override
    public void onClick(NameValue entry) {
        Navigator.startBrowserActivity(getActivity(), entry.getValue());
    }
}
