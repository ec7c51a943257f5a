/*
 * When a province is selected, reads the selected Address from dan's province spinner and calls
 * loadRegion with its id and level 2, the level AddressHandler uses to fill the town spinner.
 */
package com.example.message;

import android.view.View;
import android.widget.AdapterView;

import com.example.pop.Address;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final dan activity;

	ProvinceSelectListener(dan addressActivity) {
		activity = addressActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		Address addressItem = (Address) activity.provinceSpinner
				.getSelectedItem();
		int id = addressItem.getId();
		activity.loadRegion(id, 2);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
