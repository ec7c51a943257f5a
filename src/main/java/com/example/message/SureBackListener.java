/*
 * Click listener that finishes the given SureActivity when its view is clicked.
 */
package com.example.message;

import android.view.View;

class SureBackListener implements View.OnClickListener {
	final SureActivity activity;

	SureBackListener(SureActivity sureActivity) {
		activity = sureActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
