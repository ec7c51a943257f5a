/*
 * Whole-row click listener: it forwards the row's contact entry to the adapter's itemClickListener
 * when set, and does nothing when none is registered.
 */
package com.belrotia.car.adapter;

import android.view.View;

import com.belrotia.car.model.ContactInfo;

class HalfPriceOilClickListener implements View.OnClickListener {
	
	private final ContactInfo item;
	final HalfPriceOilAdapter adapter;

	HalfPriceOilClickListener(HalfPriceOilAdapter adapter, ContactInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.itemClickListener != null){
			this.adapter.itemClickListener.onClick(this.item);
		}
	}

}
