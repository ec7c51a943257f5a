/*
 * Drives the account screens under Robolectric against the stub server's state. Each test builds
 * activities, types into their fields and clicks their buttons. It then checks up to three places:
 * the in-memory user in app.user, the user that UserDAO stored, and the records in server.state.
 * Server replies arrive asynchronously, so any check on their effects goes through waitFor.
 * reply() waits on the latest progress dialog before a step that needs the answer, such as reading
 * a sent verification code. next follows a move between screens: it checks the target of the
 * started Intent and builds that activity from the same Intent.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrotia.car.model.User;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.util.HashUtil;
import com.belrotia.car.view.impl.FeedbackActivity;
import com.belrotia.car.view.impl.ForgotPswActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.car.view.impl.MainActivity;
import com.belrotia.car.view.impl.RegisterActivity;
import com.belrotia.car.view.impl.SelectPicActivity;
import com.belrotia.car.view.impl.SplashActivity;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, automatic login, register, password reset and the My tab. */
public class AccountTest extends ServerTest {
	/**
	 * The running application, read again before each test. Its user field holds the logged-in
	 * user and is null when nobody is logged in.
	 */
	private BaseApplication app;

	@Before
	public void setUpApp() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** Waits until the reply to the request just sent has reached the screen (its progress dialog closes). */
	private static void reply() {
		// Call this right after the click that opens the progress dialog, because it watches
		// whichever dialog was shown last.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !progress.isShowing()));
	}

	private String code(String mobile) {
		// Reads the verification code that the stub server recorded for this mobile in its codes
		// list. It must run only after reply() has seen the request for a code answered, or there
		// is no record for find to read.
		return StubServer.find(StubServer.list(server.state, "codes"), "mobile", mobile).getString("code");
	}

	/**
	 * setText replaces the field's text in one step; the field's text watchers still run, but no
	 * key events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the view's click listener at once, on the test thread.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** MainActivity showing the My tab. */
	private FragmentActivity myTab() {
		// Tab index 3 is the My tab. executePendingTransactions attaches its fragment at once, so
		// views such as my_login can be found as soon as this returns.
		FragmentActivity main = Robolectric.setupActivity(MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next Intent that the from activity started and checks that it targets type. It
		// then builds that activity with the same Intent, so the activity's extras reach onCreate.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The stub server's record of the user with this mobile, returned as a JSON object from its
	 * users list.
	 */
	private JSONObject serverUser(String mobile) {
		return StubServer.find(StubServer.list(server.state, "users"), "mobile", mobile);
	}

	/**
	 * The password is stored as an MD5 hash, the same form that registration writes to the
	 * server's records, so an automatic login with this user is accepted.
	 */
	private User seededUser() {
		User user = new User();
		user.setMobile("13800000000");
		user.setPassword(HashUtil.md5("123456"));
		return user;
	}

	@Test
	public void loginShowsMaskedMobileScoreAndHeadOnMyTabAndKeepsTheUser() {
		// Starts from the My tab so the test can check that the same tab updates itself after
		// LoginActivity finishes, without being built again.
		FragmentActivity main = myTab();
		click(main, R.id.my_login);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_phone, "13800000000");
		type(login, R.id.login_psw, "123456");
		click(login, R.id.login_tijiao);
		// LoginActivity finishes only after the reply, so once this wait passes, app.user and the
		// stored user are already set for the checks below.
		assertTrue(waitFor(login::isFinishing));

		assertEquals("13800000000", app.user.getMobile());
		assertEquals("13800000000", new UserDAO(app).getUser().getMobile());
		assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
		// The middle four digits of the mobile are masked: the first three digits, then four
		// stars, then the last four.
		assertEquals("138****0000", ((TextView) main.findViewById(R.id.my_phone)).getText().toString());
		assertEquals("积分(120)", ((TextView) main.findViewById(R.id.my_score)).getText().toString());
		ImageView head = (ImageView) main.findViewById(R.id.my_img);
		// The head picture loads asynchronously, so the test waits until the ImageView holds a
		// bitmap.
		assertTrue(waitFor(() -> head.getDrawable() instanceof BitmapDrawable));
	}

	@Test
	public void wrongPasswordToastsAndKeepsNoUser() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_phone, "13800000000");
		type(login, R.id.login_psw, "1234567");
		click(login, R.id.login_tijiao);
		// The error comes back asynchronously as a toast, so the test waits for its text before it
		// checks that no user was kept.
		assertTrue(waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(app.user);
		assertFalse(login.isFinishing());
	}

