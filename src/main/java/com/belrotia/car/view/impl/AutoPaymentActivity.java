/*
 * Shows one order, looked up by the id passed in the launching Intent. onCreate wires the views
 * and asks the presenter for the order, and the presenter answers through
 * notifyAutoGetOrderSuccess or notifyAutoGetOrderFail. On success the screen hides every optional
 * row with gone() and fills the fields and the document image list with show(). It then re-opens
 * rows and sets the pay button according to order status and pay status. The pay button starts
 * OnlinePaymentActivity with the Payable amount and the order that show() stored, image taps start
 * ImagePagerActivity with the URL list, and payment events either fetch the order again,
 * rebuilding the screen, or lock the pay button.
 */
package com.belrotia.car.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.message.NoScrollGridView;
import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.presenter.AutoPaymentPresenter;
import com.belrotia.car.view.AutoGetOrderView;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Implements AutoGetOrderView so the presenter returned by getPresenter() can deliver the order
 * result back to this screen.
 */
public class AutoPaymentActivity extends FormActivity<AutoPaymentPresenter> implements
		AutoGetOrderView {

	// LinearLayout的ID
	LinearLayout ly_payment_time;

	LinearLayout ly_payment_state;

	LinearLayout ly_payment_type;

	LinearLayout ly_payment_money;

	LinearLayout ly_payment_allmoney;

	LinearLayout ly_payment_down;

	LinearLayout ly_payment_amount;

	LinearLayout ly_payment_lucky;

	LinearLayout ly_payment_mode;

	LinearLayout ly_payment_papers;

	LinearLayout ly_jian;
	// 确定按钮布局
	LinearLayout ly_but_ok;
	// TextView的ID
	TextView tv_order_id;
	TextView tv_payment_time;

	TextView tv_payment_state;

	TextView tv_payment_type;

	TextView tv_payment_money;

	TextView tv_payment_allmoney;

	TextView tv_payment_down;

	TextView tv_payment_amount;

	TextView tv_payment_appointment;

	TextView tv_payment_phone;

	TextView tv_payment_name;

	TextView tv_payment_mode;

	TextView tv_payment_lucky;

	TextView tv_payment_dj;

	Button but_all_picture;

	ImageView but_payment_allpapers;

	Button but_payment_id_front;

	Button but_payment_id_verso;

	Button but_payment_policy;

	Button but_payment_drivice;

	/**
	 * Image URLs of the order's documents, rebuilt on each show() call; the grid adapter and both
	 * image viewers read it, and a grid position is an index into it.
	 */
	ArrayList<String> list;

	NoScrollGridView payment_nsg;

	/**
	 * Order from the latest successful response, forwarded whole to OnlinePaymentActivity by the
	 * pay button.
	 */
	Insurancelist insurance;

	/**
	 * Order id from the launching Intent; sent as appoint_id on every request and used as the key
	 * into sp.map and sp.map1.
	 */
	String id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取所有的id
		ly_payment_time = (LinearLayout) findViewById(R.id.ly_payment_time);
		ly_payment_state = (LinearLayout) findViewById(R.id.ly_payment_state);
		ly_payment_type = (LinearLayout) findViewById(R.id.ly_payment_type);
		ly_payment_money = (LinearLayout) findViewById(R.id.ly_payment_money);
		ly_payment_allmoney = (LinearLayout) findViewById(R.id.ly_payment_allmoney);
		ly_payment_down = (LinearLayout) findViewById(R.id.ly_payment_down);
		ly_payment_papers = (LinearLayout) findViewById(R.id.ly_payment_papers);
		ly_jian = (LinearLayout) findViewById(R.id.ly_jian);
		ly_payment_amount = (LinearLayout) findViewById(R.id.ly_payment_amount);
		ly_payment_lucky = (LinearLayout) findViewById(R.id.ly_payment_lucky);
		ly_but_ok = (LinearLayout) findViewById(R.id.ly_but_ok);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_payment_time = (TextView) findViewById(R.id.tv_payment_time);
		tv_payment_state = (TextView) findViewById(R.id.tv_payment_state);
		tv_payment_type = (TextView) findViewById(R.id.tv_payment_type);
		tv_payment_money = (TextView) findViewById(R.id.tv_payment_money);
		tv_payment_allmoney = (TextView) findViewById(R.id.tv_payment_allmoney);
		tv_payment_down = (TextView) findViewById(R.id.tv_payment_down);
		tv_payment_amount = (TextView) findViewById(R.id.tv_payment_amount);
		tv_payment_appointment = (TextView) findViewById(R.id.tv_payment_appointment);
		tv_payment_phone = (TextView) findViewById(R.id.tv_payment_phone);
		tv_payment_name = (TextView) findViewById(R.id.tv_payment_name);
		tv_payment_lucky = (TextView) findViewById(R.id.tv_payment_lucky);
		ly_payment_mode = (LinearLayout) findViewById(R.id.ly_payment_mode);
		tv_payment_mode = (TextView) findViewById(R.id.tv_payment_mode);
		tv_payment_dj = (TextView) findViewById(R.id.tv_payment_dj);
		payment_nsg = (NoScrollGridView) findViewById(R.id.gd_payment);
		// 图片查看 使用GridView
		payment_nsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Grid positions match list indexes, so the viewer opens on the tapped image.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AutoPaymentActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("image_urls", list);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
		// 查看资料文件
		but_payment_allpapers = (ImageView) findViewById(R.id.but_payment_allpapers);
		but_payment_allpapers.setOnClickListener(new View.OnClickListener() {

			// Opens the viewer on the first image, index 0.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AutoPaymentActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("image_urls", list);
				intent.putExtra("image_index", 0);
				startActivity(intent);
			}
		});
		but_all_picture = (Button) findViewById(R.id.but_all_picture);
		but_all_picture.setOnClickListener(new View.OnClickListener() {

			// Hands over the amount and order captured by the last show() call, so the payment
			// screen gets the values of the latest fetched order.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AutoPaymentActivity.this,
						OnlinePaymentActivity.class);
				intent.putExtra("Payable", Payable);
				intent.putExtra("insurance", insurance);
				startActivity(intent);
			}
		});
		//传递过来的订单ID
		id = getIntent().getStringExtra("id");
		// The result comes back through notifyAutoGetOrderSuccess or notifyAutoGetOrderFail; until
		// then list, insurance and Payable keep their initial values.
		presenter.getAutoOrder(new CarService("appoint_id", id));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void notifyAutoGetOrderSuccess(Insurancelist insurance) {
		this.insurance = insurance;
		// gone() must run before the status branches because those only switch rows to VISIBLE;
		// without it a refetch after payment would keep rows from the previous status on screen.
		gone();
		show(insurance);
		// Status 0 and 1 only show the state row; 2, 3 and 4 each choose a paid or an unpaid
		// layout from the pay status. Pay status 1 gives the paid layout, 0 the unpaid one, and
		// any other value leaves only the rows reset by gone(). Example: order status 3 with pay
		// status 0 runs CompleteNo(), and if sp.map holds "0" for this id the button is then
		// greyed, disabled and labelled as awaiting payment confirmation.
		switch (insurance.getOrderstatus()) {
		case 0:
			State(false);
			break;
		case 1:
			State(true);
			break;
		case 2:
			if (!(insurance.getPaystatus() == 0)) {
				if (insurance.getPaystatus() == 1) {
					DepositOk();
				}
			}else{
				DepositNo();
				if("0".equals(sp.map.get(id))){
					but_all_picture.setEnabled(false);
					but_all_picture.setText("支付结果确认中");
					but_all_picture.setBackgroundColor(0xff999999);
				}
			}		
			break;
		case 3:
			if (!(insurance.getPaystatus() == 0)) {
				if (insurance.getPaystatus() == 1) {
					CompleteOk();
				}
			}else{
				CompleteNo();
				if("0".equals(sp.map.get(id))){
					but_all_picture.setEnabled(false);
					but_all_picture.setText("支付结果确认中");
					but_all_picture.setBackgroundColor(0xff999999);
				}
			}
			break;
		case 4:
			if (!(insurance.getPaystatus() == 0)) {
				if (insurance.getPaystatus() == 1) {
					FullOk();
				}
			}else{
				FullNo();
				if("0".equals(sp.map.get(id))){
					but_all_picture.setEnabled(false);
					but_all_picture.setText("支付结果确认中");
					but_all_picture.setBackgroundColor(0xff999999);
				}
			}
			break;
		default:
			break;
		}
		// Also locks the button while unpaid when both stored values for this id match the current
		// order. The match is on text: a payable of 1500.0 becomes "1500.0" and matches only that
		// exact string, and order status 2 must be stored as "2".
		if(new StringBuilder(String.valueOf(insurance.getPayable())).toString().equals(sp.map.get(id))&&(new StringBuilder(String.valueOf(insurance.getOrderstatus())).toString().equals(sp.map1.get(id)))&&insurance.getPaystatus() == 0){
			but_all_picture.setEnabled(false);
			but_all_picture.setText("支付结果确认中");
			but_all_picture.setBackgroundColor(0xff999999);
		}
	}

	@Override
	public void notifyAutoGetOrderFail(int code) {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	/** 支付结果通知：成功时重新请求订单，失败时显示确认中 */
	@Override
	public void onEventMainThread(EventMessage eventmessage) {
		// Null events are ignored; a success type fetches the order again, which reruns
		// notifyAutoGetOrderSuccess and redraws the rows from the fresh status.
		if (eventmessage == null)
			return;
		// 如果支付完成
		if (eventmessage.type == "ins_pay_success") {
			// 重新请求数据
			presenter.getAutoOrder(new CarService("appoint_id", id));
		} else if (eventmessage.type == "ins_pay_fail") {
			// A failure result does not refetch; it only disables and greys the button with the
			// awaiting-confirmation label.
			but_all_picture.setEnabled(false);
			but_all_picture.setText("支付结果确认中");
			but_all_picture.setBackgroundColor(0xff999999);
		}
	};

	// 显示订单信息和证件图片
	@SuppressWarnings("rawtypes")
	protected void show(Insurancelist insurance) {
		// A new list is built on every call, in the order getDriv_lic, getIden_id, getIden_id1,
		// getInsu_pol, skipping null or empty URLs; e.g. only getDriv_lic and getInsu_pol set
		// gives two items, and grid position 1 is the getInsu_pol image.
		list = new ArrayList<String>();
		if (!(insurance.getDriv_lic() == null || "".equals(insurance
				.getDriv_lic()))) {
			list.add(insurance.getDriv_lic());
		}
		if (!(insurance.getIden_id() == null || "".equals(insurance
				.getIden_id()))) {
			list.add(insurance.getIden_id());
		}
		if (!(insurance.getIden_id1() == null || "".equals(insurance
				.getIden_id1()))) {
			list.add(insurance.getIden_id1());
		}
		if (!(insurance.getInsu_pol() == null || "".equals(insurance
				.getInsu_pol()))) {
			list.add(insurance.getInsu_pol());
		}
		// With no URLs the whole papers section is hidden and no new adapter is set.
		if (list.size() == 0) {
			ly_payment_papers.setVisibility(View.GONE);
		} else {
			payment_nsg.setAdapter(new MyAdapter(this));
		}
		tv_order_id.setText(insurance.getAppoint_id());
		tv_payment_allmoney.setText(String.valueOf(insurance.getAmt()));
		tv_payment_amount.setText(String.valueOf(insurance.getPayable()));
		// Kept for the pay button handler; it is the same value shown in the amount row.
		Payable = insurance.getPayable();
		tv_payment_appointment.setText(insurance.getPlate_num() == null ? ""
				: insurance.getPlate_num());
		tv_payment_down.setText(String.valueOf(insurance.getDeposit()));
		tv_payment_lucky
				.setText(insurance.getPanic_code() == null ? "" : insurance
						.getPanic_code());
		tv_payment_mode.setText(insurance.getKind_str() == null ? "" : insurance
				.getKind_str());
		// Order status 2 shows the deposit as the paid amount; every other status shows the getAmt
		// total.
		if(insurance.getOrderstatus() == 2){
			tv_payment_money.setText(String.valueOf(insurance.getDeposit()));
		}else{
			tv_payment_money.setText(String.valueOf(insurance.getAmt()));
		}
		tv_payment_name.setText(insurance.getCust_name());
		tv_payment_phone.setText(insurance.getCust_mobile());
		tv_payment_time.setText(insurance.getPay_date() == null ? ""
				: insurance.getPay_date());
	}

	@Override
	protected AutoPaymentPresenter getPresenter() {
		return new AutoPaymentPresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.auto_payment_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	// 显示订单状态
	protected void State(boolean state) {
		// Used for order status 0 (false) and 1 (true), the only statuses that reveal the state
		// row.
		ly_payment_state.setVisibility(View.VISIBLE);
		if (state) {
			tv_payment_state.setText("");
		} else {
			tv_payment_state.setText("");
		}
	}

	/** 待付订金 */
	protected void DepositNo() {
		// 显示支付时间
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 剩余金额
		ly_payment_amount.setVisibility(View.VISIBLE);
		// The unpaid layouts show the button row but do not disable the button themselves; only
		// the checks in notifyAutoGetOrderSuccess can lock it.
		ly_but_ok.setVisibility(View.VISIBLE);
	}

	/** 已经支付订金 */
	protected void DepositOk() {
		// 显示支付时间
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		// 显示支付方式
		ly_payment_mode.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 已经支付的金额
		ly_payment_money.setVisibility(View.VISIBLE);
		// Opaque green 0xff66cc66 marks the amount as paid.
		tv_payment_money.setTextColor(0xff66cc66);
		ly_but_ok.setVisibility(View.VISIBLE);
		// The paid layouts disable the pay button and grey it with opaque 0xff999999, so a paid
		// order cannot be sent to the payment screen again from here.
		but_all_picture.setEnabled(false);
		but_all_picture.setText("");
		but_all_picture.setBackgroundColor(0xff999999);
	}

	/** 待完成费用支付 */
	protected void CompleteNo() {
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 全部金额
		ly_payment_allmoney.setVisibility(View.VISIBLE);
		// 已付订金
		ly_payment_down.setVisibility(View.VISIBLE);
		// 应付余额
		ly_payment_amount.setVisibility(View.VISIBLE);
		ly_but_ok.setVisibility(View.VISIBLE);
		tv_payment_dj.setText("");
		// Unlike the deposit and full-payment layouts, this one also opens the total, deposit-paid
		// and ly_jian rows, so total, deposit and balance due appear together.
		ly_jian.setVisibility(View.VISIBLE);
	}

	/** 已完成费用支付 */
	protected void CompleteOk() {
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 已付金额
		ly_payment_money.setVisibility(View.VISIBLE);
		// 支付方式
		ly_payment_mode.setVisibility(View.VISIBLE);
		tv_payment_money.setTextColor(0xff66cc66);
		ly_but_ok.setVisibility(View.VISIBLE);
		but_all_picture.setEnabled(false);
		but_all_picture.setText("");
		but_all_picture.setBackgroundColor(0xff999999);
	}

	/** 待完成全款支付 */
	protected void FullNo() {
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 应付余额
		ly_payment_amount.setVisibility(View.VISIBLE);
		ly_but_ok.setVisibility(View.VISIBLE);
	}

	/** 已完成全款支付 */
	protected void FullOk() {
		ly_payment_time.setVisibility(View.VISIBLE);
		// 显示支付类型
		ly_payment_type.setVisibility(View.VISIBLE);
		tv_payment_type.setText("");
		// 已完成付款余额
		ly_payment_money.setVisibility(View.VISIBLE);
		// 支付方式
		ly_payment_mode.setVisibility(View.VISIBLE);
		tv_payment_money.setTextColor(0xff66cc66);
		ly_but_ok.setVisibility(View.VISIBLE);
		but_all_picture.setEnabled(false);
		but_all_picture.setText("");
		but_all_picture.setBackgroundColor(0xff999999);
	}

	/**
	 * Resets every row a status method can open except ly_but_ok; ly_payment_papers is handled
	 * only by show().
	 */
	public void gone() {
		ly_payment_allmoney.setVisibility(View.GONE);
		ly_jian.setVisibility(View.GONE);
		ly_payment_down.setVisibility(View.GONE);
		ly_payment_mode.setVisibility(View.GONE);
		ly_payment_money.setVisibility(View.GONE);
		ly_payment_state.setVisibility(View.GONE);
		ly_payment_time.setVisibility(View.GONE);
		ly_payment_type.setVisibility(View.GONE);
		ly_payment_amount.setVisibility(View.GONE);
	}

	/** 图片查看 */
	class MyAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater layoutInflater;

		MyAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the outer list at call time, so the count follows whichever list the last
			// show() built.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as the item; the URL is looked up in list inside
			// getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new item view for each call and loads the URL at this position of list
			// through the shared ImageLoader with sp.displayImageOptions.
			View view = layoutInflater.inflate(R.layout.auto_payment_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.imageView1);
			ImageLoader.getInstance().displayImage(list.get(position), image, sp.displayImageOptions);
			return view;
		}
	}

	/**
	 * Amount to pay from the last show() call, 0.0 before the first response; sent to
	 * OnlinePaymentActivity as "Payable".
	 */
	double Payable;
}
