package com.belrotia.car.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The "Chejiajia" object that the server's own pages in the browser see: the signed-in user (as
 * JSON, or "" when nobody is signed in), the current city and the position.
 */
public class CheJiaJiaInterface {
	private Context context;
	private User user;
	private String city;
	private String latitude;
	private String longitude;

	public CheJiaJiaInterface(Context context, User user, String city, String latitude,
			String longitude) {
		this.context = context;
		this.user = user;
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@JavascriptInterface
	public String getUser() {
		return user == null ? "" : user.toString();
	}

	@JavascriptInterface
	public String getCity() {
		return city;
	}

	@JavascriptInterface
	public String getLatitude() {
		return latitude;
	}

	@JavascriptInterface
	public String getLongitude() {
		return longitude;
	}
}
