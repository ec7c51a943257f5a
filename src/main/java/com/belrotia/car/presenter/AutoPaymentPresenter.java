/*
 * Fetches one insurance booking's order through GetInsuranceOrder. On success it hands the order
 * to the view as an Insurancelist, and on failure it passes the reply's code.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.view.AutoGetOrderView;

import org.json.JSONObject;

/**
 * Fetches the order of one insurance booking, with its amounts, pay state and documents.
 */
public class AutoPaymentPresenter extends FormPresenter<AutoGetOrderView> {
	static final String GET_ORDER = "GetInsuranceOrder";

	public AutoPaymentPresenter(Context context, BaseApplication application) {
		super(context);
	}

	public void getAutoOrder(CarService... params) {
		submit(GET_ORDER, params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		// Every reply is taken as the order, since this presenter sends one request only. Private
		// fields are filled without setters.
		view.notifyAutoGetOrderSuccess(JSON.parseObject(result.optString("data"),
				Insurancelist.class, Feature.SupportNonPublicField));
	}

	@Override
	protected void onFail(String request, int code) {
		view.notifyAutoGetOrderFail(code);
	}
}
