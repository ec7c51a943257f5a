package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.User;
import com.belrotia.car.view.impl.BrowserActivity;
import com.belrotia.car.view.impl.HalfPriceOilActivity;
import com.belrotia.car.view.impl.HalfPriceOilListActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OilTest extends ServerTest {
	private BaseApplication app;

	/**
	 * Resets state kept on the shared application object, which would otherwise carry over between
	 * tests: no signed-in user, and the city set to 北京市.
	 */
	@Before
	public void inBeijing() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		app.cityName = "北京市";
		app.user = null;
	}

	private HalfPriceOilActivity openCard() {
		Intent intent = new Intent(app, HalfPriceOilActivity.class).putExtra("tel", "4008001001")
				.putExtra("graf", "每月加油半价，|;|一年共十二个月。");
		return open(HalfPriceOilActivity.class, intent);
	}

	/**
	 * True only for a bitmap drawable 320 pixels wide, the size the tests take as the served
	 * banner image.
	 */
	private static boolean showsLoadedBanner(ImageView banner) {
		return banner.getDrawable() instanceof BitmapDrawable && banner.getDrawable().getIntrinsicWidth() == 320;
	}

	@Test
	public void listShowsTheCardsAndTheCitysBannerThatOpensItsLink() {
		HalfPriceOilListActivity list = open(HalfPriceOilListActivity.class, null);
		ListView cards = (ListView) list.findViewById(R.id.oil_list);
		ImageView banner = (ImageView) list.findViewById(R.id.half_price_banner);
		// Both conditions are polled together, since either the cards or the banner may arrive
		// after the other.
		assertTrue(waitFor(() -> cards.getAdapter().getCount() == 3 && showsLoadedBanner(banner)));
		TextView name = (TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.oil_item_name);
		assertEquals("半价油卡（两年）", name.getText().toString());

		banner.performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://www.example.com/ads/4", browser.getStringExtra("url"));

		// Clicking the row view the adapter builds for position 0 opens that card, passing its
		// number and text on as extras.
		cards.getAdapter().getView(0, null, cards).performClick();
		Intent card = shadowOf(list).getNextStartedActivity();
		assertEquals(HalfPriceOilActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("4008001001", card.getStringExtra("tel"));
		assertEquals("每月加油半价，|;|一年共十二个月。", card.getStringExtra("graf"));
	}

	@Test
	public void cardShowsItsTextAndBannerAndCallDialsItsNumber() {
		HalfPriceOilActivity card = openCard();
		TextView content = (TextView) card.findViewById(R.id.half_price_oil_content);
		assertEquals("　　每月加油半价，一年共十二个月。", content.getText().toString());
		ImageView banner = (ImageView) card.findViewById(R.id.half_price_banner);
		assertTrue(waitFor(() -> showsLoadedBanner(banner)));
		banner.performClick();
		assertEquals("http://www.example.com/ads/5", shadowOf(card).getNextStartedActivity().getStringExtra("url"));

		card.findViewById(R.id.half_price_oil_regong).performClick();
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001001", dial.getDataString());
	}

	@Test
	public void bookingNeedsLoginThenStoresTheUsersBooking() {
		HalfPriceOilActivity card = openCard();
		// With no user, the booking click opens login and shows one toast instead of storing
		// anything.
		card.findViewById(R.id.half_price_oil_yuyue).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ShadowToast.shownToastCount());

		// Posting LOGIN_SUCCESS on the default bus reaches the still-open card screen, which then
		// books. The second toast marks the reply, and the stored booking carries userid 1.
		app.user = new User("{'userid':'1','mobile':'13800000000'}");
		EventBus.getDefault().post(new EventMessage(EventMessage.LOGIN_SUCCESS, app.user.toString()));
		JSONArray bookings = server.state.getJSONArray("fuelbookings");
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
		assertEquals(1, bookings.size());
		assertEquals(1, bookings.getJSONObject(0).getIntValue("userid"));
	}

	@Test
	public void bookingForAUserTheServerDoesNotKnowStoresNothing() {
		// The server does not know userid 99, so the click ends with one toast, no login screen
		// and no stored booking.
		app.user = new User("{'userid':'99','mobile':'13900000000'}");
		HalfPriceOilActivity card = openCard();
		card.findViewById(R.id.half_price_oil_yuyue).performClick();
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
		assertEquals(null, shadowOf(card).getNextStartedActivity());
		assertEquals(0, server.state.getJSONArray("fuelbookings").size());
	}
}
