/*
 * Opens Details for a tapped row, passing the sp at that position under the "sp" extra.
 */
package com.example.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.pop.sp;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final sp_MainActivity activity;

	ItemClickListener(sp_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?>adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, Details.class);
		// Indexes displayedProducts, which the adapter draws, not allProducts, which the sort
		// methods reorder.
		sp product = activity.displayedProducts.get(position);
		intent.putExtra("sp", product);
		activity.startActivity(intent);
	}
}
