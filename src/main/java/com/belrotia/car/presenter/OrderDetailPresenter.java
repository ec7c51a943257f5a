/*
 * Each of the three calls adds the signed-in user's id to the caller's parameters and submits them
 * under its own request name. onSuccess and onFail tell the replies apart by that name and call
 * the matching view method. Only the detail reply is read for data, which fastjson turns into a
 * dingdan order; the address and cancel replies only report success or failure.
 */
package com.belrotia.car.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.RequestParam;
import com.belrotia.car.view.OrderDetailView;
import com.example.pop.dingdan;

import org.json.JSONObject;

/**
 * Loads one shop order by its number, changes its receiving address and cancels it. Each request
 * is sent with the signed-in user's id, so the server only touches that user's orders.
 */
public class OrderDetailPresenter extends FormPresenter<OrderDetailView> {
	/**
	 * These names are both passed to submit and compared in the callbacks, so changing one here
	 * keeps both sides in step.
	 */
	private static final String GET_ORDER_DETAIL = "GetOrderDetail";
	private static final String EDIT_ADDRESS = "EditAddress";
	private static final String CANCEL_ORDER = "CancelOrder";

	private BaseApplication application;

	public OrderDetailPresenter(Context context, BaseApplication application) {
		super(context);
		this.application = application;
	}

	public void getOrderDetail(RequestParam... params) {
		submit(GET_ORDER_DETAIL, withUser(params));
	}

	/** Mall_Orderdetail1's name for getOrderDetail. */
	public void loadOrder(RequestParam... params) {
		getOrderDetail(params);
	}

	public void editAddress(RequestParam... params) {
		submit(EDIT_ADDRESS, withUser(params));
	}

	public void cancelOrder(RequestParam... params) {
		submit(CANCEL_ORDER, withUser(params));
	}

	/**
	 * Copies the caller's parameters and appends userid as the last one; with nobody signed in,
	 * its value is null. Example: two params give an array of three, with userid at index 2.
	 */
	private CarService[] withUser(RequestParam... params) {
		CarService[] all = new CarService[params.length + 1];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = new RequestParam("userid",
				application.user == null ? null : application.user.getUserId());
		return all;
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		if (GET_ORDER_DETAIL.equals(request)) {
			JSONObject data = result.optJSONObject("data");
			if (data == null) {
				view.notifyGetOrderfail();
			} else {
				view.notifyGetOrderSuccess(JSON.parseObject(data.toString(), dingdan.class));
			}
		} else if (EDIT_ADDRESS.equals(request)) {
			view.notifyEditAddrSuccess();
		} else if (CANCEL_ORDER.equals(request)) {
			view.notifyCancelOrderSuccess();
		}
	}

	@Override
	protected void onFail(String request, int code) {
		if (GET_ORDER_DETAIL.equals(request)) {
			view.notifyGetOrderfail();
		} else if (EDIT_ADDRESS.equals(request)) {
			view.notifyEditAddrfail();
		} else if (CANCEL_ORDER.equals(request)) {
			view.notifyCancelOrderfail();
		}
	}
}
