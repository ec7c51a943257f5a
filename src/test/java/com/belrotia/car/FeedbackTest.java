/*
 * Checks that feedback typed on the feedback screen appears in its list and is still listed when
 * the screen is started again. It also checks that recreating the screen leaves exactly one list.
 * Views are found by type with find, not by id.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.impl.FeedbackActivity;
import com.belrotia.carfamily.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTest extends ServerTest {

	@Test
	public void sentFeedbackIsListedAndKept() {
		Activity my = Robolectric.setupActivity(Activity.class);
		// The intent comes from Navigator, so the screen starts the way the app starts it.
		Navigator.startFeedbackActivity(my);
		Intent intent = shadowOf(my).getNextStartedActivity();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		View screen = feedback.findViewById(R.id.container);
		((EditText) find(screen, EditText.class).get(0)).setText("导航定位不准");
		find(screen, Button.class).get(0).performClick();
		assertEquals("导航定位不准", ((ListView) find(screen, ListView.class).get(0)).getAdapter().getItem(0));

		// A second, separate instance still lists the one message, so the feedback outlives its
		// screen.
		Navigator.startFeedbackActivity(my);
		screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(my).getNextStartedActivity())
				.setup().get().findViewById(R.id.container);
		ListView list = (ListView) find(screen, ListView.class).get(0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("导航定位不准", list.getAdapter().getItem(0));

		// a recreated screen (after a rotation) still shows one feedback fragment
		FeedbackActivity turned = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().recreate().get();
		assertEquals(1, find(turned.findViewById(R.id.container), ListView.class).size());
	}

	/**
	 * Walks the view tree depth first, adding a view before its children, so index 0 is the first
	 * match in layout order.
	 */
	private static List<View> find(View view, Class<?> type) {
		List<View> found = new ArrayList<View>();
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
