/*
 * Lists the user's insurance appointments and leads to creating one or paying for one. onCreate
 * wires the add icon and text to start a new booking, sets an AutoInsuranceListAdapter on the list
 * and asks the presenter to load the form. updateForm then requests the user's appointments, and
 * notifyGetYyInsuranceListSuccess passes them to the adapter. Login, submit and payment events
 * trigger that reload again, so the list follows changes made on other screens. Tapping a row
 * opens AutoPaymentActivity for that row's appointment.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.Address;
import com.example.pop.sp2;
import com.belrotia.car.FormActivity;
import com.belrotia.car.adapter.AutoInsuranceListAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.model.User;
import com.belrotia.car.model.Voucher;
import com.belrotia.car.presenter.AutoInsurancePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.AutoInsuranceView;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class AutoInsuranceListActivity extends
		FormActivity<AutoInsurancePresenter> implements View.OnClickListener,
		AutoInsuranceView {

	AutoInsuranceListAdapter adapter;

	private ImageView addImg;
	private TextView addTxt;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addImg = (ImageView) this.findViewById(R.id.ins_add_icon);
		addTxt = (TextView) this.findViewById(R.id.ins_add_txt);
		addImg.setOnClickListener(this);
		addTxt.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.ins_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<Address> ad =new ArrayList<Address>();
				ad.add(new Address());
				sp2 sp2 = new sp2();
				sp2.setData(ad);
				Intent intent = new Intent(AutoInsuranceListActivity.this,
						AutoPaymentActivity.class);
				// The row position indexes the adapter's current data, so it must match the list
				// last passed to setInsurances; the appointment id goes on as the "id" extra.
				intent.putExtra("id", adapter.getInsurance(position)
						.getAppoint_id());
				startActivity(intent);
			}
		});
		// The adapter exists before the load starts, so the success callback finds it in place.
		adapter = new AutoInsuranceListAdapter(this);
		listView.setAdapter(adapter);
		presenter.loadForm();
	}

	@Override
	protected AutoInsurancePresenter getPresenter() {
		return new AutoInsurancePresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.autoinsuranc_list_activity;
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

	}

	@Override
	public void notifyGetInsuranceListSuccess(List<Voucher> list) {

	}

	@Override
	public void notifyGetInsuranceListFail() {

	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		Navigator.startLoginActivity(this);
	}

	@Override
	public void notifyNotCity() {

	}

	@Override
	public void onEventMainThread(EventMessage eventData) {
		if (eventData != null) {
			// Submit and payment success both reuse the stored application user to refresh the
			// list; a login failure closes the screen, and other types are ignored.
			if (eventData.type == "login_success") {
				this.updateForm(new User(eventData.data));
			} else if (eventData.type == "login_fail") {
				this.finish();
			} else if (eventData.type == "ins_submit_success") {
				updateForm(application.user);
			} else if (eventData.type == "ins_pay_success") {
				updateForm(application.user);
			}
		}
	}

	@Override
	public void updateForm(User user) {
		// Every refresh of the list comes through here, whether it follows a login or a submit or
		// payment event.
		presenter
				.loadAppointments(new CarService("userid", user.getUserId(),
						1));
	}

	@Override
	public void updateCity(String name) {

	}

	@Override
	public void notifyNotCityFail() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon and the text share one action, starting a new booking.
		case R.id.ins_add_icon:
		case R.id.ins_add_txt:
			Navigator.startAutoInsuranceActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyGetYyInsuranceListSuccess(List<Insurancelist> list) {
		if(adapter !=null){
			// Hands the new list to the adapter and then notifies it, so the rows are redrawn.
			adapter.setInsurances(list);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void notifyGetYyInsuranceListFail() {
		Toast.makeText(this, "数据请求失败请稍后再试！", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void notifyGetInsuranceYxmSuccess(String string) {

	}

	@Override
	public void notifyGetInsuranceYxmFail() {

	}

	@Override
	public void notifyGetaddsInsuranceListSuccess(List<Address> list) {

	}

	@Override
	public void notifyGetaddsInsuranceListFail() {

	}

	@Override
	public void notifyGetadds1InsuranceListSuccess(List<Address> list) {

	}

}
