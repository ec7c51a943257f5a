package com.belrotia.car.presenter;

import android.content.Context;

import com.belrotia.car.model.CarService;
import com.belrotia.car.model.dao.FormDAO;
import com.belrotia.car.view.FormView;

import java.io.File;

import org.json.JSONObject;

/**
 * Checks a form's fields by their type, sends them through FormDAO and hands the reply to
 * onSuccess (the whole reply, its "data" included) or onFail (the reply's code).
 */
public abstract class FormPresenter<V extends FormView> extends BasePresenter<V> implements
		FormDAO.ResultCallback {
	protected Context context;
	protected FormDAO formDAO;

	public FormPresenter(Context context) {
		this.context = context;
		formDAO = new FormDAO(context);
		formDAO.setResultCallback(this);
	}

	/** The message for the first field that fails its check, or null when all pass. */
	public static String check(CarService... params) {
		for (CarService service : params) {
			String value = service.getDescription() == null ? "" : service.getDescription().trim();
			switch (service.getType()) {
			case 1:
				if (value.length() == 0) return service.getRemark() == null ? "" : service.getRemark();
				break;
			case 2:
				if (!value.matches("1\\d{10}")) return "请输入正确的手机号码";
				break;
			case 3:
				if (value.length() < 6) return "密码不能少于6位";
				break;
			case 4:
				if (!value.equals(service.getNote())) return "两次输入的密码不一致";
				break;
			case 5:
				if (value.length() == 0 || !value.equals(service.getNote())) return "验证码错误";
				break;
			case 6:
			case 8:
				if (value.length() > 0 && !new File(value).isFile()) return "图片不存在";
				break;
			case 7:
				if (!value.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5}")) return "请输入正确的车牌号码";
				break;
			default:
				break;
			}
		}
		return null;
	}

	protected boolean verify(CarService... params) {
		String error = check(params);
		if (error != null && view != null) {
			view.notifyFormVerification(error);
		}
		return error == null;
	}

	/** Checks the fields, then posts them as JSON under the request's name. */
	protected void submit(String request, CarService... params) {
		if (verify(params)) {
			if (view != null) view.notifyBeginSubmit(request);
			formDAO.postJson(request, params);
		}
	}

	/** Checks the fields, then posts them as a multipart form, files included. */
	protected void submitMultipart(String request, CarService... params) {
		if (verify(params)) {
			if (view != null) view.notifyBeginSubmit(request);
			formDAO.postMultipart(request, params);
		}
	}

	@Override
	public void onResult(int error, String request, JSONObject result) {
		if (view == null) return;
		view.notifySubmitFinish(request);
		if (error == 0) {
			onSuccess(request, result);
		} else {
			onFail(request, result.optInt("code"));
		}
	}

	protected abstract void onSuccess(String request, JSONObject result);

	protected abstract void onFail(String request, int code);
}
