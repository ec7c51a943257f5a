/*
 * Click listener that closes the given Details screen by calling its finish method.
 */
package com.example.message;

import android.view.View;

class DetailsFinishListener implements View.OnClickListener {
	final Details details;

	DetailsFinishListener(Details details) {
		this.details = details;
	}

	@Override
	public void onClick(View view) {
		details.finish();
	}
}
