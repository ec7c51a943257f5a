/*
 * Item-selection listener bound to a Details instance whose callbacks are both empty, so selecting
 * or clearing an item does nothing.
 */
package com.example.message;

import android.view.View;
import android.widget.AdapterView;

class DetailsSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Details details;

	DetailsSpinnerListener(Details details) {
		this.details = details;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
