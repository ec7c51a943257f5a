/*
 * Splash screen that, when application.user is saved, logs in with its stored mobile and password
 * through LoginPresenter. Otherwise it just waits 3 seconds and opens the main screen. Every login
 * outcome also waits 3 seconds before navigating. The two failure paths clear application.user,
 * call logout(), and use startMainActivityWithFlag(false). Back presses are swallowed so the
 * splash cannot be left early.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.LoginPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.LoginView;
import com.belrotia.carfamily.R;

public class SplashActivity extends FormActivity<LoginPresenter> implements
		LoginView {

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (application.user != null) {
			presenter.login(
					new CarService("mobile", application.user
							.getMobile()),
					new CarService("password", application.user
							.getPassword()));
		} else {
			mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Navigator.startMainActivity(SplashActivity.this);
					SplashActivity.this.finish();
				}
			}, 3000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected LoginPresenter getPresenter() {
		return new LoginPresenter(this);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.splash_activity;
	}

	@Override
	protected String getTitleName() {
		return null;
	}

	@Override
	public void notifyBeginSubmit(String request) {

	}

	@Override
	public void notifySubmitFinish(String request) {

	}

	@Override
	public void notifyFormVerification(String error) {
		// Form errors are handled like a failed login: the stored user is dropped before leaving
		// the splash.
		presenter.logout();
		application.user = null;
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SplashActivity.this, "", Toast.LENGTH_SHORT)
						.show();
				Navigator.startMainActivityWithFlag(SplashActivity.this, false);
				SplashActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	public void notifyLoginSuccess(String user) {
		// The saved user is replaced by one built from the server's user string before the main
		// screen opens.
		application.user = new User(user);
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Navigator.startMainActivity(SplashActivity.this);
				SplashActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	public void notifyLoginfail() {
		application.user = null;
		presenter.logout();
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SplashActivity.this, "", Toast.LENGTH_SHORT)
						.show();
				Navigator.startMainActivityWithFlag(SplashActivity.this, false);
				SplashActivity.this.finish();
			}
		}, 3000);
	}

}
