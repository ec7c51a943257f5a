/*
 * Writes info and error lines to the Android log under one shared tag, dropping them whenever
 * debugEnabled is false.
 */
package com.belrotia.car.util;

import android.util.Log;

public class Logger {
	
	public static String logTag = "chejiajia";

	public static boolean debugEnabled = true;
	
	public static void logInfo(String content) {
		if (debugEnabled) {
			Log.i(logTag, content);
		}
	}
	
	public static void logError(String content) {
		if (debugEnabled) {
			Log.e(logTag, content);
		}
	}
	
}
