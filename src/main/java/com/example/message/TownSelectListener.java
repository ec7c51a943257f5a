/*
 * When a town is selected, reads the selected Address from dan's town spinner and calls loadRegion
 * with its id and level 3, the level AddressHandler uses to fill the area spinner.
 */
package com.example.message;

import android.view.View;
import android.widget.AdapterView;

import com.example.pop.Address;

class TownSelectListener implements AdapterView.OnItemSelectedListener {
	final dan activity;

	TownSelectListener(dan addressActivity) {
		activity = addressActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		Address townItem = (Address) activity.townSpinner.getSelectedItem();
		int id = townItem.getId();
		activity.loadRegion(id, 3);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