	@Test
	public void automaticLoginAtStartOpensMainWithTheUser() {
		// Putting a user into app.user before SplashActivity starts is what leads the splash
		// screen to log in automatically with it.
		app.user = seededUser();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// The score of 120 can only come from the server's reply, so reaching it shows that the
		// automatic login was answered and applied.
		assertTrue(waitFor(() -> app.user.getScore() == 120));
		// The splash screen moves on after a delay; idling its main looper for three seconds runs
		// that delayed step.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// With true as the default, this passes both when ok is missing and when it is true; only
		// an explicit false fails it.
		assertTrue(intent.getBooleanExtra("ok", true));
		assertEquals(120, new UserDAO(app).getUser().getScore());
	}

	@Test
	public void failedAutomaticLoginDropsTheUserAndMainOpensLogin() {
		// The stored user and the in-memory user carry the hash of a different password, so the
		// server refuses the automatic login.
		User stale = seededUser();
		stale.setPassword(HashUtil.md5("old"));
		new UserDAO(app).saveUser(stale);
		app.user = stale;
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		assertTrue(waitFor(() -> app.user == null));
		assertNull(new UserDAO(app).getUser());
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// MainActivity is built without a user, so it goes on to start LoginActivity itself.
		MainActivity main = next(splash, MainActivity.class);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerWithCodeProvinceAndAvatarThenLoginFollows() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_reg);
		RegisterActivity reg = next(login, RegisterActivity.class);

		// province picker
		click(reg, R.id.reg_plateProvince_lin);
		Dialog plates = ShadowDialog.getLatestDialog();
		assertTrue(plates.isShowing());
		GridView grid = (GridView) plates.findViewById(R.id.plate_grid);
		// The grid shows 31 province abbreviations; the one at index 25 reads 粤.
		assertEquals(31, grid.getAdapter().getCount());
		grid.getAdapter().getView(25, null, grid).findViewById(R.id.plate_item_btn).performClick();
		assertEquals("粤", ((TextView) reg.findViewById(R.id.reg_plateProvince)).getText().toString());
		assertFalse(plates.isShowing());

		// avatar through SelectPicActivity and the system's picker
		click(reg, R.id.reg_upload);
		// This is the request that RegisterActivity started for a result, kept so the same Intent
		// can be answered below.
		Intent forPic = shadowOf(reg).getNextStartedActivityForResult().intent;
		Activity select = Robolectric.buildActivity(SelectPicActivity.class, forPic).setup().get();
		click(select, R.id.btn_pick_photo);
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The content resolver is given three bytes for the picked URI, so SelectPicActivity can
		// copy the image into a file; its result then carries that file's path as photo_path.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(picked, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(select.isFinishing());
		Intent photo = shadowOf(select).getResultIntent();
		assertTrue(new File(photo.getStringExtra("photo_path")).isFile());
		// The result is delivered to RegisterActivity by hand, with the result code
		// SelectPicActivity set. Once a photo is present, the upload button is hidden.
		shadowOf(reg).receiveResult(forPic, shadowOf(select).getResultCode(), photo);
		assertEquals(View.GONE, reg.findViewById(R.id.reg_upload).getVisibility());

		type(reg, R.id.reg_phone_edt, "13900000001");
		click(reg, R.id.reg_ver);
		// The code has to exist on the server before code() can read it, so the test waits for the
		// reply here.
		reply();
		type(reg, R.id.reg_ver_code, code("13900000001"));
		type(reg, R.id.reg_psw, "abcdef");
		type(reg, R.id.reg_confirm, "abcdef");
		type(reg, R.id.reg_name, "李四");
		type(reg, R.id.reg_plateNum, "B12345");
		click(reg, R.id.reg_tijiao);
		assertTrue(waitFor(reg::isFinishing));

