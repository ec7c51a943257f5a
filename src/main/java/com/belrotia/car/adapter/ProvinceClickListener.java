/*
 * Button click listener for one province abbreviation: it logs the value and the current listener,
 * then hands the string to the adapter's clickListener if one is set.
 */
package com.belrotia.car.adapter;

import android.view.View;

import com.belrotia.car.util.Logger;

class ProvinceClickListener implements View.OnClickListener {
	
	private final String province;
	final ProvincePlateAdapter adapter;
	
	ProvinceClickListener(ProvincePlateAdapter adapter, String province) {
		this.adapter = adapter;
		this.province = province;
	}

	@Override
	public void onClick(View view) {
		Logger.logInfo("OnClickListener province:" + this.province + "," + this.adapter.clickListener);
		if (this.adapter.clickListener != null)
			this.adapter.clickListener.onClick(this.province);
	}

}
