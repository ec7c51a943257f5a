/*
 * Row click listener that captures an item and its position at bind time and passes both to the
 * adapter's onItemClickListener; with no listener set, the click does nothing.
 */
package com.belrotia.car.adapter;

import android.view.View;

import com.belrotia.car.model.ListItem;

class BeidouNavClickListener implements View.OnClickListener {
	
	private final ListItem item;
	private final int position;
	final BeidouNavListAdapter adapter;

	BeidouNavClickListener(BeidouNavListAdapter adapter, ListItem item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.onItemClickListener != null)
			this.adapter.onItemClickListener.onClick(this.item, this.position);
	}

}
