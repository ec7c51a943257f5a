/*
 * Collects the location and insurer for a car insurance booking and hands them on to
 * AutoInsuranceActivity. After onCreate asks the presenter to load the form, the screen fills its
 * province spinner from a province list, and each province choice requests that province's cities
 * for the city spinner. The insurer button reads the chosen city and asks for the insurers there,
 * which are offered in a dialog; picking one stores its id in insuCom. The location and insurer
 * fields all start as empty strings, are shared between these callbacks, and are read by the
 * submit button, which won't go on until insuCom is set.
 */
package com.belrotia.car.view.impl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.message.AddressAdapter;
import com.example.pop.Address;
import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.model.User;
import com.belrotia.car.model.Voucher;
import com.belrotia.car.presenter.AutoInsurancePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.AutoInsuranceView;
import com.belrotia.car.widget.ProvincePlateDialog;
import com.belrotia.carfamily.R;

import java.util.List;

public class AutoInsuranceActivity1 extends FormActivity<AutoInsurancePresenter>
		implements DatePickerDialog.OnDateSetListener, View.OnClickListener, AutoInsuranceView,
		ProvincePlateDialog.OnProvinceSelectedListener {
	private Button insuComBtn;

	EditText insuComEdt;
	/**
	 * Taken from the starting intent and forwarded unchanged to the next screen on submit.
	 */
	String qgm = "";
	Voucher currentInsurance;

	private AlertDialog.Builder alertDialog;

	Spinner sp_province;
	Spinner sp_city;
	AddressAdapter spinnerAdapter1;
	AddressAdapter spinnerAdapter2;
	TextView descText;
	LinearLayout descLayout;

	/**
	 * An empty string means not chosen yet; submit tests insuCom against it, and the spinner
	 * callback and the insurer button fill the location fields.
	 */
	String insuCom = "", province = "", city = "", city_id = "",
			province_id = "";

	private ProvincePlateDialog plateDialog;
	private Button submitBtn;
	private DatePickerDialog datePickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The plate province dialog reports back through onClick(String), which only closes it.
		plateDialog = new ProvincePlateDialog(this);
		plateDialog.setOnProvinceSelectedListener(this);

		qgm = getIntent().getStringExtra("qgm");

		submitBtn = (Button) findViewById(R.id.insurance_tijiao);

		descLayout = (LinearLayout) findViewById(R.id.ly_bxms);
		insuComEdt = (EditText) findViewById(R.id.insurance_InsuCom);// 保险品牌确定
		insuComBtn = (Button) findViewById(R.id.insurance_InsuCom_btn);
		sp_province = (Spinner) findViewById(R.id.province);
		sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each province choice stores its name and id and requests that province's cities;
				// the id is kept as text because request parameters and intent extras here are
				// strings.
				Address address = (Address) sp_province.getSelectedItem();
				int provinceId = address.getId();
				presenter.loadCities(new CarService("p_id", provinceId + ""));
				province = address.getName();
				province_id = provinceId + "";

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_city = (Spinner) findViewById(R.id.city);
		descText = (TextView) findViewById(R.id.bxms);

		submitBtn.setOnClickListener(this);
		insuComBtn.setOnClickListener(this);

		alertDialog = new AlertDialog.Builder(this).setTitle("选择保险");
		// Results come back through the AutoInsuranceView callbacks this class implements.
		presenter.loadForm();
		sp.add(this);
	}

	@Override
	protected AutoInsurancePresenter getPresenter() {
		return new AutoInsurancePresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.auto_insurance_activity1;
	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		Navigator.startLoginActivity(this);
	}

	@Override
	public void updateForm(final User user) {
		// Requests the province list for the province spinner, with parent id "1".
		presenter.loadProvinces(new CarService("p_id", "1"));
	}

	@Override
	public void onEventMainThread(EventMessage eventData) {
		// A login event rebuilds the form for that user and a city event stores the city name and
		// reloads the form; either failure event closes the screen, and other types are ignored.
		if (eventData != null) {
			if (eventData.type == "login_success") {
				this.updateForm(new User(eventData.data));
			} else if (eventData.type == "login_fail") {
				this.finish();
			} else if(eventData.type == "city"){
				updateCity(eventData.data);
				presenter.loadForm();
			}else if(eventData.type == "city_fail"){
				this.finish();
			}
		}
	}

	@Override
	protected String getTitleName() {
		return "车险预约";
	}

	@Override
	public void notifyAutoInsuranceSuccess(String desc) {

	}

	@Override
	public void notifyAutoInsuranceFail(int status) {
		CharSequence text = "提交预约车险失败";
		// Status 402 gets the already-booked message; any other status keeps the generic failure
		// text.
		if (status == 402) {
			text = "你的车牌已经预约过车险";
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(String province) {
		// The null and isShowing checks keep dismiss from running on a dialog that was never
		// created or is already closed.
		if (null != plateDialog && plateDialog.isShowing())
			plateDialog.dismiss();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.insurance_plateProvince_lin:// 选择车牌省份
			plateDialog.show();
			break;
		case R.id.insurance_tijiao://提交
			// insuCom is set only when an insurer is picked from the dialog, and it is reset to
			// empty when the city list reloads or a city has no insurers, so this check blocks a
			// submit that has no current insurer.
			if ("".equals(insuCom)) {
				Toast.makeText(AutoInsuranceActivity1.this, "请选择保险品牌",
						Toast.LENGTH_LONG).show();
			} else {
				Intent in = new Intent(AutoInsuranceActivity1.this,
						AutoInsuranceActivity.class);
				in.putExtra("city_id", city_id);
				in.putExtra("province_id", province_id);
				in.putExtra("city", city);
				in.putExtra("province", province);
				in.putExtra("insuCom", insuCom);
				in.putExtra("qgm", qgm);
				startActivity(in);
			}
			break;
		case R.id.insurance_InsuCom_btn://获取保险列表
			// The city is read here rather than in a spinner listener, so city and city_id only
			// change when the insurer list is requested.
			Address address = (Address) sp_city.getSelectedItem();
			if (address == null) break; // no city yet: the list has not come or the province has none
			int id = address.getId();
			city = address.getName();
			city_id = id + "";
			presenter.loadInsuranceList(new CarService("city", city),
					new CarService("city_id", city_id), new CarService(
							"province", province), new CarService(
							"province_id", province_id));// 获取保险列表
			break;
		}
	}

	@Override
	public void notifyGetInsuranceListSuccess(final List<Voucher> list) {
		// An empty list, or a missing dialog builder, goes to the else branch and shows the
		// no-service notice instead of an empty dialog.
		if (null != alertDialog && list.size() > 0) {
			String str[] = new String[list.size()];
			// Names are copied in list order so the tapped index matches the list; with three
			// insurers, tapping the second gives which 1 and so list.get(1).
			for (int i = 0; i < list.size(); i++) {
				str[i] = list.get(i).getName();
			}
			alertDialog.setItems(str,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							currentInsurance = list.get(which);
							if (insuComEdt != null) {
								insuComEdt.setText(currentInsurance
										.getName());
								descLayout.setVisibility(View.VISIBLE);
								descText.setTextColor(getResources().getColor(R.color.main_gray));
								descText.setText(currentInsurance.getDescription());
								// Stored as text; this is the value that submit checks and
								// forwards as insuCom.
								insuCom = currentInsurance.getId() + "";
							}
						}
					});
			alertDialog.show();
		} else {
			// Clears any earlier pick, so the submit check fails until an insurer is chosen for a
			// city that has one.
			descLayout.setVisibility(View.VISIBLE);
			descText.setText("您选择的城市暂未开通保险服务！");
			// Opaque red ARGB colour marks the notice as a warning, unlike the grey used for
			// insurer descriptions.
			descText.setTextColor(0xffF00000);
			insuComEdt.setText("");
			insuCom = "";
		}
	}

	@Override
	public void notifyGetInsuranceListFail() {
		Toast.makeText(this, "获取数据失败，请重新获取", Toast.LENGTH_SHORT).show();
	}

	private String getlocalip() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		if (ipAddress == 0)
			return "";
		return ((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
				+ (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff));
	}

	@Override
	public void notifyNotCity() {
		Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
		Navigator.startCitySelectorActivity(this);
	}

	@Override
	public void updateCity(String name) {
		application.cityName = name;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

	}

	@Override
	public void notifyGetInsuranceYxmSuccess(String string) {

	}

	@Override
	public void notifyGetInsuranceYxmFail() {

	}

	@Override
	public void notifyGetaddsInsuranceListSuccess(List<Address> list) {
		spinnerAdapter1 = new AddressAdapter(this, list);
		sp_province.setAdapter(spinnerAdapter1);

	}

	@Override
	public void notifyNotCityFail() {
		this.finish();
	}

	@Override
	public void notifyGetaddsInsuranceListFail() {
		Toast.makeText(this, "获取地址失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifyGetadds1InsuranceListSuccess(List<Address> list) {
		spinnerAdapter2 = new AddressAdapter(this, list);
		sp_city.setAdapter(spinnerAdapter2);
		// A new city list means any insurer shown belongs to the old province, so its description
		// is hidden and the choice cleared; a visible description is taken as the sign that an
		// insurer was picked or the no-service notice is showing.
		if (descLayout.getVisibility() == View.VISIBLE) {
			descLayout.setVisibility(View.GONE);
			insuComEdt.setText("");
			insuCom = "";
		}

	}

	@Override
	public void notifyGetYyInsuranceListSuccess(List<Insurancelist> list) {

	}

	@Override
	public void notifyGetYyInsuranceListFail() {

	}

}
