/*
 * Shows a car insurance quote: the price extra from the starting intent is displayed after a yuan
 * sign, and the screen uses no presenter.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.widget.TextView;

import com.belrotia.car.BaseActivity;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.carfamily.R;

public class AutoInsurancePriceActivity extends BaseActivity<BasePresenter> {

	private TextView price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		price = (TextView) this.findViewById(R.id.price_number);
		// The extra is shown as given, without number formatting.
		price.setText("￥" + this.getIntent().getStringExtra("price"));
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.auto_insurance_price_activity;
	}

	@Override
	protected String getTitleName() {
		return "车险报价";
	}

}
