/*
 * Handles password recovery: a lone field asks GetCode for a verification code, which is passed to
 * the view, and any other number of fields posts ChangePwd.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.model.CarService;
import com.belrotia.car.view.PasswordView;

import org.json.JSONObject;

/**
 * 找回密码：只有手机号时取验证码（GetCode），否则修改密码（ChangePwd）。
 */
public class ForgotPresenter extends FormPresenter<PasswordView> {

	public ForgotPresenter(Context context) {
		super(context);
	}

	public void submit(CarService... params) {
		// For example, a mobile number alone gives GetCode, while mobile, code and password give
		// ChangePwd.
		submit(params.length == 1 ? "GetCode" : "ChangePwd", params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		if (request.equals("GetCode")) {
			view.notifyVerifySuccess(result.optString("data"));
		} else {
			view.notifyChangePwdSuccess();
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (request.equals("GetCode")) {
			view.notifyVerifyfail();
		} else {
			view.notifyChangePwdfail();
		}
	}
}
