/*
 * Posts SureActivity's order, serialized to JSON with fastjson, to sp.url followed by
 * "InsertOrder". The post runs off the main thread, and the raw reply string is then handed to the
 * activity's handler as msg.obj.
 */
package com.example.message;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.example.pop.HttpUtils;
import com.example.pop.sp;

class InsertOrderThread extends Thread {
	final SureActivity activity;

	InsertOrderThread(SureActivity sureActivity) {
		super();
		activity = sureActivity;
	}

	@Override
	public void run() {
		String postDataString = JSON.toJSONString(activity.order);
		String resultString = HttpUtils.doPost(
				new StringBuilder().append(sp.url).append("InsertOrder")
						.toString(),			
				postDataString);
		Message msg = new Message();
		msg.obj = resultString;
		activity.handler.sendMessage(msg);
	}
}
