/*
 * Serves the user page through one view. Sharing goes straight to the system chooser. Logout takes
 * two steps, with the page confirming before it calls clearUser. The avatar is requested through
 * FormDAO, and the picture comes back through the onImage callback.
 */
package com.belrotia.car.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belrotia.car.model.dao.FormDAO;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.view.UserView;

/**
 * “我的”页：分享文字、读取头像、退出登录。
 */
public class SharePresenter extends BasePresenter<UserView> implements FormDAO.ImageCallback {
	private Context context;
	private FormDAO formDAO;

	public SharePresenter(Context context) {
		this.context = context;
		formDAO = new FormDAO(context);
		formDAO.setImageCallback(this);
	}

	/** 通过系统的分享选择器发出文字。 */
	public void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}

	/** 先让页面确认；确认后页面调用 clearUser。 */
	public void logout() {
		if (view != null) {
			view.notifyLogout();
		}
	}

	/** 删除本机保存的用户，下次启动不再自动登录。 */
	public void clearUser() {
		new UserDAO(context).clearUser();
	}

	public void loadUserImage(String url) {
		// A null or empty address starts no load, so onImage is not called; any other address is
		// requested at 200 by 200.
		if (!TextUtils.isEmpty(url)) {
			formDAO.loadImage(url, 200, 200);
		}
	}

	@Override
	public void onImage(Bitmap image) {
		if (view != null) {
			view.updateUserImage(image);
		}
	}
}
