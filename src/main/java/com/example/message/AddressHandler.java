/*
 * Receives region-list replies on the thread that created it, which for dan's field is the main
 * thread, and fills dan's province, town or area spinner. The message's obj holds the raw JSON
 * reply and what selects the level. Status "400" or "500", or an empty reply, closes the wait
 * dialog and shows a failure toast. Any other status reaches the level switch, where the parsed
 * list becomes a new AddressAdapter.
 */
package com.example.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.pop.Address;
import com.example.pop.sp2;

import java.util.List;

class AddressHandler extends Handler {
	final dan activity;

	AddressHandler(dan addressActivity) {
		super();
		activity = addressActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String reply = (String) msg.obj;
		// A null or empty reply takes the final else branch as a failed request.
		if ((reply != null) && (!("").equals(reply))) {
			String state = JSON.parseObject(reply, sp2.class)
					.getStatecode();
			if (state.equals("200")) {
				List<Address> provinceList = JSON
						.parseObject(reply, sp2.class).getData();
			}
			if (state.equals("400")) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				Toast.makeText(activity.getApplicationContext(),
						"订单提交失败", Toast.LENGTH_SHORT)
						.show();
			} else if (state.equals("500")) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				Toast.makeText(activity.getApplicationContext(),
						"订单提交失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The cases match the levels dan passes to loadRegion: 1 from onCreate, 2 from
				// ProvinceSelectListener with the chosen province id, and 3 from
				// TownSelectListener with the chosen town id.
				switch (msg.what) {
				case 1:// 加载省
					List<Address> provinceList = JSON
							.parseObject(reply, sp2.class).getData();
					activity.provinceAdapter = new AddressAdapter(activity,
							provinceList);
					activity.provinceSpinner
							.setAdapter(activity.provinceAdapter);
					break;
				case 2:// 加载市
					List<Address> townList = JSON
							.parseObject(reply, sp2.class).getData();
					activity.townAdapter = new AddressAdapter(activity, townList);
					activity.townSpinner.setAdapter(activity.townAdapter);
					break;
				case 3:// 加载区
					// Only the area case closes the dialog that loadRegion shows for each request,
					// so during a cascade it stays up through the province and town loads.
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}
					List<Address> areaList = JSON
							.parseObject(reply, sp2.class).getData();
					activity.areaAdapter = new AddressAdapter(activity, areaList);
					activity.areaSpinner.setAdapter(activity.areaAdapter);
					break;
				default:
					break;
				}
			}
		} else {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity.getApplicationContext(),
					"订单提交失败", Toast.LENGTH_SHORT).show();
		}

	}
}
