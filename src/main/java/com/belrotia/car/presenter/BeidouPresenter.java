package com.belrotia.car.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ListItem;
import com.belrotia.car.view.BeidouView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Beidou navigation bookings: the user's list (LookBDS), a new booking (InsertBDS) and a cancel
 * (DeleteBDS). The booking form and the list need a signed-in user; the form also needs a city.
 */
public class BeidouPresenter extends FormPresenter<BeidouView> {
	private BaseApplication application;

	public BeidouPresenter(Context context, BaseApplication application) {
		super(context);
		this.application = application;
	}

	/** Hands the signed-in user to the view, or tells it that nobody is signed in. */
	public void checkLogin() {
		if (view == null) return;
		if (application.user == null) {
			view.notifyNotLogin();
		} else {
			view.updateForm(application.user);
		}
	}

	/** Fills the booking form from the user and the current city. */
	public void refreshBeidou() {
		if (view == null) return;
		if (application.user == null) {
			view.notifyNotLogin();
			return;
		}
		view.updateForm(application.user);
		String city = application.cityName;
		if (TextUtils.isEmpty(city) || city.equals("定位中")) {
			view.notifyNotCity();
		} else {
			view.updateCity(city);
		}
	}

	public void lookAppCust(CarService... params) {
		submit("LookBDS", params);
	}

	public void insertAppCust(CarService... params) {
		submit("InsertBDS", params);
	}

	public void cancelAppCust(CarService... params) {
		submit("DeleteBDS", params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		if (request.equals("LookBDS")) {
			List<ListItem> list = new ArrayList<ListItem>();
			JSONArray data = result.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				list.add(new ListItem(item.optString("appoint_id"), item.optString("plate_num"),
						item.optInt("status")));
			}
			view.notifyGetBeidouListSuccess(list);
		} else if (request.equals("InsertBDS")) {
			view.notifySubmitSuccess();
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (request.equals("LookBDS")) {
			view.notifyGetBeidouListFail(code);
		} else if (request.equals("InsertBDS")) {
			view.notifySubmitFail(code);
		} else if (request.equals("DeleteBDS")) {
			checkLogin(); // the list dropped the booking at once: load it again from the server
		}
	}
}
