/*
 * Lists dingdan orders held in the orders field. onCreate creates the empty list and a progress
 * dialog that cannot be cancelled, calls loadOrders, then builds a ListView whose adapter reads
 * orders directly. loadOrders stops with a toast when DeviceInfo reports "0" for the network;
 * otherwise it shows the progress dialog, reads the user from the application and starts
 * OrderFetchThread. Each row is inflated anew and filled from the dingdan at its position.
 */
package com.example.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.dingdan;
import com.example.pop.sp;
import com.example.pop.sp3;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends Activity {

	/**
	 * Not cancellable by the back key, so it stays on screen until code dismisses it.
	 */
	protected ProgressDialog progressDialog;
	protected String processingMessage = "正在处理数据";
	List<dingdan> orders;
	ListView listView;
	OrderAdapter orderAdapter;
	sp3 cart;
	DeviceInfo netUtil;
	ImageView backButton;
	private DeviceInfo netHelper;
	private BaseApplication app;
	dingdan selectedOrder;
	User user;
	Handler handler = new OrderListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getResources();
		// Created before loadOrders, so the list exists before any fetch is started.
		orders = new ArrayList<dingdan>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		loadOrders();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myding);
		listView = (ListView) findViewById(R.id.lv);
		listView.setCacheColorHint(Color.TRANSPARENT);
		backButton = (ImageView) findViewById(R.id.titile_back);
		// getCount and getView read orders live, so the list shows whatever orders holds when the
		// view is next refreshed.
		listView.setAdapter(new OrderAdapter(this));
		backButton.setOnClickListener(new OrderBackListener(this));
	}

	public void loadOrders() {
		// A "0" result means no network: only a toast is shown, with no dialog and no fetch.
		if (DeviceInfo.getNetworkAvailable(this).equals("0")) {
			Toast.makeText(getApplicationContext(), "网络未连接",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.setMessage(processingMessage);
			progressDialog.show();
			app = (BaseApplication) getApplication();
			// user is read before the thread starts, so it is already set when OrderFetchThread
			// begins.
			user = app.user;
			new OrderFetchThread(this).start();

		}
	}

	class OrderAdapter extends BaseAdapter {
		Context context;

		public OrderAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so no view state carries over from another
			// order.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mydingitem, null);
			LinearLayout kdll = (LinearLayout) convertView.findViewById(R.id.li5);
			TextView order = (TextView) convertView.findViewById(R.id.order);
			order.setText(orders.get(position).getOrder_num() + "");

			TextView itemName = (TextView) convertView
					.findViewById(R.id.introduce);
			itemName.setText(orders.get(position).getItem_name() + "");

			TextView score = (TextView) convertView.findViewById(R.id.worth);
			score.setText(orders.get(position).getScore() + "积分");

			TextView qty = (TextView) convertView.findViewById(R.id.xxxx);
			qty.setText("x" + orders.get(position).getQty_sum());

			TextView payType = (TextView) convertView.findViewById(R.id.pay);
			// Pay types 0 and 1 get their own labels; any other value leaves the text as inflated
			// from the layout.
			if (orders.get(position).getPay_type() == 0) {
				payType.setText("积分支付");
			} else if (orders.get(position).getPay_type() == 1) {
				payType.setText("现金支付");
			}

			TextView status = (TextView) convertView.findViewById(R.id.pay1);
			status.setText(orders.get(position).getStatus_str());

			TextView name = (TextView) convertView.findViewById(R.id.consignee);
			name.setText(orders.get(position).getName());

			TextView phone = (TextView) convertView.findViewById(R.id.phonenum);
			phone.setText(orders.get(position).getMobile() + "");

			TextView address = (TextView) convertView.findViewById(R.id.adresss);
			address.setText(orders.get(position).getAddress());

			TextView kdTv = (TextView) convertView.findViewById(R.id.kdgs);
			TextView number = (TextView) convertView.findViewById(R.id.odd);
			// A null or empty getLogis_com hides the whole li5 block; otherwise the company and
			// number are filled in and the block is shown.
			if (orders.get(position).getLogis_com() == null
					|| "".equals(orders.get(position).getLogis_com())) {
				kdll.setVisibility(View.GONE);
			} else {
				kdTv.setText(orders.get(position).getLogis_com());
				number.setText(orders.get(position).getLogis_num() + "");
				kdll.setVisibility(View.VISIBLE);
			}

			TextView qtySum = (TextView) convertView.findViewById(R.id.count);
			qtySum.setText(orders.get(position).getQty_sum() + "");

			TextView scoreSum = (TextView) convertView.findViewById(R.id.value);
			scoreSum.setText(orders.get(position).getScore_sum() + "");

			ImageView view = (ImageView) convertView.findViewById(R.id.shouview);
			// Loaded by URL through Universal Image Loader with the shared sp.displayImageOptions.
			ImageLoader
					.getInstance().displayImage(orders.get(position).getPic_url(), view,
							sp.displayImageOptions);

			return convertView;
		}
	}
}
