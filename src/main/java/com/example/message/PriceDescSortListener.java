/*
 * Click handler that calls sortByPrice(true), calls toggleDropdown with false for firstTab,
 * refills displayedProducts with all of allProducts, dropping any price-range filter, refreshes
 * the adapter and relabels secondTab high-to-low.
 */
package com.example.message;

import android.view.View;

class PriceDescSortListener implements View.OnClickListener
{
	final sp_MainActivity owner;

	PriceDescSortListener(sp_MainActivity activity) 
	{
		super();
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.sortByPrice(true);
		owner.toggleDropdown(false, owner.firstTab, owner.dropdownWindow);
		owner.displayedProducts.clear();
		owner.displayedProducts.addAll(owner.allProducts);
		owner.productAdapter.notifyDataSetChanged();
		owner.secondTab.setText("价格由高到低");
	}
}
