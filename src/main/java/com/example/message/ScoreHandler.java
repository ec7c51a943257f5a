/*
 * Handles a score reply for SureActivity on its creating thread. On "200" it stores the returned
 * score on the application's user, saves that user through userDao and opens the order list.
 * "400", "500" and empty replies each show a different error toast.
 */
package com.example.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.pop.score;
import com.example.pop.spl;

class ScoreHandler extends Handler {
	final SureActivity activity;

	ScoreHandler(SureActivity sureActivity) {
		super();
		activity = sureActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closed first so that every outcome ends the wait.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		String reply = (String) msg.obj;
		if ((reply != null) && (!("").equals(reply))) {
			String state = JSON.parseObject(reply, spl.class)
					.getStatecode();
			if (state.equals("200")) {
				activity.app.user.setScore(JSON.parseObject(reply, score.class).getScore());
				activity.userDao.saveUser(activity.app.user);
				activity.openOrderList();
			}
			if (state.equals("400")) {
				Toast.makeText(activity.getApplicationContext(),
						"连接失败", Toast.LENGTH_SHORT)
						.show();
			} else if (state.equals("500")) {
				Toast.makeText(activity.getApplicationContext(),
						"服务端出错", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "获取数据失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
