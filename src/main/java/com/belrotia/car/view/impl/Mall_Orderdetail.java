/*
 * Shows one mall order and lets the user change its delivery address, cancel it or go to payment.
 * onCreate reads the order number and image path from the intent, requests the order from the
 * presenter and loads the product image. The presenter answers through the notify callbacks.
 * notifyGetOrderSuccess binds the views and wires the buttons for status 0 or 1, and hands any
 * other status to Mall_Orderdetail1. Address edits and payment results come back as AddressEvent
 * posts handled in onEventMainThread. The dingdan and addressChoose fields carry state between
 * these callbacks.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.dingdan;
import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.event.AddressEvent;
import com.belrotia.car.model.Addrschoos;
import com.belrotia.car.model.RequestParam;
import com.belrotia.car.model.UserInfo;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.presenter.OrderDetailPresenter;
import com.belrotia.car.view.OrderDetailView;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Mall_Orderdetail extends FormActivity<OrderDetailPresenter> implements OrderDetailView {
	/**
	 * "#0.00" always gives two decimals and at least one integer digit, so 0.5 becomes "0.50";
	 * the separator is a period in every locale, as getxiaoshu splits on it.
	 */
	DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));// 设置保留位数
	LinearLayout ll_mall_dixian, ll_mall_danjia, ll_mall_num, ll_mall_order,
			ll_mall_waitpay, ll_mall_choose, ll_mall_sfk, ll_mall_paytime,
			ll_mall_jfjiage, ll_mall_daifukuan,ll_mall_addrs;
	UserDAO userDAO;
	UserInfo user;
	TextView tv_mall_yifahuo;
	/**
	 * Starts non-null so notifyGetOrderSuccess can copy the order's address into it; the address
	 * screen receives it, and an address event later replaces it with the picked address.
	 */
	Addrschoos addressChoose = new Addrschoos();
	TextView mall_lxr, mall_ssq, mall_xxdz, mall_spms, mall_jiage,
			mall_jfdanjia, mall_order, mall_needsc, mall_creattime, mall_sfk,
			mall_paytime,tv_mall_closetime;
	ScrollView scrollView;
	ImageView wait_pay, mall_sptp;
	AskedDialog askedDialog;
	private AskedDialog askedDialog1;
	TextView mall_num, mall_dixian, mall_pricepoint, mall_price;
	Button mall_qxdd, mall_topay;
	/**
	 * Set only when an order with status 0 or 1 loads; topay reads it, and topay is reachable only
	 * from the button wired in that same branch.
	 */
	dingdan dingdan;
	String orderNum, path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scrollView = (ScrollView) findViewById(R.id.rr1);
		mall_sptp = (ImageView) findViewById(R.id.img_mall_sptp);
		orderNum = getIntent().getStringExtra("order_num");
		path = getIntent().getStringExtra("path");
		// Until the presenter calls back, the rest of the screen stays unbound; only the intent
		// extras and the image are used here.
		presenter.getOrderDetail(new RequestParam("order_num", orderNum));
		ImageLoader.getInstance().displayImage(path,
				mall_sptp, sp.displayImageOptions);

	}

	public void onEventMainThread(AddressEvent event) {
		// A payment-success event reloads the order, so the screen is rebuilt with the server's
		// new status, for example switching from awaiting payment to awaiting shipment.
		if (event.type == "order_pay_success") {
			presenter.getOrderDetail(new RequestParam("order_num", orderNum));
		} else if (event.type == "ins_receiving_success") {
			// The picked address is stored before the request is sent, because
			// notifyEditAddrSuccess later displays addressChoose rather than a server reply.
			addressChoose = event.address;
			presenter.editAddress(
					new RequestParam("order_num", orderNum),
					new RequestParam("name", addressChoose.getName()),
					new RequestParam("address", addressChoose.getAddress1()),
					new RequestParam("address2", addressChoose.getAddress2()),
					new RequestParam("city_id", addressChoose.getCity_id() + ""),
					new RequestParam("mobile", addressChoose.getPhone()),
					new RequestParam("province_id", addressChoose
							.getProvince_id()
							+ ""),
					new RequestParam("dist_id", addressChoose.getDist_id() + ""),
					new RequestParam("post_code",
							addressChoose.getPostalcode() == null ? ""
									: addressChoose.getPostalcode()));
		}
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.mall_orderdetail;
	}

	@Override
	protected String getTitleName() {
		return "订单详情";
	}

	@Override
	public void notifyGetOrderSuccess(dingdan dingDan) {
		// Only statuses 0 and 1 are handled on this screen; every other status falls to the else
		// branch below.
		if(dingDan.getStatus()==0||dingDan.getStatus()==1){
			addressChoose.setAddress1(dingDan.getAddress());
			addressChoose.setAddress2(dingDan.getAddress2());
			addressChoose.setName(dingDan.getName());
			addressChoose.setPhone(dingDan.getMobile());
			addressChoose.setPostalcode(dingDan.getPost_code());
			addressChoose.setCity_id(dingDan.getCity_id());
			addressChoose.setProvince_id(dingDan.getProvince_id());
			addressChoose.setDist_id(dingDan.getDist_id());
			dingdan = dingDan;
			scrollView.setVisibility(View.VISIBLE);
			// Views are looked up again on every successful load, including the reload after a
			// payment event, so the fields always point at the current layout.
			wait_pay = (ImageView) findViewById(R.id.img_mall_dfk);// 订单状态图片
			mall_price = (TextView) findViewById(R.id.tv_mall_price);
			mall_pricepoint = (TextView) findViewById(R.id.tv_mall_pricepoint);
			mall_lxr = (TextView) findViewById(R.id.mall_tv_LXR);
			mall_ssq = (TextView) findViewById(R.id.mall_tv_SSQ);
			mall_xxdz = (TextView) findViewById(R.id.mall_tv_XX);
			mall_spms = (TextView) findViewById(R.id.tv_mall_spms);
			mall_jiage = (TextView) findViewById(R.id.tv_mall_jiage);
			mall_jfdanjia = (TextView) findViewById(R.id.tv_mall_jfdanjia);
			mall_order = (TextView) findViewById(R.id.tv_mall_order);
			mall_num = (TextView) findViewById(R.id.tv_mall_num);
			mall_dixian = (TextView) findViewById(R.id.tv_mall_dixian);
			mall_needsc = (TextView) findViewById(R.id.tv_mall_needsc);// 用掉的积分
			ll_mall_waitpay = (LinearLayout) findViewById(R.id.ll_mall_waitpay);// 待付款显示隐藏
			ll_mall_addrs=(LinearLayout)findViewById(R.id.mall_ll_addrs);//点击更换地址
			ll_mall_danjia = (LinearLayout) findViewById(R.id.ll_mall_danjia);// 单价的显示隐藏
			ll_mall_jfjiage = (LinearLayout) findViewById(R.id.ll_mall_jfdanjia);// 积分单价的显示隐藏
			ll_mall_order = (LinearLayout) findViewById(R.id.ll_mall_order);// 订单编号隐藏显示
			ll_mall_num = (LinearLayout) findViewById(R.id.ll_mall_num);// 数量的显示隐藏
			ll_mall_dixian = (LinearLayout) findViewById(R.id.ll_mall_dixian);// 抵现金的显示隐藏
			ll_mall_choose = (LinearLayout) findViewById(R.id.ll_mall_choose);
			mall_qxdd = (Button) findViewById(R.id.btn_mall_qxdd);
			mall_topay = (Button) findViewById(R.id.btn_mall_topay);
			mall_creattime = (TextView) findViewById(R.id.tv_mall_createtime);// 创建时间
			mall_sfk = (TextView) findViewById(R.id.tv_mall_sfk);// 实付款
			ll_mall_sfk = (LinearLayout) findViewById(R.id.ll_mall_sfk);// 隐藏显示实付款那块
			mall_paytime = (TextView) findViewById(R.id.tv_mall_paytime);// 支付时间
			ll_mall_daifukuan = (LinearLayout) findViewById(R.id.ll_mall_daifukuan);// 隐藏显示订单关闭时间
			ll_mall_paytime = (LinearLayout) findViewById(R.id.ll_mall_paytime);// 隐藏显示支付时间
			mall_lxr.setText(dingDan.getName() + "  " + dingDan.getMobile());
			mall_ssq.setText(dingDan.getAddress());
			mall_xxdz.setText(dingDan.getAddress2());
			mall_spms.setText(dingDan.getItem_name());
			mall_order.setText(dingDan.getOrder_num());
			mall_num.setText(dingDan.getQty_sum() + "件");
			mall_creattime.setText(dingDan.getCreate_time());
			tv_mall_yifahuo = (TextView) findViewById(R.id.tv_mall_yifahuo);
			tv_mall_closetime = (TextView) findViewById(R.id.tv_mall_closetime);
			// Status 0 shows the payment bar, the close-time notice and the split price; status 1
			// hides them and shows the pay time instead.
			if (dingDan.getStatus() == 0) {
				ll_mall_waitpay.setVisibility(View.VISIBLE);
				ll_mall_daifukuan.setVisibility(View.VISIBLE);
				ll_mall_paytime.setVisibility(View.GONE);
				tv_mall_closetime.setText(dingDan.getClose_time()+"。");
				wait_pay.setImageResource(R.drawable.daifukuan);
				ll_mall_sfk.setVisibility(View.GONE);
				// This must run after mall_price and mall_pricepoint are found above, since
				// getxiaoshu writes into both.
				getxiaoshu(dingDan.getAmt_sum());
				ll_mall_choose.setVisibility(View.VISIBLE);
			} else if (dingDan.getStatus() == 1) {
				ll_mall_daifukuan.setVisibility(View.GONE);
				tv_mall_yifahuo.setVisibility(View.VISIBLE);
				ll_mall_waitpay.setVisibility(View.GONE);
				ll_mall_sfk.setVisibility(View.VISIBLE);
				wait_pay.setImageResource(R.drawable.daifahuo);
				ll_mall_choose.setVisibility(View.GONE);
				ll_mall_paytime.setVisibility(View.VISIBLE);
				mall_paytime.setText(dingDan.getPay_time());

			}
			// Sales models 0 and 2 are shown as cash prices; any other model is shown in points,
			// with the points total as the amount paid and no cash deduction row.
			if (dingDan.getSales_model() == 0 || dingDan.getSales_model() == 2) {
				ll_mall_danjia.setVisibility(View.VISIBLE);
				ll_mall_jfjiage.setVisibility(View.GONE);
				mall_jiage.setText(df.format(dingDan.getPrice()));
				mall_sfk.setText("￥" + df.format(dingDan.getAmt_sum()));
				// When no points were used, the deduction row is hidden; otherwise it shows the
				// cash equivalent and the points spent.
				if (dingDan.getScore_sum() == 0) {
					ll_mall_dixian.setVisibility(View.GONE);
				} else {
					ll_mall_dixian.setVisibility(View.VISIBLE);
					mall_dixian.setText(df.format(dingDan.getCash_equal()));
					mall_needsc.setText(dingDan.getScore_sum() + "");

				}
			} else {
				ll_mall_dixian.setVisibility(View.GONE);
				mall_sfk.setText(dingDan.getScore_sum() + "积分");
				ll_mall_danjia.setVisibility(View.GONE);
				ll_mall_jfjiage.setVisibility(View.VISIBLE);
				mall_jfdanjia.setText(dingDan.getScore() + "");
			}
			// A fresh dialog is made on each load; showDialog depends on this field being
			// non-null.
			askedDialog = new AskedDialog(this);
			mall_qxdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Mall_Orderdetail.this.showDialog("你确定要取消订单吗？");

				}
			});
			mall_topay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					topay();

				}
			});
			ll_mall_addrs.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Mall_Orderdetail.this, Mall_Receiving_address.class);
					// The address travels as an intent extra, which compiles only because
					// Addrschoos is Serializable or Parcelable.
					intent.putExtra("addrschoos", addressChoose);
					startActivity(intent);
				}
			});
		}else{
			// The whole order object goes forward with the image path, and finish removes this
			// screen from the back stack.
			Intent intent = new Intent(this, Mall_Orderdetail1.class);
			intent.putExtra("dingdan", dingDan);
			intent.putExtra("path", path);
			startActivity(intent);
			finish();
			
		}
		

	}

	protected void showDialog(String content) {
		// If the dialog is missing or already open, the call does nothing, so a repeated tap
		// cannot open it twice.
		if (askedDialog != null && !askedDialog.isShowing()) {
			askedDialog.setMessage(content);
			askedDialog.setDialogListener(new AskedDialog.DialogListener() {

				@Override
				public void oncliekCancel() {
					if (askedDialog != null && askedDialog.isShowing()) {
						askedDialog.dismiss();
					}

				}

				@Override
				public void onclickOk() {
					if (askedDialog != null && askedDialog.isShowing()) {
						askedDialog.dismiss();
					}
					// The cancel request uses the order number from the launching intent, not the
					// one in the loaded order.
					presenter.cancelOrder(new RequestParam("order_num", orderNum));

				}
			});
			askedDialog.show();
		}

	}

	/**
	 * The payable amount is amt_sum; the item name is sent under both Spmc and Spms.
	 */
	final void topay() {
		Intent intent = new Intent(this, OnlinePaymentActivity.class);
		intent.putExtra("Payable", dingdan.getAmt_sum());
		intent.putExtra("Spmc", dingdan.getItem_name());
		intent.putExtra("Spms", dingdan.getItem_name());
		intent.putExtra("Ddh", dingdan.getOrder_num());
		startActivity(intent);
	}

	@Override
	public void notifyGetOrderfail() {
		Toast.makeText(this, "订单获取失败", Toast.LENGTH_LONG).show();
	}

	@Override
	protected OrderDetailPresenter getPresenter() {
		// The presenter receives this activity as its view, so its results arrive through the
		// notify methods below.
		return new OrderDetailPresenter(this, application);
	}

	/* 将金额拆成整数和小数两部分显示 */
	public void getxiaoshu(double price) {
		String formatted = df.format(price);// 小数点前后的字符串
		String[] strs = formatted.split("[.]");
		String value_left = strs[0];
		mall_price.setText(value_left);
		String value_right = strs[1];
		mall_pricepoint.setText("." + value_right);
	}

	@Override
	public void notifyEditAddrSuccess() {
		// Writes address1 to the region line and address2 to the detail line, matching how the
		// loaded order fills them.
		mall_xxdz.setText(addressChoose.getAddress2());
		mall_lxr.setText(addressChoose.getName() +"  "+ addressChoose.getPhone());
		mall_ssq.setText(addressChoose.getAddress1());
		Toast.makeText(this, "地址修改完成", Toast.LENGTH_LONG).show();
	}

	@Override
	public void notifyEditAddrfail() {
		Toast.makeText(this, "地址修改失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void notifyCancelOrderSuccess() {
		Toast.makeText(this, "订单已取消", Toast.LENGTH_LONG).show();
		// Unlike the status redirect, which sends the whole order, this sends only the order
		// number and image path.
		Intent intent = new Intent(this, Mall_Orderdetail1.class);
		intent.putExtra("order_num", orderNum);
		intent.putExtra("path", path);
		startActivity(intent);
		finish();
	}

	@Override
	public void notifyCancelOrderfail() {
		Toast.makeText(this, "订单取消失败", Toast.LENGTH_LONG).show();
	}

}
