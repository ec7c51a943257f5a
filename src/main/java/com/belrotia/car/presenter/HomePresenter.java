package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.model.CarService;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.view.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the home banner's ads for a city and position; each ad is a NameValue of its image's
 * address and its link.
 */
public class HomePresenter extends FormPresenter<AdView> {

	public HomePresenter(Context context) {
		super(context);
	}

	public void loadAds(CarService... params) {
		submit("GetAds", params);
	}

	/** The ads in a reply's data, as image address and link. */
	static List<NameValue> parseAds(JSONObject result) {
		List<NameValue> ads = new ArrayList<NameValue>();
		JSONArray data = result.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject ad = data.optJSONObject(i);
			ads.add(new NameValue(ad.optString("image"), ad.optString("link")));
		}
		return ads;
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		view.notifyGetAdSuccess(parseAds(result));
	}

	@Override
	protected void onFail(String request, int code) {
	}
}
