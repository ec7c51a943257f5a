/*
 * Walks the car-insurance flow against the server held by the test: the bookings list, the two
 * booking steps, the order detail with its document viewer, payment and the price screen. Each
 * screen is opened with a user set on the application first. started checks and consumes the
 * intent a tap produced, so the next screen can be opened with it. The server state starts with
 * two bookings, read back by index through booking. PayTask.paid decides the payment outcome and
 * is reset after each test along with sp's static maps, so no test sees another's payment state.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.User;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.impl.AutoInsuranceActivity;
import com.belrotia.car.view.impl.AutoInsuranceActivity1;
import com.belrotia.car.view.impl.AutoInsuranceListActivity;
import com.belrotia.car.view.impl.AutoInsurancePriceActivity;
import com.belrotia.car.view.impl.AutoPaymentActivity;
import com.belrotia.car.view.impl.ImagePagerActivity;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.car.view.impl.OnlinePaymentActivity;
import com.belrotia.car.view.impl.SelectPicActivity;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;
import com.example.pop.Address;
import com.example.pop.sp;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car insurance: the bookings list, booking in two steps, the detail, documents, payment, price. */
public class InsuranceTest extends ServerTest {
	/**
	 * plate_num matches the in-service booking's plate, which the refusal test relies on.
	 */
	private static final String USER = "{'userid':'1','mobile':'13800000000','username':'王明','plate_num':'京A12345'}";
	@After
	public void resetPayment() {
		PayTask.paid = false;
		sp.map.clear();
		sp.map1.clear();
	}

