/*
 * Click handler that calls sortByPrice(false), calls toggleDropdown with false for firstTab,
 * refills displayedProducts with all of allProducts, dropping any price-range filter, refreshes
 * the adapter and relabels secondTab low-to-high.
 */
package com.example.message;

import android.view.View;

class PriceAscSortListener implements View.OnClickListener
{
	final sp_MainActivity owner;

	PriceAscSortListener(sp_MainActivity activity)
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		owner.sortByPrice(false);
		owner.toggleDropdown(false, owner.firstTab, owner.dropdownWindow);
		owner.displayedProducts.clear();
		owner.displayedProducts.addAll(owner.allProducts);
		owner.productAdapter.notifyDataSetChanged();
		owner.secondTab.setText("价格由低到高");
	}
}
