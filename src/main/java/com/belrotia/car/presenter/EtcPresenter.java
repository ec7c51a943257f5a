package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ServiceOrder;
import com.belrotia.car.view.EtcView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ETC applications: the user's list (LookETC), a new application by a person or a company
 * (InsertETC) and a cancel (DeleteETC). All of them need a signed-in user.
 */
public class EtcPresenter extends FormPresenter<EtcView> {
	private BaseApplication application;

	public EtcPresenter(Context context, BaseApplication application) {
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

	public void lookEtc(CarService... params) {
		submit("LookETC", params);
	}

	public void insertEtc(CarService... params) {
		submit("InsertETC", params);
	}

	public void cancelEtc(CarService... params) {
		submit("DeleteETC", params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		if (request.equals("LookETC")) {
			List<ServiceOrder> list = new ArrayList<ServiceOrder>();
			JSONArray data = result.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				list.add(new ServiceOrder(item.optString("etc_id"), item.optString("plate_num"),
						item.optString("title"), item.optString("address"), item.optInt("status")));
			}
			view.notifyGetETCListSuccess(list);
		} else if (request.equals("InsertETC")) {
			view.notifySubmitSuccess();
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (request.equals("LookETC")) {
			view.notifyGetETCListFail();
		} else if (request.equals("InsertETC")) {
			view.notifySubmitFail();
		} else if (request.equals("DeleteETC")) {
			checkLogin(); // the list dropped the order at once: load it again from the server
		}
	}
}
