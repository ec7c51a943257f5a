// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the stand-in map has no
// native engine to load and no key to check, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context applicationContext) {
	}
}
