/*
 * Runs the two steps of signing up, the code request and the registration form, and routes each
 * reply by its request name.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.model.CarService;
import com.belrotia.car.view.RegisterView;

import org.json.JSONObject;

/**
 * 注册：取手机验证码（GetCode），提交注册表单（Register，多部分表单，带头像）。
 */
public class RegisterPresenter extends FormPresenter<RegisterView> {

	public RegisterPresenter(Context context) {
		super(context);
	}

	public void requestVerifyCode(CarService mobile) {
		submit("GetCode", mobile);
	}

	public void register(CarService... params) {
		submitMultipart("Register", params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		// Any request other than GetCode is treated as Register, so a new request name added here
		// would fall into the register branch.
		if (request.equals("GetCode")) {
			view.notifyVerifySuccess(result.optString("data"));
		} else {
			view.notifyRegisterSuccess(result.optString("data"));
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (request.equals("GetCode")) {
			view.notifyVerifyfail();
		} else {
			view.notifyRegisterfail(code);
		}
	}
}
