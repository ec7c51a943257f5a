package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belrotia.car.view.impl.MainActivity;
import com.belrotia.car.view.impl.NearbyMapActivity;
import com.belrotia.carfamily.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearbyTest extends ServerTest {

	@Test
	public void eachCategoryOpensTheMapWithItsKeywordAndTitle() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		main.getSupportFragmentManager().executePendingTransactions();
		int[] buttons = {R.id.nearby_jiayou, R.id.nearby_canyin, R.id.nearby_tingche, R.id.nearby_weixiu,
				R.id.nearby_jiaojing, R.id.nearby_cheguan};
		// Row i holds the keyword and title extras that button i must send, in the same order as
		// buttons.
		String[][] expected = {{"加油站", "附近加油站"}, {"餐饮", "附近餐饮"}, {"停车场", "附近停车场"},
				{"汽修", "附近维修站点"}, {"交警", "附近交警支队"}, {"车管所", "附近车管所"}};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(NearbyMapActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(expected[i][0], started.getStringExtra("keyword"));
			assertEquals(expected[i][1], started.getStringExtra("title"));
		}
	}

	@Test
	public void mapShowsThePlacesWithin5000mAndTheTappedOnesNameAndAddress() {
		MapView map = openMap("加油站", "附近加油站");
		assertEquals("附近加油站", ((TextView) ((Activity) map.getContext()).findViewById(R.id.title_name)).getText());
		BaiduMap baiduMap = map.getMap();
		// The location overlay must sit at the default position that the 5000 m limit is measured
		// from.
		assertEquals(39.915, baiduMap.getLocationData().latitude, 1e-9);
		assertEquals(116.404, baiduMap.getLocationData().longitude, 1e-9);
		// 北苑加油站 lies 13 km away
		assertEquals(Arrays.asList("东单加油站", "前门西加油站"), titles(markers(map)));

		// Clicking a marker view opens the info window with the name and address on two lines;
		// clicking the window closes it again.
		markers(map).get(1).performClick();
		TextView tip = infoWindow(map);
		assertEquals("前门西加油站\n西城区前门西大街8号", tip.getText().toString());
		tip.performClick();
		assertNull(infoWindow(map));
	}

	@Test
	public void aPlaceFartherThan5000mShowsNoMarker() {
		// 丰台车管所 lies 13.7 km from the default position
		MapView map = openMap("车管所", "附近车管所");
		// Location data is set even though no marker is drawn, so the empty list comes from the
		// distance limit and not from a missing position.
		assertNotNull(map.getMap().getLocationData());
		assertEquals(0, markers(map).size());
		// 4.9 km from it, the same search finds it
		System.setProperty("carfamily.latitude", "39.8597");
		System.setProperty("carfamily.longitude", "116.3301");
		try {
			assertEquals(Arrays.asList("丰台车管所"), titles(markers(openMap("车管所", "附近车管所"))));
		} finally {
			System.clearProperty("carfamily.latitude");
			System.clearProperty("carfamily.longitude");
		}
	}

	private static MapView openMap(String keyword, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("keyword", keyword).putExtra("title", title);
		NearbyMapActivity activity = Robolectric.buildActivity(NearbyMapActivity.class, intent).setup().get();
		// Idling runs the work the activity posted during setup before the caller reads the map.
		shadowOf(Looper.getMainLooper()).idle();
		return (MapView) activity.findViewById(R.id.bmapView);
	}

	private static List<View> markers(MapView map) {
		List<View> markers = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getTag() instanceof Marker) {
				markers.add(map.getChildAt(i));
			}
		}
		return markers;
	}

	private static List<String> titles(List<View> markers) {
		List<String> titles = new ArrayList<String>();
		for (View marker : markers) {
			titles.add(((Marker) marker.getTag()).getTitle());
		}
		return titles;
	}

	/**
	 * Returns the first child not tagged with a Marker, taken as a TextView, or null when only
	 * markers remain, which the test reads as the window being closed.
	 */
	private static TextView infoWindow(MapView map) {
		for (int i = 0; i < map.getChildCount(); i++) {
			if (!(map.getChildAt(i).getTag() instanceof Marker)) {
				return (TextView) map.getChildAt(i);
			}
		}
		return null;
	}
}
