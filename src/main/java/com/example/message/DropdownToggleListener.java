/*
 * Click handler that toggles the filter layout and restyles the tabs to match. Hiding it turns
 * secondTab orange and resets thirdTab through toggleDropdown. Showing it first closes the popup
 * under firstTab, then gives thirdTab the jiantoux icon and orange text.
 */
package com.example.message;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrotia.carfamily.R;

class DropdownToggleListener implements View.OnClickListener {
	final sp_MainActivity activity;

	DropdownToggleListener(sp_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.filterLayout.getVisibility() == View.VISIBLE) {
			activity.filterLayout.setVisibility(View.GONE);
			activity.secondTab.setTextColor(0xFFFF5000);
			activity.toggleDropdown(false, activity.thirdTab, activity.dropdownWindow);

		} else {
			activity.toggleDropdown(false, activity.firstTab, activity.dropdownWindow);
			activity.filterLayout.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.jiantoux);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.thirdTab.setCompoundDrawables(null, null, drawable, null);
			activity.thirdTab.setTextColor(0xFFFF5000);
			// This must come after toggleDropdown, which turns secondTab orange.
			activity.secondTab.setTextColor(0xFF555555);
		}

	}
}
