/*
 * Click listener for a row's delete icon: it keeps the order and position bound for that row and
 * passes both to the adapter's itemClickListener, if one is set.
 */
package com.belrotia.car.adapter;

import android.view.View;

import com.belrotia.car.model.ServiceOrder;

class EtcClickListener implements View.OnClickListener {
	
	private final ServiceOrder item;
	private final int position;
	final ETCListAdapter adapter;

	EtcClickListener(ETCListAdapter adapter, ServiceOrder item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.itemClickListener != null)
			this.adapter.itemClickListener.onClick(this.item, this.position);
	}

}
