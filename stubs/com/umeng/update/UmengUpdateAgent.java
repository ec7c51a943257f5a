// Stand-in for Umeng's update agent (com.umeng.update.UmengUpdateAgent): with no update service
// here, there is never a newer version to offer.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
