package com.belrotia.car.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceInfo {
	/**
	 * The values -1, 0.0f and "" mean the value has not been read yet. Each getter fills its cache
	 * on first success and returns that cached value for the rest of the process.
	 */
	public static int cachedVersionCode = -1;
	public static float density = 0.0f;
	public static String screenResolution = "";


	/**
	 * 获得当前App版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// A failed read returns -1 without caching it, so the next call tries again.
		if (cachedVersionCode != -1) {
			return cachedVersionCode;
		} else {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				cachedVersionCode = packageInfo.versionCode;
				return cachedVersionCode;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	
	}

	/**
	 * 获取屏幕宽度密度
	 * 
	 * @param activity
	 * @return
	 */
	public static float getDensity(Activity activity) {
		if (density != 0.0f) {
			return density;
		} else {
			// The density is read once from the first activity passed, and a later rotation or
			// display change does not update it.
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			density = dm.density;
			return density;
		}
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param activity
	 * @return
	 */
	public static String getScreenResolution(Activity activity) {
		if (!screenResolution.equals("")) {
			return screenResolution;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			// This is stored as width*height in pixels, for example "1080*1920".
			screenResolution = w + "*" + h;
			return screenResolution;
		}
	}

	// 取机器IMEI
	public static String getImei(Context mContext) {

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer mImei = new StringBuffer();
		try {
			String tmDevice = "";
			// Without READ_PHONE_STATE the result is fifteen zeros.
			if (hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
				tmDevice = tm.getDeviceId();
				mImei.append(tmDevice);
			}

			// The result is padded with zeros to at least 15 chars. A null device id is appended
			// as "null", so the result becomes "0000" followed by eleven zeros.
			while (mImei.length() < 15) {
				mImei.append("0");
			}
		} catch (Exception e) {
			Logger.logError("Failed to as IMEI");
			e.toString();
		}

		return mImei.toString().replace("null", "0000"); // 若读取失败返回0000
	
	}

	public static String getMacAddress2(Context context) {
		WifiManager wifiManager;
		// This returns "error" if reading throws, and "" if the MAC comes back null or empty.
		String testMacAddress = "error";
		WifiInfo wifiInfo = null;

		try {
			wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wifiManager.getConnectionInfo();

			testMacAddress = wifiInfo.getMacAddress();

		} catch (Exception e) {
			Logger.logInfo("Could not read MAC, forget to include ACCESS_WIFI_STATE permission?");

		}
		if (TextUtils.isEmpty(testMacAddress)) {
			Logger.logInfo("MAC is null");
			testMacAddress = "";
		}

		return testMacAddress;
	
	}

	// 取出机器的IMSI
	public static String getImsi(Context mContext) {

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer mImsi = new StringBuffer();

		try {
			String tmSubscriberId = "";
			if (hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
				// A null subscriber id is treated as empty, so the result is at least 15 chars and
				// is fifteen zeros when the id cannot be read.
				tmSubscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
				mImsi.append(tmSubscriberId);
			}
			while (mImsi.length() < 15) {
				mImsi.append("0");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("Failed Get IMSI");

		}

		return mImsi.toString();
	}

	public static String getOperatorCode(Context mContext) {
		String mobFlag = "";
		String imsi = getImsi(mContext);
		// Only these prefixes match. Any other IMSI, including the zero-filled fallback, gives "".
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			mobFlag = "1";

		} else if (imsi.startsWith("46001")) {

			mobFlag = "2";

		} else if (imsi.startsWith("46003")) {

			mobFlag = "3";
		}
		return mobFlag;
	}

	public static String getNetworkAvailable(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String isAvailable;
		if (info != null) {
			if (info.isAvailable()) {
				isAvailable = "1";
			} else {
				isAvailable = "0"; // no
			}
		} else {
			isAvailable = "0"; // no
		}
		return isAvailable;
	}

	/**
	 * This returns "0" with no active network, "1" for Wi-Fi, and 2 to 5 from mapNetworkSubtype
	 * for mobile. Any other type name is returned unchanged.
	 */
	public static String getNetworkType(Context mContext) {


		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String networkType;
		if (info != null) {
			networkType = info.getTypeName();
			if (networkType.equalsIgnoreCase("mobile")) {
				networkType = info.getSubtype() + "";
				networkType = mapNetworkSubtype(Integer.parseInt(networkType))
						+ "";
			} else if (networkType.equalsIgnoreCase("wifi")) {
				networkType = "1";
			}
		} else {
			networkType = "0"; // no
		}

		return networkType;
	
	}

	/**
	 * 将移动网络子类型映射为网络代别
	 * 
	 * 2: 2G
	 * 
	 * 3: 3G
	 * 
	 * 4: 4G
	 * 
	 * 5: 其他
	 * 
	 * @return
	 */
	public static int mapNetworkSubtype(int subType) {

		int returnb;
		// Subtypes not listed here, including unknown, give 5.
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			returnb = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			returnb = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			returnb = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			returnb = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			returnb = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			returnb = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			returnb = 4;
			break;
		case 14:
			returnb = 3;
			break;
		case 15:
			returnb = 3;
			break;
		default:
			returnb = 5;
		}
		return returnb;
	
	}

	/**
	 * checks if the given {@code permission} is granted for the given
	 * {@link Context}.
	 * 
	 * @param context
	 *            to be checked.
	 * @param permission
	 *            to be checked.
	 * @return {@code true} if the given {@code permission} is granted,
	 *         {@code false} otherwise.
	 */
	public static boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		// This checks the grant for this app's own package and does not request the permission.
		return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	
	}

}
