/*
 * Opens the app's screens, the phone dialer and an image picker from a given activity; each method
 * builds one Intent and launches it at once. Most methods name their target activity class
 * directly. dialPhone and startCropImagePicker instead send action intents that any matching app
 * may handle. Values for the app's own screens travel as intent extras under fixed string keys, so
 * each receiving screen must read the same key. startSelectPicActivity and startCropImagePicker
 * ask for a result, both with request code 0, and it returns to the calling activity's
 * onActivityResult.
 */
package com.belrotia.car.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrotia.car.view.impl.AutoInsuranceActivity1;
import com.belrotia.car.view.impl.AutoInsuranceListActivity;
import com.belrotia.car.view.impl.AutoInsurancePriceActivity;
import com.belrotia.car.view.impl.BeidouNavActivity;
import com.belrotia.car.view.impl.BeidouNavListActivity;
import com.belrotia.car.view.impl.BrowserActivity;
import com.belrotia.car.view.impl.CitySelectorActivity;
import com.belrotia.car.view.impl.ETCActivity;
import com.belrotia.car.view.impl.ETCListActivity;
import com.belrotia.car.view.impl.ETCPersonActivity;
import com.belrotia.car.view.impl.ETCUnitActivity;
import com.belrotia.car.view.impl.FeedbackActivity;
import com.belrotia.car.view.impl.ForgotPswActivity;
import com.belrotia.car.view.impl.HalfPriceOilActivity;
import com.belrotia.car.view.impl.HalfPriceOilListActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.car.view.impl.MainActivity;
import com.belrotia.car.view.impl.NearbyMapActivity;
import com.belrotia.car.view.impl.RegisterActivity;
import com.belrotia.car.view.impl.SelectPicActivity;
import com.umeng.fb.FeedbackAgent;

/**
 * 页面跳转控制器
 * 
 */
public class Navigator {
	
