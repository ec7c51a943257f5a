package com.belrotia.car.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.view.CurrentCityView;

import de.greenrobot.event.EventBus;

/**
 * Asks the location service for the position once and hands it to the main screen; a city name
 * goes to the application and, as a CITY event, to every screen that shows it.
 */
public class MainPresenter extends BasePresenter<CurrentCityView> implements BDLocationListener {
	private Context context;
	private LocationClient locationClient;
	private boolean active = true;

	public MainPresenter(Context context) {
		this.context = context;
	}

	public void setup(CurrentCityView view) {
		attachView(view);
	}

	public void setActive(boolean active) {
		this.active = active;
		if (!active && locationClient != null) {
			locationClient.stop();
		}
	}

	public void requestLocation() {
		if (!active) {
			return;
		}
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (locationClient != null) {
			locationClient.stop();
		}
		if (active && view != null && location != null) {
			view.updateLocation(location);
		}
	}

	public void updateCity(String cityName) {
		((BaseApplication) context.getApplicationContext()).cityName = cityName;
		EventBus.getDefault().post(new EventMessage(EventMessage.CITY, cityName));
		if (view != null) {
			view.notifyCurrentCity(cityName);
		}
	}
}
