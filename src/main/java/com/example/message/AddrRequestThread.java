/*
 * Fetches addresses for one id on a background thread: it serializes a Getadddrs to JSON, POSTs it
 * to sp.url plus GetAddr, and passes the raw reply to the activity's handler.
 */
package com.example.message;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.example.pop.Getadddrs;
import com.example.pop.HttpUtils;
import com.example.pop.sp;

class AddrRequestThread extends Thread {
	final dan activity;
	private final  int addrId;
	private final  int messageCode;

	AddrRequestThread(dan activity, int addressId, int messageCode) {
		this.activity = activity;
		this.addrId = addressId;
		this.messageCode = messageCode;
	}

	@Override
	public void run() {
		String json = JSON.toJSONString(new Getadddrs(addrId));
		String response = HttpUtils.doPost(sp.url + "GetAddr", json);
		Message message = new Message();
		message.obj = response;
		// The caller's code lets the handler tell this reply apart from others.
		message.what = messageCode;
		activity.handler.sendMessage(message);
	}
}
