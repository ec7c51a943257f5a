package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belrotia.car.model.User;
import com.belrotia.car.view.impl.AddressChoose;
import com.belrotia.car.view.impl.Mall_Orderdetail;
import com.belrotia.car.view.impl.Mall_Orderdetail1;
import com.belrotia.car.view.impl.Mall_Receiving_address;
import com.belrotia.car.view.impl.OnlinePaymentActivity;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;
import com.example.pop.Address;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail screens, started by an intent with "order_num" and "path". */
public class OrderDetailTest extends ServerTest {
	/**
	 * Order numbers of three seeded orders, in the unpaid, paid and shipped states.
	 */
	static final String UNPAID = "20240410000002", PAID = "20240415000003",
			SHIPPED = "20240301000001";

	@Before
	public void signIn() {
		((BaseApplication) RuntimeEnvironment.getApplication()).user = new User("{'userid':'1'}");
	}

	/**
	 * Reads the order record from the server's state, so changes made through the server, or by
	 * the test directly, show here.
	 */
	JSONObject order(String orderNum) {
		return StubServer.find(StubServer.list(server.state, "orders"), "order_num", orderNum);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Builds and sets up a screen without adding it to ServerTest's list of screens closed after
	 * the test.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Mall_Orderdetail for the order, once its reply is shown or has sent it on. */
	Mall_Orderdetail detail(String orderNum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mall_Orderdetail.class)
				.putExtra("order_num", orderNum).putExtra("path", server.imageUrl("x.png"));
		Mall_Orderdetail detail = start(Mall_Orderdetail.class, intent);
		// rr1 shows once an unpaid or paid order is on screen; for any other status the screen
		// starts Mall_Orderdetail1 and finishes, so either case ends the wait.
		assertTrue(waitFor(() -> shown(detail, R.id.rr1) || detail.isFinishing()));
		return detail;
	}

	@Test
	public void detailShowsUnpaidAndPaidOrdersAndHandsOtherStatusesOn() {
		JSONObject unpaid = order(UNPAID);
		// on a device whose decimal separator is a comma
		java.util.Locale locale = java.util.Locale.getDefault();
		// The detail is built under a comma-decimal locale to check that the amount still splits
		// correctly; the default is restored before the assertions format their own copy.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		Mall_Orderdetail detail;
		try {
			detail = detail(UNPAID);
		} finally {
			java.util.Locale.setDefault(locale);
		}
		assertEquals(unpaid.getString("address"), text(detail, R.id.mall_tv_SSQ));
		assertEquals(unpaid.getString("address2"), text(detail, R.id.mall_tv_XX));
		assertEquals(unpaid.getString("item_name"), text(detail, R.id.tv_mall_spms));
		// For example, an amt_sum of 128.5 formats with a dot as 128.50, split into 128 for the
		// price view and .50 for the point view.
		String[] amount = String.format("%.2f", unpaid.getDoubleValue("amt_sum")).split("\\.");
		assertEquals(amount[0], text(detail, R.id.tv_mall_price));
		assertEquals("." + amount[1], text(detail, R.id.tv_mall_pricepoint));
		// The close time is shown with 。 appended.
		assertEquals(unpaid.getString("close_time") + "。", text(detail, R.id.tv_mall_closetime));
		assertTrue(shown(detail, R.id.btn_mall_qxdd) && shown(detail, R.id.btn_mall_topay)
				&& shown(detail, R.id.ll_mall_choose) && !shown(detail, R.id.ll_mall_paytime));

		Mall_Orderdetail paid = detail(PAID);
		assertEquals(order(PAID).getString("pay_time"), text(paid, R.id.tv_mall_paytime));
		assertTrue(shown(paid, R.id.ll_mall_paytime) && !shown(paid, R.id.ll_mall_waitpay));

		Mall_Orderdetail other = detail(SHIPPED);
		// SHIPPED is neither unpaid nor paid, so the detail forwards to Mall_Orderdetail1, which
		// shows the logistics number.
		Intent next = shadowOf(other).getNextStartedActivity();
		assertEquals(Mall_Orderdetail1.class.getName(), next.getComponent().getClassName());
		Mall_Orderdetail1 message = start(Mall_Orderdetail1.class, next);
		assertEquals(order(SHIPPED).getString("logis_num"), text(message, R.id.tv_message_logistics));
	}

