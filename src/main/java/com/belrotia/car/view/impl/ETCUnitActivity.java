/*
 * Collects a company applicant's ETC request and sends it through EtcPresenter. It works like the
 * personal form, adding organization code and business licence fields. On creation it binds the
 * views, wires the submit button and the two radio buttons, and asks the presenter to check login.
 * updateForm prefills name and phone and keeps the user id, and notifyNotLogin opens login.
 * Submitting sends the fields with kind "1", and success posts a done event and finishes.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ServiceOrder;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.EtcPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.EtcView;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ETCUnitActivity extends FormActivity<EtcPresenter> implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, EtcView {

	private EditText nameEdt, phoneEdt, modelEdt, licenseEdt, organizationEdt;
	private RadioButton jizhangRdb, chuzhiRdb;
	private Button tijiaoBtn;
	/**
	 * 0 for the jizhang choice and 1 for chuzhi, defaulting to 0 when the user picks neither.
	 */
	private int cardKind = 0;
	/**
	 * Starts as an empty string, so a submit before updateForm sends "" for userid rather than
	 * null.
	 */
	private String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nameEdt = (EditText) findViewById(R.id.etc_unit_name);
		phoneEdt = (EditText) findViewById(R.id.etc_unit_phone);
		modelEdt = (EditText) findViewById(R.id.etc_unit_model);
		licenseEdt = (EditText) findViewById(R.id.etc_unit_license);
		organizationEdt = (EditText) findViewById(R.id.etc_unit_organization);
		jizhangRdb = (RadioButton) findViewById(R.id.etc_unit_jizhang);
		chuzhiRdb = (RadioButton) findViewById(R.id.etc_unit_chuzhi);
		tijiaoBtn = (Button) findViewById(R.id.etc_unit_tijiao);
		tijiaoBtn.setOnClickListener(this);
		jizhangRdb.setOnCheckedChangeListener(this);
		chuzhiRdb.setOnCheckedChangeListener(this);
		// Called once the views exist, so updateForm can write into the name and phone fields.
		presenter.checkLogin();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected EtcPresenter getPresenter() {
		return new EtcPresenter(this, application);
	}
 
	@Override
	protected int getlayoutResID() {
		return R.layout.etc_unit_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etc_unit_tijiao:
			// Eight entries go out in order: name, mobile, car model, organization code, business
			// licence, card kind text, user id, and kind "1". The org_code and busi_license
			// entries use the two-argument CarService constructor, unlike the rest.
			presenter.insertEtc(
					new CarService("cust_name", nameEdt
							.getText().toString(), 1)
							.setRemark(""),
					new CarService("cust_mobile", phoneEdt
							.getText().toString(), 2),
					new CarService("cust_car_kind",
							modelEdt.getText().toString(), 1)
							.setRemark(""),
					new CarService("org_code",
							organizationEdt.getText().toString()),
					new CarService("busi_license",
							licenseEdt.getText().toString()),
					new CarService("card_kind", cardKind + "",
							1),
					new CarService("userid", userid,
							1),
					new CarService("kind", "1",
							1));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking either button unchecks the other by hand. The resulting false callback skips
		// the if, so cardKind only changes on a check: tapping chuzhi gives 1, tapping jizhang
		// gives 0.
		switch (buttonView.getId()) {
		case R.id.etc_unit_jizhang:
			if (isChecked) {
				cardKind = 0;
				chuzhiRdb.setChecked(false);
			}
			break;
		case R.id.etc_unit_chuzhi:
			if (isChecked) {
				cardKind = 1;
				jizhangRdb.setChecked(false);
			}
			break;
		}
	}
	@Override
	public void updateForm(User user) {

		// Keeps the id for later submits and replaces any typed name and phone with the account's
		// values.
		userid = user.getUserId();
		nameEdt.setText(user.getNickname());
		phoneEdt.setText(user.getMobile());
	}

	@Override
	public void notifyNotLogin() {
		Navigator.startLoginActivity(this);
	}

	@Override
	public void notifySubmitSuccess() {
		Toast.makeText(this,"提交ETC申请成功", Toast.LENGTH_SHORT).show();
		// The event goes to any EventBus subscriber with an empty payload, just before this screen
		// finishes.
		EventBus.getDefault().post(new EventMessage(EventMessage.BEIDOU_SUBMIT_DONE,""));
		finish();
	}

	@Override
	public void notifySubmitFail() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	/**
	 * List and city callbacks from EtcView are left empty on this form.
	 */
	@Override
	public void notifyGetETCListSuccess(List<ServiceOrder> etcs) {
	}

	@Override
	public void notifyGetETCListFail() {
	}

	@Override
	public void notifyNotCity() {
	}

	@Override
	public void updateCity(String city) {
	}

}
