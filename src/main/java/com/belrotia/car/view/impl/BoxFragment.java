/*
 * A menu fragment with two entries: the first opens the half-price oil list and the second opens
 * the ETC list, both through Navigator with the host activity. It has no presenter. Its view comes
 * from BaseFragment's onCreateView using getlayoutResID, and that layout must contain both entry
 * ids.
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

public class BoxFragment extends BaseFragment {

	private LinearLayout jiayou;
	private LinearLayout etc;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class inflates the layout. If either id is absent, the lookup returns null and
		// setOnClickListener below throws a NullPointerException.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.jiayou = (LinearLayout) view.findViewById(R.id.box_jiayou);
		this.etc = (LinearLayout) view.findViewById(R.id.box_etc);
		this.jiayou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigator.startHalfPriceOilListActivity(BoxFragment.this.getActivity());
			}
		});
		this.etc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigator.startEtcListActivity(BoxFragment.this.getActivity());
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.box_webview_fragment;
	}

	@Override
	protected String getTitleName() {
		return "百宝箱";
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}
}
