/*
 * Handles the product-list reply: it dismisses the progress dialog, shows a failure toast for a
 * null or empty body, and otherwise reads statecode through spl.
 */
package com.example.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.pop.sp;
import com.example.pop.spl;

import java.util.List;

class ProductListHandler extends Handler {
	final sp_MainActivity activity;

	ProductListHandler(sp_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed first so that it closes on every outcome.
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		String json = (String) msg.obj;
		if (json == null || "".equals(json)) {
			Toast.makeText(activity.getApplicationContext(), "获取商品列表失败", Toast.LENGTH_SHORT).show();

		} else {

			String result = JSON.parseObject(json, spl.class).getStatecode();
			// Only "200" reaches showProducts; "400" and "500" show the failure toast, and any
			// other code shows nothing.
			if (result.equals("200")) {
				List<sp> list = JSON.parseObject(json, spl.class).getData();

				activity.showProducts(list);

			}
			if (result.equals("400")) {
				
				Toast.makeText(activity.getApplicationContext(), "获取商品列表失败", Toast.LENGTH_SHORT).show();
			} else if (result.equals("500")){
				Toast.makeText(activity.getApplicationContext(), "获取商品列表失败", Toast.LENGTH_SHORT).show();
			}

		}

	}
}
