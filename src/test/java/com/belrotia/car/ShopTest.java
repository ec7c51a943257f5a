/*
 * Drives the points-shop screens with Robolectric against the stub server's seeded data: the
 * product list with its price filter and sort popup, the product detail, the order form, the
 * confirmation, the user's orders and the score history. Helpers put each screen into the state a
 * test needs. signIn places user 1 on the application, and orderForm steps through the three
 * region spinners in order. The read-back helpers turn adapters into semicolon-joined name
 * strings, so one comparison checks both content and order. Tests that need or refuse a signed-in
 * user set app().user first, because every screen reads that one shared field.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrotia.car.model.User;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.view.impl.LoginActivity;
import com.belrotia.car.view.impl.MyScore;
import com.belrotia.carfamily.R;
import com.belrotia.server.StubServer;
import com.example.message.Details;
import com.example.message.OrderActivity;
import com.example.message.SureActivity;
import com.example.message.dan;
import com.example.message.sp_MainActivity;
import com.example.pop.Address;
import com.example.pop.dingdan;
import com.example.pop.sp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points shop (products, detail, order form, confirmation, my orders) and my score. */
public class ShopTest extends ServerTest {

	/**
	 * Every activity in a test shares this application object, so its user field is the signed-in
	 * user as each screen sees it.
	 */
	static BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** Signs in the seeded user 1, whose score the app last knew as known. */
	static void signIn(int known) {
		// The known score may differ from the server's on purpose: the score test signs in with 0
		// so it can see the screen replace it with the server's 120.
		app().user = new User("{'userid':'1','mobile':'13800000000','score':" + known + "}");
	}

