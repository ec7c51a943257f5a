/*
 * Click listener that passes every click to buyOrLogin on the given Details instance.
 */
package com.example.message;

import android.view.View;

class DetailsActionListener implements View.OnClickListener {
	final Details details;

	DetailsActionListener(Details details) {
		this.details = details;
	}

	@Override
	public void onClick(View view) {
		details.buyOrLogin();
	}
}
