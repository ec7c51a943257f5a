/*
 * Shows the province grid from ProvincePlateAdapter and hands the listener straight to that
 * adapter. The dialog itself keeps no listener and handles no taps.
 */
package com.belrotia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.GridView;

import com.belrotia.car.adapter.ProvincePlateAdapter;
import com.belrotia.carfamily.R;

/**
 * 车牌省份选择框：31个省份简称的网格，点中的简称交给监听器（由监听器关闭对话框）。
 */
public class ProvincePlateDialog extends Dialog {

	public interface ProvinceSelectedListener {
		void onClick(String province);
	}

	/** ProvinceSelectedListener 的另一个名字。 */
	public interface OnProvinceSelectedListener extends ProvinceSelectedListener {
	}

	private ProvincePlateAdapter adapter;

	public ProvincePlateDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.province_plate_dialog);
		adapter = new ProvincePlateAdapter(context);
		((GridView) findViewById(R.id.plate_grid)).setAdapter(adapter);
	}

	/**
	 * Either interface works here, since OnProvinceSelectedListener extends
	 * ProvinceSelectedListener.
	 */
	public void setOnProvinceSelectedListener(ProvinceSelectedListener listener) {
		adapter.setClickListener(listener);
	}
}
