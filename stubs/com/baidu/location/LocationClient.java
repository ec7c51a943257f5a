// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which reads the
// device's position: start() reports one fix, on the main looper, to every registered listener.
// The position is a setting: the system properties carfamily.latitude, carfamily.longitude and
// carfamily.city (by default 39.915, 116.404, 北京市). Being set, it is exact (radius 0).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("carfamily.latitude", "39.915")),
					Double.parseDouble(System.getProperty("carfamily.longitude", "116.404")),
					0f, System.getProperty("carfamily.city", "北京市"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
