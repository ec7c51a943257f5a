/*
 * Lists half-price oil offers in a ListView backed by HalfPriceOilAdapter, with a fixed note as
 * the footer. AdPresenter loads the list through getAdInfo, and it arrives in
 * notifyGetHalfPriceOilListSuccess. The banner is requested for position "1" in the current city,
 * then loaded and made clickable like on the detail screen. Tapping an offer opens the detail
 * screen with that entry's phone and email values. The login and appointment callbacks are empty
 * here.
 */
package com.belrotia.car.view.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotia.car.FormActivity;
import com.belrotia.car.adapter.HalfPriceOilAdapter;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ContactInfo;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.presenter.AdPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.HalfPriceOilView;
import com.belrotia.carfamily.R;

import java.util.List;

public class HalfPriceOilListActivity extends FormActivity<AdPresenter>
		implements HalfPriceOilAdapter.OilItemClickListener, HalfPriceOilView {
	private HalfPriceOilAdapter adapter;
	private ListView listView;
	private ImageView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.oil_list);
		adView = (ImageView) findViewById(R.id.half_price_banner);
		adapter = new HalfPriceOilAdapter(this);
		adapter.setItemClickListener(this);
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(getFooterView());
		listView.setAdapter(adapter);
		presenter.getAdInfo();
		presenter.getPic(new CarService("city", application.cityName),
				new CarService("position", "1"));
	}

	/**
	 * Built in code: a white layout with 20px padding on each side centres one 14sp line of text.
	 */
	private View getFooterView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setPadding(20, 20, 20, 20);
		layout.setBackgroundColor(Color.WHITE);
		layout.setGravity(Gravity.CENTER);
		TextView contentView = new TextView(this);
		contentView.setText("根据行驶城市不同享受不同优惠程度");
		contentView.setTextSize(14);
		layout.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	protected AdPresenter getPresenter() {
		return new AdPresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.half_price_oil_list_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	@Override
	public void notifyGetHalfPriceOilListSuccess(List<ContactInfo> oils) {
		if (adapter != null) {
			// The adapter's list is replaced, and notifyDataSetChanged makes the ListView redraw;
			// the null check covers a callback before onCreate has built the adapter.
			adapter.setOils(oils);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyGetHalfPriceOilListFail() {
	}

	@Override
	public void onClick(ContactInfo oil) {
		// Passes the entry's phone and email values, in that order, to Navigator.
		Navigator.startHalfPriceOilActivity(this, oil.getPhone(),
				oil.getEmail());
	}

	/**
	 * These callbacks from HalfPriceOilView are left empty because this screen makes no
	 * reservations.
	 */
	@Override
	public void notifyNotLogin() {
	}

	@Override
	public void notifysubmitAppointmentSuccess() {
	}

	@Override
	public void notifysubmitAppointmentFail() {
	}

	@Override
	public void notifyGetAdSuccess(final NameValue ad) {
		// getName feeds loadImage, whose bitmap comes back through updateAdImage, and getValue is
		// the URL opened on tap.
		if (!TextUtils.isEmpty(ad.getName())) {
			presenter.loadImage(ad.getName());
		}
		if (adView != null) {
			// Set even when no image loads; a tap with an empty value opens nothing.
			adView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(ad.getValue())) {
						Navigator.startBrowserActivity(
								HalfPriceOilListActivity.this, ad.getValue());
					}
				}
			});
		}
	}

	@Override
	public void updateAdImage(Bitmap image) {
		if (adView != null) {
			adView.setImageBitmap(image);
		}
	}

	/**
	 * Passes a message to FormActivity only when it is non-empty; "" is dropped.
	 */
	public void notifyBeginSubmit(String message) {
		if (!message.equals(""))
			super.notifyBeginSubmit(message);
	}

	/**
	 * Same empty-message rule for the finish notice.
	 */
	public void notifySubmitFinish(String message) {
		if (!message.equals(""))
			super.notifySubmitFinish(message);
	}

}
