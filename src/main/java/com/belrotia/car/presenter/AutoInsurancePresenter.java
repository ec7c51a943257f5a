/*
 * Drives the car insurance booking screen. Each load method posts one named request through
 * FormPresenter's field check, and onSuccess or onFail picks the view callback by that request
 * name. Provinces and cities both use GetAddr, so cities go through a second FormDAO whose own
 * callback reports them to a separate view method. loadForm fills the form only when the
 * application has a user, and otherwise asks the view to sign in. The booking itself is sent as
 * multipart, so its photos travel with the fields.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.example.pop.Address;
import com.example.pop.sp2;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.model.Voucher;
import com.belrotia.car.model.dao.FormDAO;
import com.belrotia.car.view.AutoInsuranceView;

import java.util.List;

import org.json.JSONObject;

/**
 * Car insurance bookings: the user's bookings, the provinces and cities, the insurers of a city,
 * whether inviters are asked for, and the booking form itself (sent with its photos).
 */
public class AutoInsurancePresenter extends FormPresenter<AutoInsuranceView> {
	/**
	 * Replies are dispatched on these names. GET_COMPANIES serves both loadInsuranceList and
	 * loadInsuranceCompanies, so their replies reach the same view callback.
	 */
	static final String GET_APPOINTMENTS = "GetAppointInsurance";
	static final String GET_ADDR = "GetAddr";
	static final String GET_COMPANIES = "GetInsuranceCompany";
	static final String GET_YXM = "GetInsuranceYxm";
	static final String INSERT = "InsertInsurance";

	private BaseApplication application;
	/** Cities come through their own DAO, so their reply is not taken for the provinces. */
	private FormDAO cityDAO;

	public AutoInsurancePresenter(Context context, BaseApplication application) {
		super(context);
		this.application = application;
		cityDAO = new FormDAO(context);
		cityDAO.setResultCallback(new FormDAO.ResultCallback() {
			@Override
			public void onResult(int error, String request, JSONObject result) {
				// A city reply that arrives after detachView is dropped.
				if (view == null) return;
				if (error == 0) {
					// Cities are parsed like provinces but go to the "1" callback, which is how
					// the view tells the two GetAddr replies apart.
					view.notifyGetadds1InsuranceListSuccess(addresses(result));
				} else {
					view.notifyGetaddsInsuranceListFail();
				}
			}
		});
	}

	/** Asks for login when nobody is signed in, else lets the view fill its form for the user. */
	public void loadForm() {
		// Nothing happens while no view is attached.
		if (view == null) return;
		if (application.user == null) {
			view.notifyNotLogin();
		} else {
			view.updateForm(application.user);
		}
	}

	public void reload() {
		loadForm();
	}

	public void loadAppointments(CarService... params) {
		submit(GET_APPOINTMENTS, params);
	}

	public void loadProvinces(CarService... params) {
		submit(GET_ADDR, params);
	}

	public void loadCities(CarService... params) {
		// This call skips FormPresenter's field check and sends no notifyBeginSubmit or
		// notifySubmitFinish to the view.
		cityDAO.postJson(GET_ADDR, params);
	}

	public void loadInsuranceList(CarService... params) {
		submit(GET_COMPANIES, params);
	}

	public void loadInsuranceCompanies(CarService... params) {
		submit(GET_COMPANIES, params);
	}

	public void loadInitialData(CarService... params) {
		submit(GET_YXM, params);
	}

	/** Sends the booking form as a multipart post, its photos included. */
	public void submit(CarService... params) {
		// Fields of type 6 or 8 must name an existing file, or the post is not made and the view
		// gets "图片不存在".
		submitMultipart(INSERT, params);
	}

	static List<Address> addresses(JSONObject result) {
		// sp2 wraps the reply, and its data list holds the regions for both provinces and cities.
		return JSON.parseObject(result.toString(), sp2.class).getData();
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		// "data" is read as text. A JSON array comes back as its JSON string for fastjson to
		// parse, while the yxm and insert replies are handed on as they are.
		String data = result.optString("data");
		if (GET_APPOINTMENTS.equals(request)) {
			List<Insurancelist> list = JSON.parseObject(data,
					new TypeReference<List<Insurancelist>>() {}, Feature.SupportNonPublicField);
			view.notifyGetYyInsuranceListSuccess(list);
		} else if (GET_ADDR.equals(request)) {
			view.notifyGetaddsInsuranceListSuccess(addresses(result));
		} else if (GET_COMPANIES.equals(request)) {
			List<Voucher> list = JSON.parseObject(data,
					new TypeReference<List<Voucher>>() {}, Feature.SupportNonPublicField);
			view.notifyGetInsuranceListSuccess(list);
		} else if (GET_YXM.equals(request)) {
			view.notifyGetInsuranceYxmSuccess(data);
		} else if (INSERT.equals(request)) {
			view.notifyAutoInsuranceSuccess(data);
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (GET_APPOINTMENTS.equals(request)) {
			view.notifyGetYyInsuranceListFail();
		} else if (GET_ADDR.equals(request)) {
			view.notifyGetaddsInsuranceListFail();
		} else if (GET_COMPANIES.equals(request)) {
			view.notifyGetInsuranceListFail();
		} else if (GET_YXM.equals(request)) {
			view.notifyGetInsuranceYxmFail();
		} else if (INSERT.equals(request)) {
			// Only the booking failure passes the reply's code on to the view.
			view.notifyAutoInsuranceFail(code);
		}
	}
}
