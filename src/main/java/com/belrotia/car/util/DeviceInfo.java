/*
 * Collects app and device details for callers: the app version code, screen density and
 * resolution, phone identifiers, the Wi-Fi MAC, an operator code and the network state. The
 * version code, density and resolution are read once and then kept in public static fields, where
 * -1, 0 and the empty string mean "not yet read". IMEI and IMSI are read only after hasPermission
 * confirms READ_PHONE_STATE, and both are padded with zeros to at least 15 characters.
 * getOperatorCode works from the IMSI that getImsi returns. getNetworkType hands mobile subtypes
 * to mapNetworkSubtype to get a generation number.
 */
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
	 * Holds -1 until getVersionCode succeeds. A failed lookup leaves it at -1, so the next call
	 * tries again.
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
		if (cachedVersionCode != -1) {
			return cachedVersionCode;
		} else {
			try {
				// Any exception here is printed and -1 is returned, and the cache stays unset.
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
		// A density of 0 is taken as "not yet read", so only the first call that finds 0 queries
		// the display.
		if (density != 0.0f) {
			return density;
		} else {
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
		// The empty string means "not yet read". After that, the first measured width*height in
		// pixels, for example 1080*1920, is returned even if the display later changes.
		if (!screenResolution.equals("")) {
			return screenResolution;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			screenResolution = w + "*" + h;
			return screenResolution;
		}
	}

	// 取机器IMEI
	public static String getImei(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer imei = new StringBuffer();
		try {
			String tmDevice = "";
			// Without READ_PHONE_STATE nothing is appended, and the padding loop below yields
			// fifteen zeros.
			if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				tmDevice = tm.getDeviceId();
				imei.append(tmDevice);
			}

			while (imei.length() < 15) {
				imei.append("0");
			}
		} catch (Exception e) {
			Logger.logError("Failed to as IMEI");
			e.toString();
		}

		// When getDeviceId returns null, StringBuffer.append writes "null". Padding then gives
		// "null" plus eleven zeros, which this replace turns into fifteen zeros.
		return imei.toString().replace("null", "0000"); // 若读取失败返回0000
	
	}

	public static String getMacAddress2(Context context) {
		WifiManager wifiManager;
		// The value stays "error" if an exception is thrown before the read, for example from a
		// null manager or null connection info. Only a null or empty MAC becomes the empty string.
		String macAddress = "error";
		WifiInfo wifiInfo = null;

		try {
			wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wifiManager.getConnectionInfo();

			macAddress = wifiInfo.getMacAddress();

		} catch (Exception e) {
			Logger.logInfo("Could not read MAC, forget to include ACCESS_WIFI_STATE permission?");

		}
		if (TextUtils.isEmpty(macAddress)) {
			Logger.logInfo("MAC is null");
			macAddress = "";
		}

		return macAddress;
	
	}

	// 取出机器的IMSI
	public static String getImsi(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer imsi = new StringBuffer();

		try {
			String tmSubscriberId = "";
			if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				// A null subscriber ID becomes empty, so the buffer holds only the padding zeros
				// rather than the text "null".
				tmSubscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
				imsi.append(tmSubscriberId);
			}
			while (imsi.length() < 15) {
				imsi.append("0");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("Failed Get IMSI");

		}

		return imsi.toString();
	}

	public static String getOperatorCode(Context context) {
		String mobFlag = "";
		String imsi = getImsi(context);
		// Matches on the first five characters of the padded IMSI. An all-zero IMSI, or any prefix
		// not listed, gives the empty string.
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			mobFlag = "1";

		} else if (imsi.startsWith("46001")) {

			mobFlag = "2";

		} else if (imsi.startsWith("46003")) {

			mobFlag = "3";
		}
		return mobFlag;
	}

	public static String getNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network and an active but unavailable one both give "0". Only an available
		// network gives "1".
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

	public static String getNetworkType(Context context) {


		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String networkType;
		if (info != null) {
			// Results: "0" for no active network, "1" for wifi, and "2" to "5" for mobile via
			// mapNetworkSubtype. Both type names are matched ignoring case, and any other type
			// name is returned as its own text.
			networkType = info.getTypeName();
			if (networkType.equalsIgnoreCase("mobile")) {
				// The subtype int is turned into text and parsed straight back, so
				// mapNetworkSubtype receives the same value. An LTE subtype, for example, yields
				// "4".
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

		int generation;
		// Any subtype not listed, such as an unknown one, falls through to 5.
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			generation = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			generation = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			generation = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			generation = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			generation = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			generation = 4;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			generation = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			generation = 3;
			break;
		default:
			generation = 5;
		}
		return generation;
	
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
		// Checks the grant the package manager records for this app's own package name.
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	
	}

}
