package com.belrotia.car.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ContactInfo;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.model.dao.FormDAO;
import com.belrotia.car.view.HalfPriceOilView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Half-price oil: the list of oil cards, the banner ad of a screen (its link and its image), and
 * the booking of a fuel card for the signed-in user.
 */
public class AdPresenter extends FormPresenter<HalfPriceOilView> implements FormDAO.ImageCallback {
	private BaseApplication application;

	public AdPresenter(Context context, BaseApplication application) {
		super(context);
		this.application = application;
		formDAO.setImageCallback(this);
	}

	/** Loads the oil cards. */
	public void getAdInfo() {
		submit("GetOilCards");
	}

	/** Loads the first ad for the given city and position. */
	public void getPic(CarService... params) {
		submit("GetAds", params);
	}

	public void loadImage(String url) {
		formDAO.loadImage(url, 0, 0);
	}

	@Override
	public void onImage(Bitmap image) {
		if (view != null) {
			view.updateAdImage(image);
		}
	}

	/** Books a fuel card for the user; without one signed in, the view is told to sign in. */
	public void insertFuelCard() {
		if (application.user == null) {
			if (view != null) view.notifyNotLogin();
			return;
		}
		submit("InsertFuelCard", new CarService("userid", application.user.getUserId()));
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		if ("GetOilCards".equals(request)) {
			List<ContactInfo> oils = new ArrayList<ContactInfo>();
			JSONArray data = result.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject oil = data.optJSONObject(i);
				oils.add(new ContactInfo(oil.optString("name"), oil.optString("tel"),
						oil.optString("graf")));
			}
			view.notifyGetHalfPriceOilListSuccess(oils);
		} else if ("GetAds".equals(request)) {
			List<NameValue> ads = HomePresenter.parseAds(result);
			if (!ads.isEmpty()) {
				view.notifyGetAdSuccess(ads.get(0));
			}
		} else if ("InsertFuelCard".equals(request)) {
			view.notifysubmitAppointmentSuccess();
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if ("GetOilCards".equals(request)) {
			view.notifyGetHalfPriceOilListFail();
		} else if ("InsertFuelCard".equals(request)) {
			view.notifysubmitAppointmentFail();
		}
	}
}
