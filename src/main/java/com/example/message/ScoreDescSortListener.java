/*
 * Click handler that calls sortByScore(true), calls toggleDropdown with false for firstTab,
 * refills displayedProducts with all of allProducts, dropping any price-range filter, refreshes
 * the adapter and relabels secondTab high-to-low.
 */
package com.example.message;

import android.view.View;

class ScoreDescSortListener implements View.OnClickListener
{
	final sp_MainActivity owner;

	ScoreDescSortListener(sp_MainActivity activity)
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		owner.sortByScore(true);
		owner.toggleDropdown(false, owner.firstTab, owner.dropdownWindow);
		owner.displayedProducts.clear();
		owner.displayedProducts.addAll(owner.allProducts);
		owner.productAdapter.notifyDataSetChanged();
		owner.secondTab.setText("积分由高到低");
	}
}
