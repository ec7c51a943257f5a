/*
 * Confirmation screen for an order: it reads a product from the "sp" extra and a dingdan from the
 * "dd" extra, fills the contact, address, item and totals views, and wires the title back, confirm
 * and back buttons to listeners. A single AskedDialog serves both showPrompt and showWarning,
 * which differ only in the click listener they attach. submitOrder checks the network, shows a
 * non-cancellable progress dialog and starts InsertOrderThread; openOrderList moves on to
 * OrderActivity.
 */
package com.example.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.dingdan;
import com.example.pop.sp;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SureActivity extends Activity {
	sp product;
	ImageView titleBack;
	Button confirmButton;
	Button backButton;
	TextView nameView;
	TextView phoneView;
	TextView postcodeView;
	TextView addressView;
	TextView itemDetailView;
	TextView quantityView;
	TextView valueView;
	dingdan order;
	ImageView productImage;
	BaseApplication app;
	UserDAO userDao;
	User user;
	protected ProgressDialog progressDialog;
	protected String processingMessage = "正在处理数据";
	AskedDialog askDialog;
	private AskedDialog confirmDialog;
	Handler handler = new ScoreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sure);

		userDao = new UserDAO(this);
		sp.add(this);
		// Both extras must be present; the getters below would throw on a null product or order.
		product = (sp) getIntent().getSerializableExtra("sp");
		app = (BaseApplication) getApplication();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		order = (dingdan) getIntent().getSerializableExtra("dd");
		nameView = (TextView) findViewById(R.id.myname);
		nameView.setText(order.getName());
		phoneView = (TextView) findViewById(R.id.myphone);
		phoneView.setText(order.getMobile());
		postcodeView = (TextView) findViewById(R.id.postcode);
		postcodeView.setText(order.getPost_code());
		addressView = (TextView) findViewById(R.id.addrs);
		addressView.setText(order.getAddress());
		productImage = (ImageView) findViewById(R.id.spimg);
		ImageLoader
				.getInstance().displayImage(product.getPic_url(), productImage,
						sp.displayImageOptions);
		itemDetailView = (TextView) findViewById(R.id.spxx);
		itemDetailView.setText(product.getItem_detail());
		quantityView = (TextView) findViewById(R.id.shopnum);
		// Appending "" turns the numbers into Strings, so setText does not treat them as resource
		// ids.
		quantityView.setText(order.getQty_sum() + "");
		valueView = (TextView) findViewById(R.id.shopvalue);
		valueView.setText(order.getScore_sum() + "");
		confirmButton = (Button) findViewById(R.id.gogo);
		backButton = (Button) findViewById(R.id.backk);
		askDialog = new AskedDialog(this);

		titleBack = (ImageView) findViewById(R.id.titile_back);
		titleBack.setOnClickListener(new SureBackListener(this));
		confirmButton.setOnClickListener(new SureSubmitListener(this));
		backButton.setOnClickListener(new SureCancelListener(this));
	}

	protected void showPrompt(String prompt) {
		if (askDialog != null) {
			// A dialog already on screen is left alone, so a second call replaces neither its text
			// nor its listener.
			if (!askDialog.isShowing()) {
				askDialog.setPromptText(prompt);
				askDialog.setClickListener(new SubmitDialogListener(this));
				askDialog.show();
			}
		}
	}

	protected void showWarning(String prompt) {
		if (askDialog != null) {
			if (!askDialog.isShowing()) {
				askDialog.setPromptText(prompt);
				// Same dialog as showPrompt; only the listener differs, so whichever method set it
				// last decides what a click does.
				askDialog.setClickListener(new ExitDialogListener(this));
				askDialog.show();
			}
		}
	}

	/**
	 * Starts OrderActivity first, then calls sp.closeAll().
	 */
	final void openOrderList() {
		Intent intent = new Intent(this, OrderActivity.class);

		startActivity(intent);
		sp.closeAll();
	}

	public void submitOrder() {
		// A "0" result means no network: only a toast is shown and nothing is submitted.
		if (DeviceInfo.getNetworkAvailable(this).equals("0")) {
			Toast.makeText(getApplicationContext(), "网络未连接",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.setMessage(processingMessage);
			// The dialog is shown before the thread starts, so it is visible while the thread
			// runs.
			progressDialog.show();
			new InsertOrderThread(this).start();
		}

	}
}
