/*
 * Click handler that calls finish on its dan activity to close it.
 */
package com.example.message;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final dan activity;

	FinishClickListener(dan activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
