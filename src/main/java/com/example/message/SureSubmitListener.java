/*
 * On click, asks SureActivity to show a prompt asking whether to submit the order.
 */
package com.example.message;

import android.view.View;

class SureSubmitListener implements View.OnClickListener {
	final SureActivity activity;

	SureSubmitListener(SureActivity sureActivity) {
		activity = sureActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showPrompt("你确定要提交订单吗？");
	}
}