		JSONObject user = serverUser("13900000001");
		assertEquals(HashUtil.md5("abcdef"), user.getString("password"));
		// The stored plate is the picked province abbreviation followed by the typed number: 粤
		// plus B12345 gives 粤B12345.
		assertEquals("粤B12345", user.getString("plate_num"));
		// An address starting with http shows that the avatar was uploaded and the server stored a
		// link to it.
		assertTrue(user.getString("head").startsWith("http"));
		// LoginActivity logs the new user in
		assertTrue(waitFor(login::isFinishing));
		assertEquals("13900000001", app.user.getMobile());
	}

	@Test
	public void registerRefusesARegisteredMobileTheMobileAsInviterAndAMistypedConfirmation() {
		RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
		// Each row holds the mobile, the inviter's mobile, the password confirmation typed against
		// the password abcdef, and the toast that is expected.
		String[][] cases = { { "13800000000", "", "abcdef", "手机号已注册" },
				{ "13900000002", "13900000002", "abcdef", "手机号和邀请手机相同" },
				{ "13900000003", "", "abcdeg", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			type(reg, R.id.reg_phone_edt, c[0]);
			click(reg, R.id.reg_ver);
			reply();
			type(reg, R.id.reg_ver_code, code(c[0]));
			type(reg, R.id.reg_psw, "abcdef");
			type(reg, R.id.reg_confirm, c[2]);
			type(reg, R.id.reg_invite_code, c[1]);
			// Clearing the toasts stops a toast from an earlier case from satisfying this case's
			// wait.
			ShadowToast.reset();
			click(reg, R.id.reg_tijiao);
			assertTrue(waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast())));
		}
		assertFalse(reg.isFinishing());
		// Only the one seeded account remains, which shows that none of the three refused cases
		// added a user.
		assertEquals(1, StubServer.list(server.state, "users").size());
	}

	@Test
	public void passwordResetThenLoginWithTheNewPassword() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_forgot_psw);
		ForgotPswActivity forgot = next(login, ForgotPswActivity.class);
		type(forgot, R.id.forgot_phone, "13800000000");
		click(forgot, R.id.forgot_get_verify);
		reply();
		type(forgot, R.id.forgot_verification, code("13800000000"));
		type(forgot, R.id.forgot_new_psw, "654321");
		type(forgot, R.id.forgot_psw_confirm, "654321");
		click(forgot, R.id.forgot_tijiao);
		assertTrue(waitFor(forgot::isFinishing));
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HashUtil.md5("654321"), serverUser("13800000000").getString("password"));
		// After the reset, LoginActivity logs in with the new password and finishes.
		assertTrue(waitFor(login::isFinishing));
		assertEquals("13800000000", app.user.getMobile());
	}

	@Test
	public void logoutAsksFirstThenDropsTheUser() {
		// The user is built from JSON and saved, so the My tab opens in its logged-in state.
		app.user = new User("{\"mobile\":\"13800000000\",\"score\":120}");
		new UserDAO(app).saveUser(app.user);
		FragmentActivity main = myTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_logout).getVisibility());

		click(main, R.id.my_logout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("你确定要退出登录吗？", ((TextView) ask.findViewById(R.id.asked_msg)).getText().toString());
		ask.findViewById(R.id.asked_cancel).performClick();
		assertFalse(ask.isShowing());
		assertNotNull(app.user);

		click(main, R.id.my_logout);
		// Reuses the dialog from the first click, which relies on the My tab showing the same
		// Dialog object again.
		ask.findViewById(R.id.asked_ok).performClick();
		assertNull(app.user);
		assertNull(new UserDAO(app).getUser());
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_logout).getVisibility());
	}

	@Test
	public void shareCallAndFeedbackStartTheirIntents() {
		FragmentActivity main = myTab();
		// Clears the Intents started while the tab was set up, so the next read returns the share
		// chooser.
		shadowOf(main).clearNextStartedActivities();
		click(main, R.id.my_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send Intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("车车+分享", send.getStringExtra(Intent.EXTRA_TEXT));

		click(main, R.id.my_call);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());

		click(main, R.id.my_feedback);
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
