/*
 * Builds the city list from GetCities, with the current city first under key "#", and stores the
 * picked city on the application. Stored cities are announced with a CITY event on the default
 * EventBus.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.BaseApplication;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.SortableEntry;
import com.belrotia.car.model.dao.FormDAO;
import com.belrotia.car.view.CityListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the cities from the server, the current city first under the key "#", and saves the
 * chosen one as the application's city, telling every screen with a CITY event.
 */
public class CitySelectorPresenter extends BasePresenter<CityListView> implements
		FormDAO.ResultCallback {
	private BaseApplication application;
	private FormDAO formDAO;

	public CitySelectorPresenter(Context context) {
		// The cast requires the application context to be a BaseApplication.
		application = (BaseApplication) context.getApplicationContext();
		formDAO = new FormDAO(context);
		formDAO.setResultCallback(this);
	}

	public void loadCities() {
		formDAO.postJson("GetCities");
	}

	@Override
	public void onResult(int error, String request, JSONObject result) {
		// Failed replies and replies after detachView are ignored, so the list stays as it was.
		if (view == null || error != 0) {
			return;
		}
		// With no city known yet, the first entry shows 定位中, the same text saveCity refuses to
		// store.
		String current = application.cityName == null ? "定位中" : application.cityName;
		List<SortableEntry> entries = new ArrayList<SortableEntry>();
		// "#" sorts before every letter in SortableEntry's order, so the current city stays first
		// when the entries are sorted.
		entries.add(new SortableEntry("#", current));
		JSONArray cities = result.optJSONArray("data");
		for (int i = 0; cities != null && i < cities.length(); i++) {
			JSONObject city = cities.optJSONObject(i);
			entries.add(new SortableEntry(city.optString("pinyin"), city.optString("name")));
		}
		view.updateCityListView(entries, current);
	}

	public void saveCity(String city) {
		// Only a real city is stored and broadcast. The view is told the save finished even for
		// null or 定位中.
		if (city != null && !"定位中".equals(city)) {
			application.cityName = city;
			EventBus.getDefault().post(new EventMessage(EventMessage.CITY, city));
		}
		if (view != null) {
			view.notifySaveCityFinish(city);
		}
	}
}
