/*
 * Narrows setMessage's return type so chained calls keep the AskedDialog1 type; everything else is
 * inherited.
 */
package com.belrotia.car.widget;

import android.content.Context;

/**
 * 结果对话框：与 AskedDialog 相同（同一布局与监听器 DialogListener），setMessage 返回本类。
 */
public class AskedDialog1 extends AskedDialog {

	public AskedDialog1(Context context) {
		super(context);
	}

	@Override
	public AskedDialog1 setMessage(String message) {
		super.setMessage(message);
		return this;
	}
}