	/**
	 * Reads user 1 directly from the stub server's state, so a check sees what the server recorded
	 * rather than what the app displays.
	 */
	JSONObject seedUser() {
		return StubServer.find(StubServer.list(server.state, "users"), "userid", "1");
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only the most recent toast is returned, so each check must directly follow the click that
	 * should raise it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The product list once GetItems has filled it. */
	static ListView products(sp_MainActivity shop) {
		ListView list = (ListView) shop.findViewById(R.id.list);
		// The adapter is set or filled only once the product fetch has answered, so the test waits
		// for a non-empty adapter before reading it.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		return list;
	}

	static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are cast to sp, so this overload suits only adapters of products.
			names.append(((sp) list.getAdapter().getItem(i)).getItem_name()).append(';');
		}
		return names.toString();
	}

	/** The first product of the list, as the list passes it on to its detail. */
	sp firstProduct() {
		// A fresh shop screen is built on each call, and the product is taken from the adapter at
		// index 0: the phone mount, with price 39.0, score 50 and stock 20.
		return (sp) products(Robolectric.setupActivity(sp_MainActivity.class)).getAdapter().getItem(0);
	}

	/** Waits until the spinner holds the regions named, in order. */
	static void assertRegions(Spinner spinner, String expected) {
		// The expected string doubles as the failure message, so a timeout names the region list
		// that never arrived.
		assertTrue(expected, waitFor(() -> spinner.getAdapter() != null && expected.equals(names(spinner))));
	}

	static String names(Spinner spinner) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			names.append(((Address) spinner.getAdapter().getItem(i)).getName()).append(';');
		}
		return names.toString();
	}

	/** The order form for product, with Guangdong, Shenzhen, Nanshan and the consignee filled in. */
	dan orderForm(sp product) {
		// The product travels under the same "sp" extra key that the list uses when it opens the
		// detail.
		Intent intent = new Intent(app(), dan.class).putExtra("sp", product);
		dan form = Robolectric.buildActivity(dan.class, intent).setup().get();
		Spinner province = (Spinner) form.findViewById(R.id.province);
		Spinner town = (Spinner) form.findViewById(R.id.town);
		Spinner area = (Spinner) form.findViewById(R.id.area);
		assertRegions(province, "北京;上海;广东省;");
		// The first province's own towns and areas come first; a change before then races them.
		assertRegions(town, "北京市;");
		assertRegions(area, "东城区;朝阳区;");
		// Index 2 is 广东省 in the province list awaited above; its two towns and their areas must
		// replace Beijing's.
		province.setSelection(2);
		assertRegions(town, "广州市;深圳市;");
		assertRegions(area, "越秀区;天河区;");
		// Index 1 is 深圳市, and the area selection below, also index 1, is 南山区; together they give
		// the address and region ids that later tests assert.
		town.setSelection(1);
		assertRegions(area, "福田区;南山区;");
		area.setSelection(1);
		type(form, R.id.adress1, "科技园1号");
		type(form, R.id.shouname, "王明");
		type(form, R.id.shounum1, "13800000000");
		return form;
	}

	@Test
	public void productsComeFromGetItemsAndATapOpensTheDetail() {
		sp_MainActivity shop = Robolectric.setupActivity(sp_MainActivity.class);
		ListView list = products(shop);
		assertEquals("车载手机支架;汽车香水;精致洗车券;行车记录仪;", names(list));
		// A null convertView makes the adapter inflate a new row, whose texts can then be read
		// without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("￥39.0", text(row, R.id.jg));
		assertEquals("积分：50", text(row, R.id.jf));
		assertEquals("库存20件", text(row, R.id.ks));

		// Position 1 is the second product, 汽车香水, and the detail receives exactly that product, so
		// the click picks by position.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(Details.class.getName(), next.getComponent().getClassName());
		assertEquals("汽车香水", ((sp) next.getSerializableExtra("sp")).getItem_name());
	}

	@Test
	public void priceRangeKeepsProductsWithinEitherOrderAndAsksForBothBounds() {
		sp_MainActivity shop = Robolectric.setupActivity(sp_MainActivity.class);
		ListView list = products(shop);
		shop.findViewById(R.id.bbt3).performClick();
		assertEquals(View.VISIBLE, shop.findViewById(R.id.sx).getVisibility());
		// The bounds are typed high then low; 30 to 70 must still keep the 39.0 phone mount, and
		// the label must read low to high.
		type(shop, R.id.qj1, "70");
		type(shop, R.id.qj2, "30");
		shop.findViewById(R.id.ok).performClick();
		assertEquals("车载手机支架;汽车香水;", names(list));
		assertEquals("30-70", text(shop.getWindow().getDecorView(), R.id.bnt2));

		shop.findViewById(R.id.bbt3).performClick();
		type(shop, R.id.qj1, "20");
		type(shop, R.id.qj2, "40");
		shop.findViewById(R.id.ok).performClick();
		// A narrower second range replaces the first rather than stacking on it; the phone mount
		// at 39.0 stays in.
		assertEquals("车载手机支架;精致洗车券;", names(list));

		// Neither an empty bound nor, below, an eleven-digit one beyond int range changes the
		// list, as the final assertion confirms.
		type(shop, R.id.qj2, "");
		shop.findViewById(R.id.ok).performClick();
		assertEquals("请输入完整的区间", toast());
		type(shop, R.id.qj2, "99999999999");
		shop.findViewById(R.id.ok).performClick();
		assertEquals("请输入正确的价格区间", toast());
		assertEquals("车载手机支架;精致洗车券;", names(list));
	}

	@Test
	public void sortPopupOrdersByPriceAndByScoreBothWays() {
		sp_MainActivity shop = Robolectric.setupActivity(sp_MainActivity.class);
		ListView list = products(shop);
		// Each key appears in both directions, so orders[1] reverses orders[0] and orders[3]
		// reverses orders[2]; jf1 comes last and sorts by score from high to low, which the button
		// label then shows.
		int[] options = { R.id.jg2, R.id.jg1, R.id.jf2, R.id.jf1 };
		String[] orders = { "精致洗车券;车载手机支架;汽车香水;行车记录仪;",
				"行车记录仪;汽车香水;车载手机支架;精致洗车券;",
				"汽车香水;车载手机支架;精致洗车券;行车记录仪;",
				"行车记录仪;精致洗车券;车载手机支架;汽车香水;" };
		for (int i = 0; i < options.length; i++) {
			// The popup is opened again each round, and the latest popup window is read, so every
			// option is clicked in the popup just shown.
			shop.findViewById(R.id.btn1).performClick();
			View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
			assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
			popup.findViewById(options[i]).performClick();
			assertEquals(orders[i], names(list));
		}
		assertEquals("积分由高到低", text(shop.getWindow().getDecorView(), R.id.bnt2));
	}

	@Test
	public void detailShowsTheProductAndBuyingNeedsLogin() throws InterruptedException {
		sp product = firstProduct();
		// The thread snapshot is taken before the detail screen exists, so a new thread found
		// later must have been started by that screen.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		org.robolectric.android.controller.ActivityController<Details> screen = Robolectric.buildActivity(Details.class,
				new Intent(app(), Details.class).putExtra("sp", product)).setup();
		Details detail = screen.get();
		assertEquals("车载手机支架", text(detail.getWindow().getDecorView(), R.id.jieshao1));
		assertEquals("39.0", text(detail.getWindow().getDecorView(), R.id.danjia1));
		assertEquals("50", text(detail.getWindow().getDecorView(), R.id.jifen));
		assertEquals("20", text(detail.getWindow().getDecorView(), R.id.kucun));
		assertEquals("出风口夹持，单手取放。", text(detail.getWindow().getDecorView(), R.id.xiangqingg));
		assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.ggg)).getAdapter().getCount());
		assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.gridView1)).getAdapter().getCount());

		// With no user, buying must show the login toast and open LoginActivity instead of the
		// order form.
		app().user = null;
		detail.findViewById(R.id.jftj).performClick();
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		signIn(120);
		detail.findViewById(R.id.jftj).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(dan.class.getName(), next.getComponent().getClassName());
		// The order form must get the same product, which is checked by item id.
		assertEquals(product.getItem_id(), ((sp) next.getSerializableExtra("sp")).getItem_id());

		// the gallery's timer thread ends with the screen
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		screen.pause().stop().destroy();
		// The wait is capped at two seconds, so a timer that outlives the screen fails the test
		// instead of hanging it.
		timer.join(2000);
		assertTrue(!timer.isAlive());
	}

	@Test
	public void orderFormFillsRegionsCountsScoreAndRefusesTooLittleScore() {
		signIn(120);
		dan form = orderForm(firstProduct());
		// shengyu shows the score known at sign-in, 120.
		assertEquals("120", text(form.getWindow().getDecorView(), R.id.shengyu));
		form.findViewById(R.id.jia).performClick();
		form.findViewById(R.id.jia).performClick();
		form.findViewById(R.id.jia).performClick();
		form.findViewById(R.id.jian).performClick();
		// Three increments and one decrement leave the count at 2, and the total is 2 × 50 = 100
		// points.
		assertEquals("2", text(form.getWindow().getDecorView(), R.id.XX));
		assertEquals("100", text(form.getWindow().getDecorView(), R.id.zongjia1));

		type(form, R.id.edt, "99999999999"); // beyond an int: the count stays
		// 3 × 50 = 150 is more than the 120 available, so confirming must refuse and start no
		// activity.
		type(form, R.id.edt, "3");
		form.findViewById(R.id.queddd).performClick();
		assertEquals("积分不足哦", toast());
		assertEquals(null, shadowOf(form).getNextStartedActivity());

		type(form, R.id.edt, "2");
		// 2 × 50 = 100 fits within 120, so SureActivity opens with the order under the "dd" extra.
		form.findViewById(R.id.queddd).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(SureActivity.class.getName(), next.getComponent().getClassName());
		dingdan order = (dingdan) next.getSerializableExtra("dd");
		assertEquals("广东省深圳市南山区科技园1号", order.getAddress());
		// The province and city ids come from the spinner selections, not from the typed street.
		assertEquals(440000, order.getProvince_id());
		assertEquals(440300, order.getCity_id());
		assertEquals(100, order.getScore_sum());
		assertEquals("1", order.getUserid());
	}

	@Test
	public void confirmSubmitsTheOrderTakesTheScoreAndOpensMyOrders() {
		signIn(120);
		dan form = orderForm(firstProduct());
		type(form, R.id.edt, "2");
		form.findViewById(R.id.queddd).performClick();
		SureActivity sure = Robolectric.buildActivity(SureActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals("王明", text(sure.getWindow().getDecorView(), R.id.myname));
		assertEquals("广东省深圳市南山区科技园1号", text(sure.getWindow().getDecorView(), R.id.addrs));
		assertEquals("100", text(sure.getWindow().getDecorView(), R.id.shopvalue));

		// gogo only asks for confirmation; the order is submitted only when the dialog's OK button
		// is pressed.
		sure.findViewById(R.id.gogo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你确定要提交订单吗？", text(dialog.getWindow().getDecorView(), R.id.asked_msg));
		dialog.findViewById(R.id.asked_ok).performClick();
		// The confirmation finishes only after the submission has answered, so the test waits for
		// that before checking results.
		assertTrue(waitFor(() -> sure.isFinishing()));
		assertEquals(OrderActivity.class.getName(),
				shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
		// 120 − 100 = 20 must hold in all three places: the server, the application's user and the
		// stored user read through UserDAO.
		assertEquals(20, seedUser().getIntValue("score"));
		assertEquals(20, app().user.getScore());
		assertEquals(20, new UserDAO(app()).getUser().getScore());
		JSONArray orders = StubServer.list(server.state, "orders");
		// The new order is taken as the last entry of the server's order list.
		JSONObject order = orders.getJSONObject(orders.size() - 1);
		assertEquals(2, order.getIntValue("qty_sum"));
		assertEquals(100, order.getIntValue("score_sum"));
		// Stock drops by the quantity ordered, 20 − 2 = 18; the product is looked up by the
		// integer item_id 1.
		assertEquals(18, StubServer.find(StubServer.list(server.state, "products"), "item_id", 1)
				.getIntValue("invty"));
	}

	@Test
	public void myOrdersNeedLoginAndListTheUsersOrders() {
		app().user = null;
		sp_MainActivity shop = Robolectric.setupActivity(sp_MainActivity.class);
		shop.findViewById(R.id.godingdan).performClick();
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		signIn(120);
		shop.findViewById(R.id.godingdan).performClick();
		assertEquals(OrderActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

		OrderActivity mine = Robolectric.setupActivity(OrderActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.lv);
		// User 1 has three seeded orders; the test waits because the list fills after the fetch
		// answers.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
		View paid = list.getAdapter().getView(0, null, list);
		assertEquals("20240415000003", text(paid, R.id.order));
		assertEquals("汽车香水", text(paid, R.id.introduce));
		assertEquals("30积分", text(paid, R.id.worth));
		assertEquals("x1", text(paid, R.id.xxxx));
		assertEquals("积分支付", text(paid, R.id.pay));
		assertEquals("待发货", text(paid, R.id.pay1));
		assertEquals("王明", text(paid, R.id.consignee));
		assertEquals("北京北京市朝阳区", text(paid, R.id.adresss));
		// The shipping block li5 stays hidden for an order awaiting shipment and shows, with
		// courier and tracking number, for the shipped order in row 2.
		assertEquals(View.GONE, paid.findViewById(R.id.li5).getVisibility());
		View shipped = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.li5).getVisibility());
		assertEquals("顺丰速运", text(shipped, R.id.kdgs));
		assertEquals("SF1234567890", text(shipped, R.id.odd));
		assertEquals("现金支付", text(list.getAdapter().getView(1, null, list), R.id.pay));
	}

	@Test
	public void myScoreNeedsLoginListsTheHistoryAndKeepsTheCurrentScore() {
		app().user = null;
		MyScore score = Robolectric.setupActivity(MyScore.class);
		// MyScore checks for a user while it is being set up, so the toast and the redirect come
		// without any click.
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(score).getNextStartedActivity().getComponent().getClassName());

		signIn(0);
		score = Robolectric.setupActivity(MyScore.class);
		ListView list = (ListView) score.findViewById(R.id.listView1);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(4, list.getAdapter().getCount());
		// The current score shows 120 from the server even though sign-in gave 0, and the
		// application user and the stored user are both updated to it.
		assertEquals("120", text(score.getWindow().getDecorView(), R.id.tv_current_score));
		View spent = list.getAdapter().getView(0, null, list);
		assertEquals("积分商城", text(spent, R.id.tv_score_access));
		assertEquals("2024-04-15 14:30:00", text(spent, R.id.tv_score_time));
		assertEquals("-30", text(spent, R.id.tv_score_pirce));
		TextView gained = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_score_pirce);
		assertEquals("+100", gained.getText().toString());
		// Spent and gained entries must be drawn in different text colours.
		assertTrue(gained.getCurrentTextColor() != ((TextView) spent.findViewById(R.id.tv_score_pirce))
				.getCurrentTextColor());
		assertEquals(120, app().user.getScore());
		assertEquals(120, new UserDAO(app()).getUser().getScore());

		score.findViewById(R.id.go_shop).performClick();
		assertEquals(sp_MainActivity.class.getName(),
				shadowOf(score).getNextStartedActivity().getComponent().getClassName());
	}
}
