// Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent): the app reports page
// and session events to it; with no analytics service here, the reports go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
