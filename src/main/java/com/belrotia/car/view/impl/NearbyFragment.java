/*
 * Offers six place categories as tiles. A tap turns the tile's id into a search keyword and a
 * screen title, then starts the nearby-map screen with both. No presenter is used, since the tiles
 * only navigate.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrotia.car.BaseFragment;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.carfamily.R;

public class NearbyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each tile is bound in onCreateView and dispatched by id in onClick.
     */
    private LinearLayout jiayouBtn, canyinBtn, tingcheBtn, weixiuBtn, jiaojingBtn, cheguanBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        jiayouBtn = (LinearLayout) contentView.findViewById(R.id.nearby_jiayou);
        canyinBtn = (LinearLayout) contentView.findViewById(R.id.nearby_canyin);
        tingcheBtn = (LinearLayout) contentView.findViewById(R.id.nearby_tingche);
        weixiuBtn = (LinearLayout) contentView.findViewById(R.id.nearby_weixiu);
        jiaojingBtn = (LinearLayout) contentView.findViewById(R.id.nearby_jiaojing);
        cheguanBtn = (LinearLayout) contentView.findViewById(R.id.nearby_cheguan);

        jiayouBtn.setOnClickListener(this);
        canyinBtn.setOnClickListener(this);
        tingcheBtn.setOnClickListener(this);
        weixiuBtn.setOnClickListener(this);
        jiaojingBtn.setOnClickListener(this);
        cheguanBtn.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // keyword stays null for an unknown id and acts as the guard for navigation below, while
        // title starts empty.
        String keyword = null;
        String title = "";
        switch (view.getId()) {
            case R.id.nearby_jiayou:
                keyword = "加油站";
                // Most titles are "附近" plus the keyword, e.g. "附近加油站"; the repair and
                // traffic-police tiles use titles that differ from their keywords.
                title = "附近" + keyword;
                break;
            case R.id.nearby_canyin:
                keyword = "餐饮";
                title = "附近" + keyword;
                break;
            case R.id.nearby_tingche:
                keyword = "停车场";
                title = "附近" + keyword;
                break;
            case R.id.nearby_weixiu:
                keyword = "汽修";
                title = "附近维修站点";
                break;
            case R.id.nearby_jiaojing:
                keyword = "交警";
                title = "附近交警支队";
                break;
            case R.id.nearby_cheguan:
                keyword = "车管所";
                title = "附近" + keyword;
                break;
            default:
                break;
        }
        // Navigation happens only when one of the six cases matched.
        if (null != keyword) {
            Navigator.startNearbyMapActivity(getActivity(), title, keyword);
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.nearby_fragment;
    }

    @Override
    protected String getTitleName() {
        return "附近";
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns no presenter, because this fragment only starts other screens.
        return null;
    }

}
