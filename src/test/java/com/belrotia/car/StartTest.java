/*
 * Launches the app from its splash screen through Launcher and checks that it ends up on
 * MainActivity, whose tab host has exactly four tabs. Selecting each tab in turn must place the
 * expected fragment, with its view already created, in the real tab content area.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.belrotia.car.view.impl.BoxFragment;
import com.belrotia.car.view.impl.HomeFragment;
import com.belrotia.car.view.impl.MainActivity;
import com.belrotia.car.view.impl.MyFragment;
import com.belrotia.car.view.impl.NearbyFragment;
import com.belrotia.carfamily.R;

import org.junit.Test;

public class StartTest extends ServerTest {

	@Test
	public void splashLeadsToMainActivityWhoseFourTabsShowTheirFragments() throws Exception {
		FragmentActivity main = Launcher.start();
		assertEquals(MainActivity.class, main.getClass());
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] expected = {HomeFragment.class, BoxFragment.class, NearbyFragment.class, MyFragment.class};
		assertEquals(expected.length, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < expected.length; i++) {
			tabs.setCurrentTab(i);
			// A tab change only queues a fragment transaction; running it now makes
			// findFragmentById return the newly selected fragment rather than the previous one.
			main.getSupportFragmentManager().executePendingTransactions();
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertEquals(expected[i], shown.getClass());
			assertNotNull(shown.getView());
		}
	}
}
