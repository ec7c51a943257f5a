/*
 * Off the main thread, posts a request built from the user id to sp.url followed by "GetOrder",
 * then passes the raw reply to the activity's handler in msg.obj.
 */
package com.example.message;

import android.os.Message;

import com.example.pop.HttpUtils;
import com.example.pop.sp;

class OrderFetchThread extends Thread {
	final OrderActivity activity;

	OrderFetchThread(OrderActivity orderActivity) {
		super();
		activity = orderActivity;
	}

	@Override
	public void run() {
		// The body is built by hand: the user id is wrapped in single quotes and sp.bb is inserted
		// unquoted.
		String resultString = HttpUtils.doPost(
				new StringBuilder().append(sp.url).append("GetOrder")
						.toString(),
				"{'userid':'"
						+ activity.user.getUserId()
						+ "','version':"
						+ sp.bb 
						+ "}");
		Message msg = new Message();
		msg.obj = resultString;
		activity.handler.sendMessage(msg);
	}
}
