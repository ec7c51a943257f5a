/*
 * Collects owner name, phone, plate, car brand and model for a Beidou navigation request and
 * submits them through the presenter. onCreate asks the presenter to refresh, and it replies
 * through the BeidouView callbacks: updateForm and updateCity prefill fields and store userid and
 * city, while notifyNotLogin and notifyNotCity leave for login or city selection. The province
 * dialog fills the plate prefix, and the submit button joins that prefix with the typed plate
 * before calling insertAppCust. A successful submit posts BEIDOU_SUBMIT_SUCCESS on the default
 * EventBus and closes the screen.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ListItem;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.BeidouPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.BeidouView;
import com.belrotia.car.widget.ProvincePlateDialog;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BeidouNavActivity extends FormActivity<BeidouPresenter> implements
		View.OnClickListener, BeidouView, ProvincePlateDialog.OnProvinceSelectedListener {
	private EditText nameEdt;
	private EditText phoneEdt;
	private EditText plateNumEdt;// 车牌号
	private EditText carsEdt;
	private EditText modelsEdt;
	private Button tijiaoBtn;
	private LinearLayout plateProvinceLin;
	private TextView plateProvinceTxt;
	private ProvincePlateDialog plateDialog;
	/**
	 * Filled by updateForm; stays null if submit is pressed before that callback, and is sent as
	 * it stands.
	 */
	private String userid;// 用户id
	/**
	 * Filled by updateCity and sent as the city entry on submit.
	 */
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nameEdt = (EditText) findViewById(R.id.beidou_name);
		phoneEdt = (EditText) findViewById(R.id.beidou_phone);
		plateNumEdt = (EditText) findViewById(R.id.beidou_plateNum);
		carsEdt = (EditText) findViewById(R.id.beidou_cars);
		modelsEdt = (EditText) findViewById(R.id.beidou_models);
		tijiaoBtn = (Button) findViewById(R.id.beidou_tijiao);
		plateProvinceLin = (LinearLayout) findViewById(R.id.beidou_plateProvince_lin);
		plateProvinceTxt = (TextView) findViewById(R.id.beidou_plateProvince);

		plateProvinceLin.setOnClickListener(this);
		tijiaoBtn.setOnClickListener(this);

		plateDialog = new ProvincePlateDialog(this);
		plateDialog.setOnProvinceSelectedListener(this);

		// Prefill and the login and city checks happen in the callbacks this call leads to.
		presenter.refreshBeidou();

	}

	@Override
	public void onClick(View view) {
		// One listener serves both the province row and the submit button, told apart by view id.
		switch (view.getId()) {
		case R.id.beidou_plateProvince_lin:
			plateDialog.show();
			break;
		// The plate sent is the province label followed by the typed number: prefix P and input
		// A12345 give PA12345, the same join that updateForm splits apart.
		case R.id.beidou_tijiao:
			/**
			 * 插入导航信息
			 * 
			 * @param cust_name
			 *            车主姓名
			 * @param cust_mobile
			 *            车主电话
			 * @param plate_num
			 *            车牌号码
			 * @param cust_car_brand
			 *            车辆种类
			 * @param cust_car_moudle
			 *            车辆型号
			 * @param city
			 *            服务城市
			 * @param userid
			 *            车牌归属人的id
			 *            */
			
			presenter.insertAppCust(new CarService("cust_name", nameEdt.getText().toString(), 1).setRemark("请填写车主姓名"),
					new CarService("cust_mobile", phoneEdt.getText().toString(), 2),
					
					new CarService("plate_num",plateProvinceTxt.getText().toString() + plateNumEdt.getText().toString(), 7),
					new CarService("cust_car_brand", carsEdt.getText().toString(), 1),
					new CarService("cust_car_moudle", modelsEdt.getText().toString(), 1),
					new CarService("city", city, 1),
					new CarService("userid", userid, 1));
			break;

		default:
			break;
		}
	}

	@Override
	protected BeidouPresenter getPresenter() {
		return new BeidouPresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.beidou_navigation_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	@Override
	public void onClick(String province) {
		if (plateProvinceTxt != null) {
			plateProvinceTxt.setText(province);
		}
		if (plateDialog != null && plateDialog.isShowing()) {
			plateDialog.dismiss();
		}
	}

	@Override
	public void updateForm(User user) {
		userid = user.getUserId();
		if (!TextUtils.isEmpty(user.getUsername())&&nameEdt!=null) {
			nameEdt.setText(user.getUsername());
		}
		phoneEdt.setText(user.getMobile());
		// A stored plate is split after its first character, e.g. PA12345 into P for the province
		// label and A12345 for the number field.
		if (!"".equals(application.user.getPlateNum()) && application.user.getPlateNum() != null) {
			plateProvinceTxt.setText(user.getPlateNum().substring(0, 1));
			plateNumEdt.setText(user.getPlateNum().substring(1));
		}
	}

	@Override
	public void notifyNotLogin() {
		// Leaving for login or city selection also finishes this screen, so it is not left behind
		// unfilled.
		Navigator.startLoginActivity(this);
		finish();
	}

	@Override
	public void notifyNotCity() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		Navigator.startCitySelectorActivity(this);
		finish();
	}

	@Override
	public void updateCity(String city) {
		this.city = city;
	}

	@Override
	public void notifySubmitSuccess() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		// 通知导航列表刷新
		EventBus.getDefault().post(new EventMessage(EventMessage.BEIDOU_SUBMIT_SUCCESS, ""));
		finish();
	}

	@Override
	public void notifySubmitFail(int code) {
		String msg = "";
		// Code 402 means this plate already has a Beidou navigation booking; other codes show an
		// empty message.
		if (code == 402) {
			msg = "你的车牌已经预约过北斗导航";
		} else {
			msg = "";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifyGetBeidouListSuccess(List<ListItem> result) {

	}

	@Override
	public void notifyGetBeidouListFail(int code) {

	}

}