	/**
	 * Sets or clears the logged-in user, then opens the screen with the inherited open.
	 */
	private <A extends Activity> A open(Class<A> type, Intent intent, String user) {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		app.user = user == null ? null : new User(user);
		return open(type, intent);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.asked_msg)).getText().toString();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks the next new
	 * screen once.
	 */
	private static Intent started(Activity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Index 2 is the first booking a test adds.
	 */
	private JSONObject booking(int index) {
		return StubServer.list(server.state, "insurance").getJSONObject(index);
	}

	@Test
	public void listNeedsLoginThenShowsBookingsWithProgress() {
		// With no user the list shows the login toast and starts LoginActivity.
		AutoInsuranceListActivity activity = open(AutoInsuranceListActivity.class, null, null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		started(activity, LoginActivity.class);

		// LOGIN_SUCCESS carrying the user's string makes the open list load the two stored
		// bookings.
		EventBus.getDefault().post(new EventMessage(EventMessage.LOGIN_SUCCESS, new User(USER).toString()));
		ListView list = (ListView) activity.findViewById(R.id.ins_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		View done = row(list, 0);
		// This booking has no plate, so the no-plate text shows.
		assertEquals("车牌号码：未上牌", text(done, R.id.progress_plate));
		assertEquals("手机号：13800000000", text(done, R.id.progress_number));
		assertEquals("预约状态：已完成", text(done, R.id.progress_state));
		assertTrue(((CheckBox) done.findViewById(R.id.progress_anzhuang_icon)).isChecked());
		View inService = row(list, 1);
		assertEquals("车牌号码：京A12345", text(inService, R.id.progress_plate));
		assertEquals("预约状态：客服处理中", text(inService, R.id.progress_state));
		// In service, the customer-service bar is ticked and the next one is not.
		assertTrue(((CheckBox) inService.findViewById(R.id.progress_kefu_bar)).isChecked());
		assertFalse(((CheckBox) inService.findViewById(R.id.progress_anzhuang_bar)).isChecked());
	}

	@Test
	public void stepOneLoadsRegionsAndInsurersAndNeedsAnInsurer() {
		AutoInsuranceActivity1 activity = open(AutoInsuranceActivity1.class, null, USER);
		Spinner provinces = (Spinner) activity.findViewById(R.id.province);
		Spinner cities = (Spinner) activity.findViewById(R.id.city);
		// Both spinners are filled from server replies, so their adapters are awaited.
		assertTrue(waitFor(() -> provinces.getAdapter() != null && cities.getAdapter() != null));
		assertEquals(3, provinces.getAdapter().getCount());
		assertEquals("北京市", ((Address) cities.getSelectedItem()).getName());

		activity.findViewById(R.id.insurance_tijiao).performClick();
		assertEquals("请选择保险品牌", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.insurance_InsuCom_btn).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait skips it and stops at the insurer
		// list.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		ShadowAlertDialog insurers = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, insurers.getItems().length);
		insurers.clickOnItem(0);
		// Picking item 0 shows that insurer's name and description.
		assertEquals("安心车险", text(activity, R.id.insurance_InsuCom));
		assertEquals("交强险与商业险一站办理，出险快速理赔。", text(activity, R.id.bxms));
		activity.findViewById(R.id.insurance_tijiao).performClick();
		Intent step2 = started(activity, AutoInsuranceActivity.class);
		// The chosen insurer id and region reach step two as extras.
		assertEquals("1", step2.getStringExtra("insuCom"));
		assertEquals("北京", step2.getStringExtra("province"));
		assertEquals("110100", step2.getStringExtra("city_id"));

		// Province 2's first city becomes selected once its cities load.
		provinces.setSelection(2);
		assertTrue(waitFor(() -> "广州市".equals(((Address) cities.getSelectedItem()).getName())));
		activity.findViewById(R.id.insurance_InsuCom_btn).performClick();
		// For a city with no insurers the description says so, and the earlier pick no longer
		// counts, as the next submit shows.
		assertTrue(waitFor(() -> "您选择的城市暂未开通保险服务！".equals(text(activity, R.id.bxms))));
		activity.findViewById(R.id.insurance_tijiao).performClick();
		assertEquals("请选择保险品牌", ShadowToast.getTextOfLatestToast());

		// a province with no cities: a tap on the insurer button asks for nothing
		server.route("GetAddr", (req, state) -> StubServer.ok(new com.alibaba.fastjson.JSONArray()));
		// With the empty GetAddr reply the city spinner ends up empty, so there is no selected
		// city.
		provinces.setSelection(0);
		assertTrue(waitFor(() -> cities.getAdapter().getCount() == 0));
		activity.findViewById(R.id.insurance_InsuCom_btn).performClick();
		assertNull(cities.getSelectedItem());
	}

	private AutoInsuranceActivity stepTwo() {
		// The extras step one sends, plus province_id and city.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsuranceActivity.class)
				.putExtra("insuCom", "1").putExtra("province", "北京").putExtra("province_id", "110000")
				.putExtra("city", "北京市").putExtra("city_id", "110100");
		AutoInsuranceActivity form = open(AutoInsuranceActivity.class, intent, USER);
		((EditText) form.findViewById(R.id.insurance_name)).setText("王明");
		return form;
	}

	/**
	 * Native graphics mode lets the chosen licence image be decoded as a real bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void stepTwoStoresTheBookingWithPhotosAndTheListShowsIt() throws Exception {
		AutoInsuranceListActivity listScreen = open(AutoInsuranceListActivity.class, null, USER);
		ListView list = (ListView) listScreen.findViewById(R.id.ins_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		// Step one is open too, so the test can check that finishing step two closes it.
		AutoInsuranceActivity1 stepOne = open(AutoInsuranceActivity1.class, null, USER);
		AutoInsuranceActivity form = stepTwo();
		assertEquals("13800000000", text(form, R.id.insurance_phone));
		// ly_yqm turns visible asynchronously, and the form is filled only after it does.
		assertTrue(waitFor(() -> form.findViewById(R.id.ly_yqm).getVisibility() == View.VISIBLE));
		((EditText) form.findViewById(R.id.insurance_plateNum)).setText("B54321");
		// The licence image is copied to a temp file whose path is handed back as the picker's
		// result.
		File photo = File.createTempFile("licence", ".png");
		Files.copy(new File("stubs/images/ins_driv_lic.png").toPath(), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		form.findViewById(R.id.insurance_tv_driv_lic).performClick();
		Intent pick = started(form, SelectPicActivity.class);
		// receiveResult delivers photo_path to the form as the picker's reply.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("photo_path", photo.getPath()));
		form.findViewById(R.id.insurance_tijiao).performClick();

		// The list screen reloads with the new booking as row 0, while the server appends it at
		// index 2.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals("车牌号码：京B54321", text(row(list, 0), R.id.progress_plate));
		JSONObject stored = booking(2);
		assertEquals("1", stored.getString("insurer"));
		assertEquals("北京市", stored.getString("city"));
		// The licence photo was uploaded, so its stored value is a server images path; insu_pol
		// stays empty with no policy photo chosen.
		assertTrue(stored.getString("driv_lic").contains("/images/"));
		assertEquals("", stored.getString("insu_pol"));

		// After storing, a dialog shows, and its OK closes both steps.
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		done.findViewById(R.id.asked_ok).performClick();
		assertTrue(form.isFinishing() && stepOne.isFinishing());
	}

	@Test
	public void stepTwoRefusesAPlateAlreadyBooked() {
		AutoInsuranceActivity form = stepTwo();
		// The user's plate is prefilled without its 京 prefix; it is already booked, so the server
		// refuses and stores nothing.
		assertEquals("A12345", text(form, R.id.insurance_plateNum));
		form.findViewById(R.id.insurance_tijiao).performClick();
		assertTrue(waitFor(() -> "您的车牌已经预约过车险".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, StubServer.list(server.state, "insurance").size());
	}

	private AutoPaymentActivity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoPaymentActivity.class)
				.putExtra("id", id);
		AutoPaymentActivity activity = open(AutoPaymentActivity.class, intent, USER);
		// The detail is ready once the order id from the server is shown.
		assertTrue(waitFor(() -> text(activity, R.id.tv_order_id).equals(id)));
		return activity;
	}

	@Test
	public void detailShowsTheOrderAndTheViewerPagesItsDocuments() {
		AutoPaymentActivity activity = detail("1");
		// Totals come from booking 1; the amount row shows and the payment-mode row is hidden.
		assertEquals("3200.0", text(activity, R.id.tv_payment_allmoney));
		assertEquals("500.0", text(activity, R.id.tv_payment_amount));
		assertEquals("京A12345", text(activity, R.id.tv_payment_appointment));
		assertEquals("王明", text(activity, R.id.tv_payment_name));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_payment_amount).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ly_payment_mode).getVisibility());
		assertTrue(activity.findViewById(R.id.but_all_picture).isEnabled());
		GridView grid = (GridView) activity.findViewById(R.id.gd_payment);
		assertEquals(3, grid.getAdapter().getCount());
		// the documents are thumbnails of the layout's height, before and after their photos show
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(3, grid.getChildCount());
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.imageView1);
		assertTrue(waitFor(() -> cell.getDrawable() != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Each cell is 72 dp high, converted to pixels by the screen density.
		assertEquals(Math.round(72 * activity.getResources().getDisplayMetrics().density), cell.getHeight());

		// Tapping document 1 opens the viewer with every document URL; index 1 is the ID image.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent viewer = started(activity, ImagePagerActivity.class);
		assertEquals(server.imageUrl("ins_iden_id.png"), viewer.getStringArrayListExtra("image_urls").get(1));
		ImagePagerActivity pager = open(ImagePagerActivity.class, viewer, USER);
		// The indicator counts from 1: position 1 of 3 shows 2/3.
		assertEquals("2/3", text(pager, R.id.indicator));
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals("3/3", text(pager, R.id.indicator));

		ImageView photo = (ImageView) ((ViewPager) pager.findViewById(R.id.pager)).getChildAt(0)
				.findViewById(R.id.image);
		assertTrue(waitFor(() -> photo.getDrawable() != null));
		long now = SystemClock.uptimeMillis();
		float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
		// A tap at the centre, down then up 50 ms later; the looper then runs a second so delayed
		// tap handling can close the viewer.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(pager.isFinishing());
	}

	private OnlinePaymentActivity pay(AutoPaymentActivity detail) {
		// The detail's pay button starts the payment screen, which shows the amount due, 500.0,
		// not the 3200.0 total.
		detail.findViewById(R.id.but_all_picture).performClick();
		OnlinePaymentActivity payment = open(OnlinePaymentActivity.class,
				started(detail, OnlinePaymentActivity.class), USER);
		assertEquals("500.0", text(payment, R.id.payment_need));
		payment.findViewById(R.id.select_submit).performClick();
		// The payment result comes back as a dialog, so a showing dialog is awaited.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		return payment;
	}

	@Test
	public void unpaidPaymentFailsAndOkCloses() {
		// PayTask.paid is false after resetPayment, so the payment fails.
		OnlinePaymentActivity payment = pay(detail("1"));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("第三方支付失败！", message(result));
		result.findViewById(R.id.asked_ok).performClick();
		assertTrue(payment.isFinishing());
	}

	@Test
	public void paidPaymentIsAnnouncedAndTheDetailAwaitsTheServer() {
		// Set before the detail opens so the payment succeeds.
		PayTask.paid = true;
		AutoPaymentActivity detail = detail("1");
		pay(detail);
		assertEquals("第三方支付成功！", message(ShadowDialog.getLatestDialog()));
		// The detail's pay button turns into the confirming label and is disabled.
		assertTrue(waitFor(() -> "支付结果确认中".equals(text(detail, R.id.but_all_picture))));
		assertFalse(detail.findViewById(R.id.but_all_picture).isEnabled());
	}

	@Test
	public void priceScreenShowsThePrice() {
		AutoInsuranceListActivity list = open(AutoInsuranceListActivity.class, null, USER);
		// The price goes in as a string and shows after the ￥ sign.
		Navigator.startAutoInsurancePriceActivity(list, "3200");
		AutoInsurancePriceActivity price = open(AutoInsurancePriceActivity.class,
				started(list, AutoInsurancePriceActivity.class), USER);
		assertEquals("￥3200", text(price, R.id.price_number));
	}
}
