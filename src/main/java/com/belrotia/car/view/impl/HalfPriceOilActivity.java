/*
 * Shows one half-price oil offer: its text comes from the "graf" intent extra and its phone number
 * from "tel". The call button dials that number, and the reserve button asks AdPresenter to
 * insertFuelCard; if the user is not logged in, notifyNotLogin opens login. A login_success event
 * then repeats the reservation. It also requests the banner for position "2" in the current city:
 * notifyGetAdSuccess starts the image load and sets the click target, and updateAdImage shows the
 * bitmap.
 */
package com.belrotia.car.view.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ContactInfo;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.presenter.AdPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.HalfPriceOilView;
import com.belrotia.carfamily.R;

import java.util.List;

public class HalfPriceOilActivity extends FormActivity<AdPresenter> implements
		View.OnClickListener, HalfPriceOilView {

	private TextView contentTxt;
	private Button yuyueBtn, regongBtn;
	private ImageView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regongBtn = (Button) findViewById(R.id.half_price_oil_regong);
		yuyueBtn = (Button) findViewById(R.id.half_price_oil_yuyue);
		contentTxt = (TextView) findViewById(R.id.half_price_oil_content);
		adView = (ImageView) findViewById(R.id.half_price_banner);
		regongBtn.setOnClickListener(this);
		yuyueBtn.setOnClickListener(this);
		// The launching intent must carry a "graf" extra. Full-width spaces indent the first line,
		// and every "|;|" marker is removed from the text.
		contentTxt.setText("　　"
				+ getIntent().getStringExtra("graf")
						.replace("|;|", ""));
		// Position "2" picks this screen's banner; the list screen asks for "1".
		presenter.getPic(new CarService("city", application.cityName),
				new CarService("position", "2"));
	}

	@Override
	protected AdPresenter getPresenter() {
		return new AdPresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.half_price_oil_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		if (event == null)
			return;
		if (event.type == "login_success") {
			// Retries the reservation once login succeeds after notifyNotLogin sent the user away.
			presenter.insertFuelCard();
		}
	}

	@Override
	public void notifyGetHalfPriceOilListSuccess(List<ContactInfo> oils) {
	}

	@Override
	public void notifyGetHalfPriceOilListFail() {
	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		Navigator.startLoginActivity(this);
	}

	@Override
	public void notifysubmitAppointmentSuccess() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifysubmitAppointmentFail() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.half_price_oil_regong:
			Navigator.dialPhone(this,
					getIntent().getStringExtra("tel"));
			break;
		case R.id.half_price_oil_yuyue:
			presenter.insertFuelCard();
			break;
		}
	}

	@Override
	public void notifyGetAdSuccess(final NameValue ad) {
		// getName is handed to loadImage and getValue is the page opened on tap; an empty name
		// loads no image.
		if (!TextUtils.isEmpty(ad.getName())) {
			presenter.loadImage(ad.getName());
		}
		if (adView != null) {
			// The listener is set even without an image, and a tap does nothing when the value is
			// empty.
			adView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(ad.getValue())) {
						Navigator.startBrowserActivity(
								HalfPriceOilActivity.this, ad.getValue());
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
	 * Forwards to FormActivity only for a non-empty message, so presenter calls that pass "" show
	 * nothing.
	 */
	public void notifyBeginSubmit(String message) {
		if (!message.equals(""))
			super.notifyBeginSubmit(message);
	}

	/**
	 * Same rule for the finish message: "" is dropped here.
	 */
	public void notifySubmitFinish(String message) {
		if (!message.equals(""))
			super.notifySubmitFinish(message);
	}
}