	/**
	 * 启动首页
	 * @param activity
	 */
	public static void startMainActivity(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动首页
	 * @param activity
	 */
	public static void startMainActivityWithFlag(Activity activity,boolean ok){
		Intent intent = new Intent(activity, MainActivity.class);
		// Sends a boolean extra "ok". startMainActivity sends none, so a reader using a default
		// value sees that default instead.
		intent.putExtra("ok", ok);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动登录界面
	 * @param activity
	 */
	public static void startLoginActivity(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 启动注册界面
	 * @param activity
	 */
	public static void startRegisterActivity(Activity activity) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动找回密码界面
	 * @param activity
	 */
	public static void startForgotPasswordActivity(Activity activity) {
		Intent intent = new Intent(activity, ForgotPswActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动北斗导航界面
	 * @param activity
	 */
	public static void startBeidouNavActivity(Activity activity) {
		Intent intent = new Intent(activity, BeidouNavActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动北斗导航列表界面
	 * @param activity
	 */
	public static void startBeidouNavListActivity(Activity activity) {
		Intent intent = new Intent(activity, BeidouNavListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动车险询价结果界面
	 * @param activity
	 */
	public static void startAutoInsurancePriceActivity(Activity activity,String price) {
		Intent intent = new Intent(activity, AutoInsurancePriceActivity.class);
		// The price goes out under the key "price", so AutoInsurancePriceActivity has to read it
		// by that key.
		intent.putExtra("price", price);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动车险询价界面1
	 * 
	 * @param activity
	 */
	public static void startAutoInsuranceActivity(Activity activity) {
		Intent intent = new Intent(activity, AutoInsuranceActivity1.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动车险询价界面
	 * 
	 * @param activity
	 */
	public static void startAutoInsuranceActivityWithQgm(Activity activity,String qgm) {
		// Opens the same screen as startAutoInsuranceActivity but adds the "qgm" string. When the
		// screen is started by the plain variant, getStringExtra("qgm") returns null.
		Intent intent = new Intent(activity, AutoInsuranceActivity1.class);
		intent.putExtra("qgm", qgm);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动ETC列表界面
	 * 
	 * @param activity
	 */
	public static void startEtcListActivity(Activity activity) {
		Intent intent = new Intent(activity, ETCListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动ETC界面
	 * 
	 * @param activity
	 */
	public static void startEtcActivity(Activity activity) {
		Intent intent = new Intent(activity, ETCActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动车险询价记录界面 AutoInsuranceListActivity
	 * 
	 * @param activity
	 */
	public static void startAutoInsuranceListActivity(Activity activity) {
		Intent intent = new Intent(activity, AutoInsuranceListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动ETC个人界面
	 * 
	 * @param activity
	 */
	public static void startEtcPersonActivity(Activity activity) {
		Intent intent = new Intent(activity, ETCPersonActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动ETC公司界面
	 * 
	 * @param activity
	 */
	public static void startEtcUnitActivity(Activity activity) {
		Intent intent = new Intent(activity, ETCUnitActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * 启动城市选择器
	 * 
	 * @param activity
	 */
	public static void startCitySelectorActivity(Activity activity) {
		Intent intent = new Intent(activity, CitySelectorActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 启动半价油列表界面
	 * 
	 * @param activity
	 */
	public static void startHalfPriceOilListActivity(Activity activity) {
		Intent intent = new Intent(activity, HalfPriceOilListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 拨打电话
	 * @param activity
	 * @param number
	 */
	public static void dialPhone(Activity activity, String number) {
		// ACTION_DIAL opens a dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(
			    Intent.ACTION_DIAL, 
			    Uri.parse("tel:" + number));

			// FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own rather than on this
			// activity's back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
	}

	/**
	 * 启动半价油购买界面
	 * 
	 * @param activity
	 */
	public static void startHalfPriceOilActivity(Activity activity, String tel, String content) {
		Intent intent = new Intent(activity, HalfPriceOilActivity.class);
		intent.putExtra("tel", tel);
		// content is sent under the key "graf" and tel under "tel".
		intent.putExtra("graf", content);
		activity.startActivity(intent);
	}

	/**
	 * 启动打开照片界面
	 * 
	 * @param activity
	 */
	public static void startSelectPicActivity(Activity activity) {
		Intent intent = new Intent(activity, SelectPicActivity.class);
		// Uses the same request code as startCropImagePicker, so a caller using both must tell
		// their results apart by something other than the code.
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 启动浏览网站界面
	 * 
	 * @param activity
	 */
	public static void startBrowserActivity(Activity activity, String url) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		// The target address goes out under the key "url".
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/**
	 * 启动意见反馈界面
	 * 
	 * @param activity
	 */
	public static void startFeedbackActivity(Activity activity) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		
		// The Umeng FeedbackAgent supplies the default conversation, and its id goes out as
		// "conversation_id" for FeedbackActivity to read.
		FeedbackAgent agent = new FeedbackAgent(activity);
		intent.putExtra("conversation_id", agent.getDefaultConversation().getId());
		
		activity.startActivity(intent);
	}
	
	/**
	 * 启动附近地图
	 * @param activity
	 */
	public static void startNearbyMapActivity(Activity activity, String title, String keyword) {
		Intent intent = new Intent(activity, NearbyMapActivity.class);
		// Two string extras, "title" and "keyword", carry the screen's heading and search term as
		// given by the caller.
		intent.putExtra("title", title);
		intent.putExtra("keyword", keyword);
		activity.startActivity(intent);
		
	}
	
	/**
	 * 从相册选取图片并裁剪为80x80
	 * 
	 * @param activity
	 */
	public static void startCropImagePicker(Activity activity) {
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks another app for an image that can be
		// opened as a stream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // These extras ask for a 1:1 crop scaled to 80 by 80 pixels, with the image returned in
        // the result intent. They take effect only in pickers that read these keys.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        // The result comes back to this activity's onActivityResult with request code 0.
        activity.startActivityForResult(intent, 0);
	}
	
}
