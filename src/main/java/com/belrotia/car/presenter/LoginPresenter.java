/*
 * Sends the "Login" request and turns its reply into one of two view calls; only a reply that
 * carries a data object is saved through UserDAO and passed on to the view as JSON text.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.model.CarService;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.view.LoginView;

import org.json.JSONObject;

/**
 * 登录（Login）：成功时把服务器返回的用户保存在本机，下次启动用它自动登录；logout 删除保存的用户。
 */
public class LoginPresenter extends FormPresenter<LoginView> {
	private UserDAO userDao;

	public LoginPresenter(Context context) {
		super(context);
		userDao = new UserDAO(context);
	}

	public void login(CarService... params) {
		submit("Login", params);
	}

	public void logout() {
		userDao.clearUser();
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		JSONObject user = result.optJSONObject("data");
		// When there is no object under data, nothing is saved and the view gets the same failure
		// call as a failed request.
		if (user == null) {
			view.notifyLoginfail();
			return;
		}
		userDao.saveUser(user);
		view.notifyLoginSuccess(user.toString());
	}

	@Override
	protected void onFail(String request, int code) {
		view.notifyLoginfail();
	}
}
