/*
 * Covers the main screen's tabs, the city selector, the home banner and the in-app browser against
 * the server held by the test. startMain opens MainActivity, advances the main looper and waits
 * until the app's city is the located one. Later checks read that city and position through app().
 * tabView reads views from whichever fragment fills realtabcontent, so after a tab switch
 * executePendingTransactions has to run first. Events is registered on the EventBus around a
 * single action, so its list holds only what that action posts.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CheJiaJiaInterface;
import com.belrotia.car.model.SortableEntry;
import com.belrotia.car.util.HashUtil;
import com.belrotia.car.view.impl.AutoInsuranceListActivity;
import com.belrotia.car.view.impl.BeidouNavListActivity;
import com.belrotia.car.view.impl.BrowserActivity;
import com.belrotia.car.view.impl.CitySelectorActivity;
import com.belrotia.car.view.impl.ETCListActivity;
import com.belrotia.car.view.impl.HalfPriceOilListActivity;
import com.belrotia.car.view.impl.MainActivity;
import com.belrotia.carfamily.R;
import com.example.message.sp_MainActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTest {

	/** Collects the events posted on the bus. */
	public static class Events {
		public final List<EventMessage> seen = new ArrayList<EventMessage>();

		/**
		 * greenrobot's EventBus finds this handler by its onEventMainThread name and EventMessage
		 * parameter, and calls it on the main thread.
		 */
		public void onEventMainThread(EventMessage event) {
			seen.add(event);
		}
	}

	private static BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** Starts the main screen and waits for the location's city on the home tab's title. */
	private MainActivity startMain() {
		MainActivity main = open(MainActivity.class, null);
		// Moves the main looper 600 ms ahead so delayed startup work runs; the wait's result is
		// not checked here, the tests assert the city themselves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitFor(() -> "北京市".equals(app().cityName));
		return main;
	}

	private static View tabView(MainActivity main, int id) {
		// Only the current tab's fragment sits in this container, so another tab's views can't be
		// found until that tab is shown.
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView()
				.findViewById(id);
	}

	@Test
	public void locationAtStartSetsTheCityAndPositionAndEachTabsCityTitle() {
		MainActivity main = startMain();
		assertEquals("39.915", app().latitude);
		assertEquals("116.404", app().longitude);
		assertEquals("北京市", ((TextView) tabView(main, R.id.title_city)).getText().toString());
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 1 has its own title bar, which must show the city as well.
		tabs.setCurrentTab(1);
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals("北京市", ((TextView) tabView(main, R.id.title_city)).getText().toString());
	}

	@Test
	public void citySelectorListsSortedCitiesAndATapSavesPostsAndCloses() {
		MainActivity main = startMain();
		tabView(main, R.id.title_city_rel).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CitySelectorActivity.class.getName(), intent.getComponent().getClassName());
		CitySelectorActivity selector = open(CitySelectorActivity.class, intent);
		ListView list = (ListView) selector.findViewById(R.id.lvCity);
		// The cities come from a server reply, so the row count is awaited.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 13));
		// Row 0 sits under the current-city section and shows the located city.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("当前城市", ((TextView) first.findViewById(R.id.tvSection)).getText().toString());
		assertEquals("北京市", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
		// sorted by pinyin: beijing, changsha, chengdu, chongqing, guangzhou, ...
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("长沙市", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
		// the letter bar, 27 rows of 10 px: "S" (row 19) jumps to shanghai
		View letterBar = selector.findViewById(R.id.sbCity);
		// Nothing lays the bar out in the test, so it gets its 270 px height by hand.
		letterBar.layout(0, 0, 20, 270);
		// y 195 lies in the band from 190 to 200, so 195 / 10 truncates to row 19.
		letterBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 195, 0));
		// The bar moves the list's selection, so the position is read back rather than fixed.
		int shanghai = list.getSelectedItemPosition();
		assertEquals("上海市", ((SortableEntry) list.getItemAtPosition(shanghai)).getValue());

		Events events = new Events();
		// Registered only around the click, so seen holds just what this tap posts.
		EventBus.getDefault().register(events);
		shadowOf(list).performItemClick(shanghai);
		EventBus.getDefault().unregister(events);
		assertEquals("上海市", app().cityName);
		assertEquals(EventMessage.CITY, events.seen.get(0).type);
		assertTrue(selector.isFinishing());
		// The still open main screen's title follows the CITY event.
		assertEquals("上海市", ((TextView) tabView(main, R.id.title_city)).getText().toString());
	}

	@Test
	public void closingTheSelectorWithNoCityPostsCityFail() {
		Events events = new Events();
		EventBus.getDefault().register(events);
		// Opened with no intent and closed by its back button before any pick.
		Activity selector = open(CitySelectorActivity.class, null);
		selector.findViewById(R.id.titile_back).performClick();
		EventBus.getDefault().unregister(events);
		assertEquals(EventMessage.CITY_FAIL, events.seen.get(0).type);
		assertTrue(selector.isFinishing());
	}

	@Test
	public void bannerShowsTheCitysAdsWithDotsAndOpensTheirLinks() {
		MainActivity main = startMain();
		ViewPager pager = (ViewPager) tabView(main, R.id.view_pager);
		LinearLayout dots = (LinearLayout) tabView(main, R.id.indicator);
		// Two ads come back for the located city, and the indicator holds one dot per ad.
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 2));
		assertEquals(2, dots.getChildCount());
		// Dots are told apart by the drawable resource they were created from; the current page's
		// dot is the focused one.
		assertEquals(R.drawable.page_indicator_focused,
				shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.page_indicator_unfocused,
				shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused,
				shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

		// instantiateItem builds a page by hand; it shows the home_banner placeholder until the
		// image arrives, then a bitmap 320 px wide.
		ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 1);
		assertEquals(R.drawable.home_banner, shadowOf(page.getDrawable()).getCreatedFromResId());
		assertTrue(waitFor(() -> page.getDrawable() instanceof BitmapDrawable
				&& page.getDrawable().getIntrinsicWidth() == 320));
		page.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.example.com/ads/2", intent.getStringExtra("url"));
		// Releases the page built by hand.
		pager.getAdapter().destroyItem(pager, 1, page);

		// a new city reloads the ads: one in 上海市
		EventBus.getDefault().post(new EventMessage(EventMessage.CITY, "上海市"));
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 1));
		assertEquals(1, dots.getChildCount());
		// The pager's children drop to one as well, so the old pages are removed when the ads
		// reload.
		assertEquals(1, pager.getChildCount());
		pager.getChildAt(0).performClick();
		assertEquals("http://www.example.com/ads/3", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** True once the file holds a whole PNG, up to its closing IEND chunk. */
	static boolean wholePng(File file) {
		// A PNG ends with the IEND chunk type and a four-byte CRC, so the four bytes starting
		// eight from the end spell IEND. ISO-8859-1 maps each byte to one char. Files of 12 bytes
		// or fewer, and read errors, count as not whole.
		try {
			byte[] bytes = Files.readAllBytes(file.toPath());
			return bytes.length > 12 && new String(bytes, bytes.length - 8, 4, "ISO-8859-1").equals("IEND");
		} catch (IOException e) {
			return false;
		}
	}

	/** True once the page shows a loaded banner in place of its placeholder. */
	static boolean loaded(View page) {
		android.graphics.drawable.Drawable shown = ((ImageView) page).getDrawable();
		// A bitmap created from home_banner is the placeholder, so only some other bitmap counts
		// as loaded.
		return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() != R.drawable.home_banner;
	}

	/**
	 * Native graphics mode has Robolectric decode the PNG bytes into a real bitmap, which the
	 * cache check needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bannerOverABrokenCacheFileIsFetchedAndReadBackWhenTheHomeTabShowsAgain() throws IOException {
		// a save that stopped partway left the first bytes of a PNG
		File cached = new File(app().getCacheDir() + "/photo/", HashUtil.md5(server.imageUrl("ad_home_1.png")));
		cached.getParentFile().mkdirs();
		// Keeps only the first 40 bytes of the real image, so the file exists but is not a whole
		// PNG.
		Files.write(cached.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(new File("stubs/images/ad_home_1.png").toPath()), 40));
		MainActivity main = startMain();
		ViewPager pager = (ViewPager) tabView(main, R.id.view_pager);
		assertTrue(waitFor(() -> pager.getChildCount() > 0 && loaded(pager.getChildAt(0))));
		// Once fetched, the truncated file is replaced by the full image.
		assertTrue(waitFor(() -> wholePng(cached)));

		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Switching to tab 1 and back rebuilds the home views, so the pager is looked up again.
		tabs.setCurrentTab(1);
		main.getSupportFragmentManager().executePendingTransactions();
		tabs.setCurrentTab(0);
		main.getSupportFragmentManager().executePendingTransactions();
		ViewPager again = (ViewPager) tabView(main, R.id.view_pager);
		assertTrue(waitFor(() -> again.getChildCount() > 0 && loaded(again.getChildAt(0))));
	}

	@Test
	public void browserShowsThePageWithItsTitleAndGoesBackBeforeClosing() {
		// The bridge's getCity reads this value.
		app().cityName = "北京市";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
				.putExtra("url", "http://www.example.com/ads/1");
		BrowserActivity browser = open(BrowserActivity.class, intent);
		WebView web = (WebView) browser.findViewById(R.id.browser_webview);
		assertEquals("http://www.example.com/ads/1", shadowOf(web).getLastLoadedUrl());
		// another site's page gets no bridge; a link to the server's own page does
		assertNull(shadowOf(web).getJavascriptInterface("Chejiajia"));
		// The client is called by hand, as the WebView would for a link; the server's own page
		// loads and gains the interface.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "help.html");
		assertEquals(server.url() + "help.html", shadowOf(web).getLastLoadedUrl());
		CheJiaJiaInterface js = (CheJiaJiaInterface) shadowOf(web).getJavascriptInterface("Chejiajia");
		assertEquals("北京市", js.getCity());
		// Going on to another host removes the interface again.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/ads/2");
		assertNull(shadowOf(web).getJavascriptInterface("Chejiajia"));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Ad");
		assertEquals("Ad", ((TextView) browser.findViewById(R.id.title_name)).getText().toString());
		View progress = browser.findViewById(R.id.browser_progress);
		// At progress 100 the bar is hidden.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());

		// With history the back button goes back inside the WebView and keeps the screen; without
		// it the screen closes.
		shadowOf(web).setCanGoBack(true);
		browser.findViewById(R.id.browser_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		shadowOf(web).setCanGoBack(false);
		browser.findViewById(R.id.browser_back).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void homeAndBoxButtonsOpenTheirScreensOrToast() {
		MainActivity main = startMain();
		// Each home button and the screen it starts, matched by index.
		int[] ids = {R.id.home_navigation, R.id.home_insurance, R.id.home_shop};
		Class<?>[] screens = {BeidouNavListActivity.class, AutoInsuranceListActivity.class, sp_MainActivity.class};
		for (int i = 0; i < ids.length; i++) {
			tabView(main, ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		for (int id : new int[] {R.id.home_etc, R.id.home_jiayou}) {
			// Reset so the assertion sees this click's toast, not the previous one.
			ShadowToast.reset();
			tabView(main, id).performClick();
			assertEquals("对不起，您所在的城市暂未开通此服务，敬请期待", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(main).getNextStartedActivity());
		}
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		main.getSupportFragmentManager().executePendingTransactions();
		// On tab 1 the same two services open their screens.
		tabView(main, R.id.box_jiayou).performClick();
		assertEquals(HalfPriceOilListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tabView(main, R.id.box_etc).performClick();
		assertEquals(ETCListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
