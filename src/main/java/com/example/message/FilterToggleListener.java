/*
 * Click handler for the filter tab: if dropdownWindow is showing it calls toggleDropdown with
 * false for firstTab; otherwise it hides filterLayout, calls toggleDropdown with false for
 * thirdTab and then with true for firstTab.
 */
package com.example.message;

import android.view.View;

class FilterToggleListener implements View.OnClickListener 
{
	final sp_MainActivity owner;

	FilterToggleListener(sp_MainActivity activity) 
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		if (owner.dropdownWindow.isShowing())
		{
			owner.toggleDropdown(false, owner.firstTab, owner.dropdownWindow);
		}
		else
		{
			owner.filterLayout.setVisibility(View.GONE);
			owner.toggleDropdown(false, owner.thirdTab, owner.dropdownWindow);
			owner.toggleDropdown(true, owner.firstTab, owner.dropdownWindow);
		}
	}

}
