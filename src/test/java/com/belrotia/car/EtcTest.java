/*
 * Drives the ETC screens against the server held by the test. Each test sets the logged-in user on
 * the application, opens a screen and taps through it. It then checks both the shown rows and the
 * records kept under "etc" in the server state. That state starts with one application, which the
 * list for user 1 shows, so a fresh list has one row and a new application lands at index 1.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.User;
import com.belrotia.car.view.impl.ETCActivity;
import com.belrotia.car.view.impl.ETCListActivity;
import com.belrotia.car.view.impl.ETCPersonActivity;
import com.belrotia.car.view.impl.ETCUnitActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;

import de.greenrobot.event.EventBus;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ETC applications: the list, applying as a person or a company, and a cancel. */
public class EtcTest extends ServerTest {
	/**
	 * The user JSON in single-quoted form; its nickname and mobile are what the person form fills
	 * in, and userid 1 is checked on the stored record.
	 */
	private static final String USER = "{'userid':'1','mobile':'13800000001','username':'张伟','nickname':'伟'}";
	/**
	 * Sets or clears the application's user before the list opens, so a null user makes the list
	 * ask for a login.
	 */
	private ETCListActivity openList(String user) {
		((BaseApplication) RuntimeEnvironment.getApplication()).user = user == null ? null : new User(user);
		return open(ETCListActivity.class, null);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.etc_list);
	}

	/**
	 * Builds the row straight from the adapter with no convertView, so a row can be read even
	 * though the ListView never laid it out.
	 */
	private static View row(Activity activity, int position) {
		ListView list = list(activity);
		return list.getAdapter().getView(position, null, list);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Counts the records under "etc" in the server state, which starts at 1, so a test can tell
	 * whether a submit or cancel reached the server.
	 */
	private int applications() {
		return StubServer.list(server.state, "etc").size();
	}

	@Test
	public void listAsksForLoginThenShowsApplicationsWithProgress() {
		// With no user the list shows the login toast and starts LoginActivity instead of loading.
		ETCListActivity activity = openList(null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Posting LOGIN_SUCCESS with the user's string is enough for the already open list to
		// load; the row only arrives after the server reply, hence waitFor.
		EventBus.getDefault().post(new EventMessage(EventMessage.LOGIN_SUCCESS, new User(USER).toString()));
		assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 1));
		View applied = row(activity, 0);
		assertEquals("车牌号码：京A12345", text(applied, R.id.progress_plate));
		assertEquals("张伟\u3000帕萨特审理", text(applied, R.id.progress_number));
		assertEquals("办理状态：审核中", text(applied, R.id.progress_state));
		// For an application under review only the review step's checkbox is ticked.
		assertTrue(((CheckBox) applied.findViewById(R.id.progress_shenhe_icon)).isChecked());
		assertFalse(((CheckBox) applied.findViewById(R.id.progress_anzhuang_icon)).isChecked());
	}

	@Test
	public void personApplicationIsStoredAndListed() {
		ETCListActivity listScreen = openList(USER);
		assertTrue(waitFor(() -> list(listScreen).getAdapter().getCount() == 1));
		listScreen.findViewById(R.id.etc_add_txt).performClick();
		assertEquals(ETCActivity.class.getName(),
				shadowOf(listScreen).getNextStartedActivity().getComponent().getClassName());
		// Robolectric records a started intent without running it, so each next screen is opened
		// by hand after the check.
		ETCActivity choose = open(ETCActivity.class, null);
		choose.findViewById(R.id.etc_person).performClick();
		assertEquals(ETCPersonActivity.class.getName(),
				shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

		ETCPersonActivity form = open(ETCPersonActivity.class, null);
		// The form comes prefilled from the logged-in user: the nickname, not the username, and
		// the mobile.
		assertEquals("伟", ((EditText) form.findViewById(R.id.etc_person_name)).getText().toString());
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.etc_person_phone)).getText().toString());
		type(form, R.id.etc_person_car_model, "速腾");
		form.findViewById(R.id.etc_person_chuzhi).performClick();
		// After the chuzhi tap jizhang must be unchecked; chuzhi is the only card setting made
		// before the record below shows card_kind 1.
		assertFalse(((android.widget.CompoundButton) form.findViewById(R.id.etc_person_jizhang)).isChecked());
		form.findViewById(R.id.etc_person_tijiao).performClick();

		assertTrue(waitFor(() -> "提交ETC申请成功".equals(ShadowToast.getTextOfLatestToast())));
		// A successful submit closes both the form and the chooser that opened it.
		assertTrue(form.isFinishing());
		assertTrue(choose.isFinishing());
		// The list screen, still open, reloads on its own; the new row is at index 1, after the
		// existing application.
		assertTrue(waitFor(() -> list(listScreen).getAdapter().getCount() == 2));
		View added = row(listScreen, 1);
		assertEquals("车牌号码：未上牌", text(added, R.id.progress_plate));
		assertEquals("伟\u3000速腾审理", text(added, R.id.progress_number));
		assertEquals("办理状态：申请受理", text(added, R.id.progress_state));
		JSONObject stored = StubServer.list(server.state, "etc").getJSONObject(1);
		// kind 0 is the person form's value; userid comes from the logged-in user.
		assertEquals("0", stored.getString("kind"));
		assertEquals("1", stored.getString("card_kind"));
		assertEquals("1", stored.getString("userid"));
	}

	@Test
	public void companyApplicationCatchesABadMobileThenIsStored() {
		ETCListActivity listScreen = openList(USER);
		// The company form is opened directly, without the chooser, while the list stays open to
		// pick up the new row.
		ETCUnitActivity form = open(ETCUnitActivity.class, null);
		type(form, R.id.etc_unit_name, "北京运输公司");
		// Seven digits fail the local mobile check, so nothing is sent: no progress dialog is left
		// showing and the server keeps its single record.
		type(form, R.id.etc_unit_phone, "1380000");
		type(form, R.id.etc_unit_model, "解放");
		type(form, R.id.etc_unit_organization, "12345678-9");
		type(form, R.id.etc_unit_license, "110000000000001");
		form.findViewById(R.id.etc_unit_tijiao).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(form.progressDialog.isShowing());
		assertEquals(1, applications());

		type(form, R.id.etc_unit_phone, "13900000009");
		form.findViewById(R.id.etc_unit_tijiao).performClick();
		assertTrue(waitFor(() -> "提交ETC申请成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(form.isFinishing());
		assertTrue(waitFor(() -> list(listScreen).getAdapter().getCount() == 2));
		JSONObject stored = StubServer.list(server.state, "etc").getJSONObject(1);
		// kind 1 is the company form's value, and card_kind is 0 with no card option tapped.
		assertEquals("1", stored.getString("kind"));
		assertEquals("0", stored.getString("card_kind"));
		assertEquals("12345678-9", stored.getString("org_code"));
		assertEquals("110000000000001", stored.getString("busi_license"));
	}

	@Test
	public void cancelAsksThenRemovesTheApplication() {
		ETCListActivity activity = openList(USER);
		assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 1));
		// The row's delete button only asks, through a dialog; nothing is removed until OK.
		row(activity, 0).findViewById(R.id.progress_delete).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		assertEquals("你确认取消ETC申请吗？", ((TextView) asked.findViewById(R.id.asked_msg)).getText().toString());
		asked.findViewById(R.id.asked_ok).performClick();
		assertFalse(activity.progressDialog.isShowing());
		// The row leaves the adapter at once, while the server record goes later, so only the
		// server count is awaited.
		assertEquals(0, list(activity).getAdapter().getCount());
		assertTrue(waitFor(() -> applications() == 0));
	}
}