	@Test
	public void cancelAsksThenCancelsOnTheServerAndShowsTheCancelledOrder() {
		Mall_Orderdetail detail = detail(UNPAID);
		detail.findViewById(R.id.btn_mall_qxdd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你确定要取消订单吗？", ((TextView) dialog.findViewById(R.id.asked_msg)).getText().toString());
		// Confirming sends the cancel. After the toast, the server holds status 5 and the detail
		// has opened the message screen with the finished time.
		dialog.findViewById(R.id.asked_ok).performClick();
		assertTrue(waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(5, order(UNPAID).getIntValue("status"));

		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Mall_Orderdetail1.class.getName(), next.getComponent().getClassName());
		Mall_Orderdetail1 message = start(Mall_Orderdetail1.class, next);
		assertTrue(waitFor(() -> "您的一笔订单已取消！".equals(text(message, R.id.tv_message_shzt))));
		assertEquals(order(UNPAID).getString("finished_time"), text(message, R.id.tv_message_clentime));
	}

	@Test
	public void changeAddressTakesARegionAndTheFormAndShowsTheNewAddress() {
		Mall_Orderdetail detail = detail(UNPAID);
		detail.findViewById(R.id.mall_ll_addrs).performClick();
		Mall_Receiving_address form = start(Mall_Receiving_address.class,
				shadowOf(detail).getNextStartedActivity());
		assertEquals(order(UNPAID).getString("name"), text(form, R.id.mall_consignee));

		form.findViewById(R.id.mall_choose_place).performClick();
		AddressChoose choose = start(AddressChoose.class, shadowOf(form).getNextStartedActivity());
		ListView list = (ListView) choose.findViewById(android.R.id.list);
		// shown keeps the last adapter in a one-slot array because the lambda can only capture
		// effectively final locals. Each level waits for a new adapter, records its first name and
		// picks it.
		String[] names = new String[3];
		ListAdapter[] shown = new ListAdapter[1];
		for (int level = 0; level < 3; level++) {
			assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter() != shown[0]));
			shown[0] = list.getAdapter();
			names[level] = ((Address) shown[0].getItem(0)).getName();
			list.performItemClick(null, 0, 0);
		}
		// Picking the third level closes the picker and puts the three names, joined by spaces, on
		// the form.
		assertTrue(choose.isFinishing());
		String region = names[0] + " " + names[1] + " " + names[2];
		assertEquals(region, text(form, R.id.mall_place));

		((EditText) form.findViewById(R.id.mall_detailed_address)).setText("");
		form.findViewById(R.id.mall_save_use).performClick();
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.mall_detailed_address)).setText("新街口8号");
		form.findViewById(R.id.mall_save_use).performClick();
		// Saving closes the form at once, but the reply comes later, so the detail and the stored
		// order are checked only after the toast.
		assertTrue(form.isFinishing());
		assertTrue(waitFor(() -> "地址修改完成".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(region, text(detail, R.id.mall_tv_SSQ));
		assertEquals("新街口8号", text(detail, R.id.mall_tv_XX));
		assertEquals("新街口8号", order(UNPAID).getString("address2"));
		assertEquals(region, order(UNPAID).getString("address"));
	}

	@Test
	public void payOpensThePaymentScreenForTheAmountAndTheBillingAnswersUnpaid() {
		Mall_Orderdetail detail = detail(UNPAID);
		detail.findViewById(R.id.btn_mall_topay).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The Payable extra must carry amt_sum exactly, with zero tolerance.
		assertEquals(order(UNPAID).getDoubleValue("amt_sum"), next.getDoubleExtra("Payable", 0), 0);
		OnlinePaymentActivity pay = start(OnlinePaymentActivity.class, next);
		pay.findViewById(R.id.select_submit).performClick();
		// With PayTask.paid false, the payment reports failure in a dialog and the order stays at
		// status 0.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("第三方支付失败！", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.asked_msg)).getText().toString());
		assertEquals(0, order(UNPAID).getIntValue("status"));
	}

	@Test
	public void paidPaymentReloadsTheOpenDetailAsPaid() {
		// PayTask.paid makes the payment succeed; because it is static, finally resets it for
		// later tests.
		PayTask.paid = true;
		try {
			Mall_Orderdetail detail = detail(UNPAID);
			detail.findViewById(R.id.btn_mall_topay).performClick();
			OnlinePaymentActivity pay = start(OnlinePaymentActivity.class, shadowOf(detail).getNextStartedActivity());
			// the billing is not joined to the server: mark the order paid there, as its notice would
			order(UNPAID).fluentPut("status", 1).fluentPut("pay_time", "2024-04-10 09:05:00");
			pay.findViewById(R.id.select_submit).performClick();
			// The detail screen, still open behind the payment screen, reloads and shows the pay
			// time written into the server state above.
			assertTrue(waitFor(() -> shown(detail, R.id.ll_mall_paytime)));
			assertEquals("2024-04-10 09:05:00", text(detail, R.id.tv_mall_paytime));
			assertEquals("第三方支付成功！", ((TextView) ShadowDialog.getLatestDialog()
					.findViewById(R.id.asked_msg)).getText().toString());
		} finally {
			PayTask.paid = false;
		}
	}
}
