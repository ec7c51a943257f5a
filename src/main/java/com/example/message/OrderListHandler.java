/*
 * Handles an order-list reply for OrderActivity on its creating thread. It first closes the
 * progress dialog and reads the status with spl. On "200" it parses the orders with sp3 and
 * installs a new OrderAdapter on the activity's list view.
 */
package com.example.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.pop.dingdan;
import com.example.pop.sp3;
import com.example.pop.spl;

import java.util.List;

class OrderListHandler extends Handler {
	final OrderActivity activity;

	OrderListHandler(OrderActivity orderActivity) {
		super();
		this.activity = orderActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Done before any parsing, so the dialog closes on success and failure alike.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		String result = (String) message.obj;
		if ((result != null) && (!("").equals(result))) {
			String code = JSON.parseObject(result, spl.class)
					.getStatecode();

			if (code.equals("200")) {
				showOrders(JSON.parseObject(result, sp3.class).getData());
			}
			// "400", "500" and an empty reply all show the same list-failure toast, while any
			// other non-200 status shows nothing.
			if (code.equals("400")) {
				Toast.makeText(activity.getApplicationContext(),
						"获取列表失败", Toast.LENGTH_SHORT)
						.show();
			} else if (code.equals("500")) {
				Toast.makeText(activity.getApplicationContext(), "获取列表失败",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "获取列表失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the list on the activity, then replaces any previous adapter with a freshly built
	 * inner OrderAdapter.
	 */
	private void showOrders(List<dingdan> result) {
		activity.orders = result;
		activity.orderAdapter = activity.new OrderAdapter(activity);
		activity.listView.setAdapter(activity.orderAdapter);
	}
}
