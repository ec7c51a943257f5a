/*
 * Click listener for one banner page: it hands its banner to the pager adapter's itemClickListener
 * when one is set, and ignores the click otherwise.
 */
package com.belrotia.car.adapter;

import android.view.View;

import com.belrotia.car.model.NameValue;

class BannerClickHandler implements View.OnClickListener {
	
	private final NameValue item;
	final HomeImagePagerAdapter adapter;

	BannerClickHandler(HomeImagePagerAdapter adapter, NameValue item) {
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
