/*
 * Worker thread that posts a version body built from sp.bb to sp.url plus "GetItems" through
 * HttpUtils.doPost, then hands the raw response string as msg.obj to owner.responseHandler, off
 * the main thread.
 */
package com.example.message;

import android.os.Message;

import com.example.pop.HttpUtils;
import com.example.pop.sp;

class ItemsFetchThread extends Thread 
{
	ItemsFetchThread(sp_MainActivity activity) 
	{
		super();
		owner = activity;
	}

	final sp_MainActivity owner;

	@Override
	public void run() 
	{
		String response = HttpUtils.doPost(new StringBuilder(
				String.valueOf(sp.url)).append("GetItems").toString(),
				"{'version':" + sp.bb + "}");
		Message msg = new Message();
		msg.obj = response;
		owner.responseHandler.sendMessage(msg);
	}
}
