/*
 * Holds state shared by the whole process. onCreate turns off MobclickAgent's automatic activity
 * tracking, because the activities report their pages themselves. It then initialises the Baidu
 * map SDK, loads the stored user through UserDAO and sets up the shared ImageLoader with default
 * settings. Screens read and write cityName, latitude, longitude and user directly.
 */
package com.belrotia.car;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.belrotia.car.model.User;
import com.belrotia.car.model.dao.UserDAO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public class BaseApplication extends Application{
	public static final String DB_NAME = "chejiajia.db";
	/**
	 * Null until a city is known; BaseFragment shows it in its title and replaces it on CITY
	 * events.
	 */
	public String cityName = null;
	public String latitude = null;
	public String longitude = null;
	public User user;
	
	private UserDAO  userDao; 
	@Override
	public void onCreate() {
		super.onCreate();
		
		MobclickAgent.openActivityDurationTrack(false);
        SDKInitializer.initialize(getApplicationContext());
		
		userDao = new UserDAO(getApplicationContext());
		user = userDao.getUser();
		
		// init image loader
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
