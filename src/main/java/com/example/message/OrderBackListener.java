/*
 * Click listener that ends the given OrderActivity by calling its finish method.
 */
package com.example.message;

import android.view.View;

class OrderBackListener implements View.OnClickListener {
	final OrderActivity activity;

	OrderBackListener(OrderActivity orderActivity) {
		activity = orderActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
