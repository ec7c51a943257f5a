/*
 * Drives the Beidou booking screens under Robolectric against the stub server. openList puts the
 * logged-in user and the city on the application before it opens the list. Rows are read by asking
 * the list's adapter for a fresh view. bookings() counts the stub server's beidou records, so each
 * test can check that the server and the screen agree. The tests expect two bookings to load for
 * USER at the start and count from that.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.User;
import com.belrotia.car.view.impl.BeidouNavActivity;
import com.belrotia.car.view.impl.BeidouNavListActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;

import de.greenrobot.event.EventBus;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Beidou navigation bookings: the list, a new booking and a cancel. */
public class BeidouTest extends ServerTest {
	/**
	 * The user as single-quoted JSON, which fastjson accepts. Its userid of 1 is what stored
	 * bookings are checked against.
	 */
	private static final String USER = "{'userid':'1','mobile':'13800000001','username':'张伟','nickname':'伟'}";
	private BeidouNavListActivity openList(String user) {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// A null user leaves nobody logged in, which makes the list screen toast and start
		// LoginActivity.
		app.user = user == null ? null : new User(user);
		// The city set here goes into a new booking's city field, which bookingIsStoredAndListed
		// checks.
		app.cityName = "北京市";
		return open(BeidouNavListActivity.class, null);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.beidou_list);
	}

	private static View row(Activity activity, int position) {
		ListView list = list(activity);
		// Calling getView with no convertView builds a new row view for the position, so rows can
		// be checked even when they are not on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private int bookings() {
		return StubServer.list(server.state, "beidou").size();
	}

	@Test
	public void listAsksForLoginThenShowsBookingsWithProgress() {
		BeidouNavListActivity activity = openList(null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Posting LOGIN_SUCCESS on the default EventBus makes the list screen, which is still
		// open, load the user's bookings without being reopened.
		EventBus.getDefault().post(new EventMessage(EventMessage.LOGIN_SUCCESS, new User(USER).toString()));
		assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 2));
		View booked = row(activity, 0);
		assertEquals("车牌号码：京A12345", text(booked, R.id.progress_plate));
		assertEquals("订单号码：1", text(booked, R.id.progress_number));
		assertEquals("预约安装状态：预约安装", text(booked, R.id.progress_state));
		// The check boxes of a row mark the stages it has reached. A booked row has its booking
		// box checked but not its service box; an installed row has its install box checked.
		assertTrue(((CheckBox) booked.findViewById(R.id.progress_yuyue_icon)).isChecked());
		assertTrue(!((CheckBox) booked.findViewById(R.id.progress_kefu_icon)).isChecked());
		View installed = row(activity, 1);
		assertEquals("预约安装状态：安装成功", text(installed, R.id.progress_state));
		assertTrue(((CheckBox) installed.findViewById(R.id.progress_anzhuang_icon)).isChecked());
	}

	@Test
	public void bookingIsStoredAndListed() {
		BeidouNavListActivity listScreen = openList(USER);
		assertTrue(waitFor(() -> list(listScreen).getAdapter().getCount() == 2));
		listScreen.findViewById(R.id.beidou_add_icon).performClick();
		assertEquals(BeidouNavActivity.class.getName(),
				shadowOf(listScreen).getNextStartedActivity().getComponent().getClassName());

		BeidouNavActivity form = open(BeidouNavActivity.class, null);
		// The form fills in the name and phone from the user that openList put into app.user.
		assertEquals("张伟", ((EditText) form.findViewById(R.id.beidou_name)).getText().toString());
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.beidou_phone)).getText().toString());
		form.findViewById(R.id.beidou_plateProvince_lin).performClick();
		Dialog provinces = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) provinces.findViewById(R.id.plate_grid);
		// The province at grid index 2 adds 沪 to the front of the plate, as the stored plate
		// shows.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.plate_item_btn).performClick();
		((EditText) form.findViewById(R.id.beidou_plateNum)).setText("C66666");
		((EditText) form.findViewById(R.id.beidou_cars)).setText("本田");
		((EditText) form.findViewById(R.id.beidou_models)).setText("雅阁");
		form.findViewById(R.id.beidou_tijiao).performClick();

		assertTrue(waitFor(form::isFinishing));
		// The list screen, still open, shows the new booking as its third row after the form
		// finishes.
		assertTrue(waitFor(() -> list(listScreen).getAdapter().getCount() == 3));
		assertEquals("车牌号码：沪C66666", text(row(listScreen, 2), R.id.progress_plate));
		JSONObject stored = StubServer.find(StubServer.list(server.state, "beidou"), "plate_num", "沪C66666");
		assertEquals("1", stored.getString("userid"));
		assertEquals("北京市", stored.getString("city"));
		assertEquals("雅阁", stored.getString("cust_car_moudle"));
	}

	@Test
	public void bookingRefusesAnEmptyNameAndABookedPlate() {
		openList(USER);
		BeidouNavActivity form = open(BeidouNavActivity.class, null);
		((EditText) form.findViewById(R.id.beidou_name)).setText("");
		((EditText) form.findViewById(R.id.beidou_plateNum)).setText("A12345");
		((EditText) form.findViewById(R.id.beidou_cars)).setText("大众");
		((EditText) form.findViewById(R.id.beidou_models)).setText("帕萨特");
		form.findViewById(R.id.beidou_tijiao).performClick();
		// The empty name is refused before any request is sent: no progress dialog shows and the
		// server still holds two bookings.
		assertEquals("请填写车主姓名", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.progressDialog.isShowing());
		assertEquals(2, bookings());

		((EditText) form.findViewById(R.id.beidou_name)).setText("张伟");
		form.findViewById(R.id.beidou_tijiao).performClick();
		// The plate now matches a stored booking, so the server refuses it, the form stays open
		// and nothing is added.
		assertTrue(waitFor(() -> "你的车牌已经预约过北斗导航".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!form.isFinishing());
		assertEquals(2, bookings());
	}

	@Test
	public void cancelAsksThenKeepsOrRemovesTheBooking() {
		BeidouNavListActivity activity = openList(USER);
		assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 2));

		row(activity, 0).findViewById(R.id.progress_delete).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		assertEquals("你确认取消北斗预约吗？", ((TextView) asked.findViewById(R.id.asked_msg)).getText().toString());
		// Cancelling the question changes nothing on the screen or on the server.
		asked.findViewById(R.id.asked_cancel).performClick();
		assertEquals(2, list(activity).getAdapter().getCount());
		assertEquals(2, bookings());

		row(activity, 0).findViewById(R.id.progress_delete).performClick();
		asked = ShadowDialog.getLatestDialog();
		assertTrue(asked.isShowing());
		asked.findViewById(R.id.asked_ok).performClick();
		// The row leaves the adapter at once and the progress dialog is already closed, but the
		// server record goes away later, hence the wait on bookings.
		assertTrue(!activity.progressDialog.isShowing());
		assertEquals(1, list(activity).getAdapter().getCount());
		assertEquals("订单号码：2", text(row(activity, 0), R.id.progress_number));
		assertTrue(waitFor(() -> bookings() == 1));
		// The removed booking was the first row, whose appoint_id was 1.
		assertEquals(null, StubServer.find(StubServer.list(server.state, "beidou"), "appoint_id", "1"));
	}
}
