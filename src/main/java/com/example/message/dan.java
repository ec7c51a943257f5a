/*
 * Order form for one item. It shows the item passed in the "sp" extra, the user's remaining score
 * and a quantity picker, and lets the user choose a province, town and area through three
 * cascading spinners. loadRegion starts a request for each level and AddressHandler fills the
 * matching spinner, while selecting a province or town requests the next level. submitOrder
 * gathers the form into a dingdan, checks its score cost against the user's score and passes both
 * to SureActivity. quantity is state shared by the quantity buttons, the text watcher and
 * submitOrder.
 */
package com.example.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.Address;
import com.example.pop.dingdan;
import com.example.pop.sp;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class dan extends Activity {
	AddressAdapter townAdapter;
	EditText addressEdit, postCodeEdit, receiverEdit, mobileEdit;
	Spinner areaSpinner;
	ImageView itemImage, backView;
	LinearLayout rootLayout;
	/**
	 * quantity starts at 0, and both quantity listeners keep it from going negative.
	 */
	int quantity = 0, reserved;
	TextView addressView, totalView, unitPriceView, itemNameView, scoreView,
			remainingScoreView, countView;
	Button minusButton, plusButton;
	EditText quantityEdit;
	AddressAdapter provinceAdapter, areaAdapter;

	private BaseApplication app;

	sp selectedItem;
	Spinner townSpinner, provinceSpinner;
	User userModel;
	protected ProgressDialog progressDialog;
	protected String progressMessage = "正在处理数据";

	Button confirmButton;
	/**
	 * Created while the activity is constructed on the main thread, so replies posted by request
	 * threads are handled there.
	 */
	Handler handler = new AddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.addrs);
		sp.add(this);
		this.app = (BaseApplication) this.getApplication();
		this.userModel = app.user;
		// The screen requires this extra: the lines below read its score, price, name and picture
		// URL.
		this.selectedItem = (sp) this.getIntent().getSerializableExtra(
				"sp");

		progressDialog = new ProgressDialog(this);
		// Not cancelable, so back cannot close it while a region request runs; AddressHandler
		// closes it.
		progressDialog.setCancelable(false);

		rootLayout = (LinearLayout) this.findViewById(R.id.go);
		this.addressView = (TextView) this.findViewById(R.id.adress);
		this.backView = (ImageView) this.findViewById(R.id.titile_back);
		this.minusButton = (Button) this.findViewById(R.id.jian);
		this.plusButton = (Button) this.findViewById(R.id.jia);
		this.confirmButton = (Button) this.findViewById(R.id.queddd);
		this.quantityEdit = (EditText) this.findViewById(R.id.edt);
		this.addressEdit = (EditText) this.findViewById(R.id.adress1);
		this.postCodeEdit = (EditText) this.findViewById(R.id.code);
		this.receiverEdit = (EditText) this.findViewById(R.id.shouname);
		this.mobileEdit = (EditText) this.findViewById(R.id.shounum1);
		this.countView = (TextView) this.findViewById(R.id.XX);
		// Matches the initial quantity of 0.
		countView.setText("0");
		this.unitPriceView = (TextView) this.findViewById(R.id.danjia);
		this.scoreView = (TextView) this.findViewById(R.id.fenji);
		this.scoreView.setText(new StringBuilder().append(
				selectedItem.getScore()).toString());
		this.unitPriceView.setText(new StringBuilder().append(
				selectedItem.getPrice()).toString());
		this.itemImage = (ImageView) this.findViewById(R.id.spimg);
		this.itemNameView = (TextView) this.findViewById(R.id.spxq);
		this.itemNameView.setText(selectedItem.getItem_name());
		ImageLoader.getInstance().displayImage(selectedItem.getPic_url(),
				this.itemImage, sp.displayImageOptions);
		this.totalView = (TextView) this.findViewById(R.id.zongjia1);
		this.remainingScoreView = (TextView) this.findViewById(R.id.shengyu);
		this.remainingScoreView.setText(new StringBuilder().append(
				userModel.getScore()).toString());

		provinceSpinner = (Spinner) this.findViewById(R.id.province);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(
				this));
		// The reply is handled on the main thread only after onCreate returns, so townSpinner and
		// areaSpinner, looked up below, are already set when AddressHandler uses them.
		this.loadRegion(1, 1);

		townSpinner = (Spinner) this.findViewById(R.id.town);
		townSpinner.setOnItemSelectedListener(new TownSelectListener(this));

		areaSpinner = (Spinner) this.findViewById(R.id.area);

		// the plus button is tagged "一" (increase), the minus button "+" (decrease)
		this.plusButton.setTag("一");
		this.minusButton.setTag("+");
		this.quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Set before bindListeners, so the text watcher does not fire for the initial value.
		this.quantityEdit.setText(String.valueOf(this.quantity));
		this.bindListeners();
		this.backView.setOnClickListener(new FinishClickListener(this));
		confirmButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Both buttons get the same listener class; the tag set in onCreate decides whether a click
	 * adds or subtracts.
	 */
	private void bindListeners() {
		this.plusButton.setOnClickListener(new QuantityClickListener());
		this.minusButton.setOnClickListener(new QuantityClickListener());
		this.quantityEdit.addTextChangedListener(new QuantityTextWatcher());
	}

	/**
	 * With no network (DeviceInfo reports "0") it only shows a toast and the spinners keep their
	 * current lists. Otherwise it shows the blocking dialog and starts an AddrRequestThread with
	 * parentId and level.
	 */
	public void loadRegion(int parentId, int level) {
		if (DeviceInfo.getNetworkAvailable(this).equals("0")) {
			Toast.makeText(getApplicationContext(), "网络未连接", Toast.LENGTH_SHORT)
					.show();
		} else {
			progressDialog.setMessage(progressMessage);
			progressDialog.show();
			new AddrRequestThread(this, parentId, level).start();
		}
	}

	/**
	 * Requires a selection in all three spinners and a numeric unit price text, because both are
	 * read without checks. The order is sent on only when its score cost fits the user's balance.
	 */
	final void submitOrder() {
		dingdan order = new dingdan();
		order.setPost_code(postCodeEdit.getText().toString());
		Address province = (Address) provinceSpinner.getSelectedItem();
		Address town = (Address) townSpinner.getSelectedItem();
		Address area = (Address) areaSpinner.getSelectedItem();
		// The parts are joined with no separator, so "A", "B", "C" and street "D" give "ABCD".
		order.setAddress(province.getName() + town.getName() + area.getName()
				+ addressEdit.getText().toString());
		// The price is parsed back from unitPriceView, which onCreate filled from the item;
		// quantity 3 at price 12.5 gives 37.5.
		order.setAmt_sum(quantity
				* Double.parseDouble(unitPriceView.getText().toString()));
		order.setCity_id(town.getId());
		order.setItem_id(selectedItem.getItem_id());
		order.setItem_name(selectedItem.getItem_name());
		order.setMobile(mobileEdit.getText().toString());
		order.setName(receiverEdit.getText().toString());
		order.setPay_time("");
		order.setPrice(Double.parseDouble(unitPriceView.getText().toString()));
		order.setProvince_id(province.getId());
		order.setQty_sum(quantity);
		order.setScore_sum(quantity * selectedItem.getScore());
		order.setScore(selectedItem.getScore());
		order.setUserid(userModel.getUserId());
		order.setUser_ip(getWifiIp());

		// With an item score of 50, 3 items cost 150, which passes for a balance of 150 but not
		// for 149.
		if ((quantity * selectedItem.getScore()) > userModel.getScore()) {
			Toast.makeText(getApplicationContext(), "积分不足哦", Toast.LENGTH_SHORT)
					.show();
		} else {
			// SureActivity receives the item as "sp" and the built order as "dd".
			Intent intent = new Intent(this,SureActivity.class);
			intent.putExtra("sp", selectedItem);
			intent.putExtra("dd", order);
			this.startActivity(intent);
		}
	}

	/**
	 * Formats the Wi-Fi IPv4 address, taking the lowest byte of the int as the first octet. 0
	 * yields an empty string, and 0x0100A8C0 yields 192.168.0.1.
	 */
	private String getWifiIp() {

		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		int ipAddress = wifiInfo.getIpAddress();

		// The shift by 24 is arithmetic, so the mask with 0xFF drops the sign bits when the last
		// octet is 128 or more.
		return (ipAddress == 0) ? "" : (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
				+ "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);

	}

	/**
	 * Returns the text form of the first non-loopback address found across all interfaces, of any
	 * address family, in the order the system lists them. A SocketException, or finding no such
	 * address, yields an empty string.
	 */
	public String getLocalIpAddress() {
	    try {
	        for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = (NetworkInterface) en.nextElement();
	            for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    return inetAddress.getHostAddress().toString();
	                   
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    	 ;
	    }
	    return "";
	}
	
	/**
	 * Keeps quantity in step with typed text: empty text resets it to 0, a non-negative int
	 * replaces it, and a negative value leaves it unchanged.
	 */
	class QuantityTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
			// 文本框改变后触发的事件
			String number = editable.toString();
			if (number == null || number.equals("")) {
				quantity = 0;
			} else {
				int intValue;
				try {
					intValue = Integer.parseInt(number);
				} catch (NumberFormatException e) {
					// Text beyond the int range leaves quantity unchanged.
					return;
				}
				if (intValue < 0) {
				} else {
					// The buttons' setText calls also land here, so each accepted value puts the
					// cursor after the number and parses the same value back into quantity.
					quantityEdit.setSelection(quantityEdit.getText().toString()
							.length());
					quantity = intValue;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 文本框改变前触发的事件

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 文本框改变中触发的事件
		}

	}

	/**
	 * The tag decides the direction of a step. A step that would make quantity negative is undone,
	 * and this includes adding past Integer.MAX_VALUE, which wraps negative. Otherwise the field,
	 * count and total are refreshed, where total is quantity times item score, so 4 items at 25
	 * show 100.
	 */
	class QuantityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String valueString = quantityEdit.getText().toString();
			// With an empty field the click does not step: quantity is set to 0 and the field
			// shows "1", which the text watcher then parses, making quantity 1.
			if (valueString == null || valueString.equals("")) {
				quantity = 0;
				quantityEdit.setText("1");
			} else {
				if (view.getTag().equals("一")) {
					quantity = quantity + 1;
					if (quantity < 0) {
						quantity = quantity - 1;
					} else {
						// This setText re-enters QuantityTextWatcher, which stores the same value
						// into quantity again.
						quantityEdit.setText(String.valueOf(quantity));
						countView.setText(String.valueOf(quantity));
						totalView.setText(new StringBuilder().append(
								quantity * selectedItem.getScore()).toString());
					}

				} else if (view.getTag().equals("+")) {
					quantity = quantity - 1;
					if (quantity < 0) {
						quantity = quantity + 1;
					} else {
						quantityEdit.setText(String.valueOf(quantity));
						countView.setText(String.valueOf(quantity));
						totalView.setText(new StringBuilder().append(
								quantity * selectedItem.getScore()).toString());
					}

				}
			}
		}
	}

}
