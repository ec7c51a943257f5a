/*
 * On click, asks SureActivity to show a warning asking whether to cancel the order.
 */
package com.example.message;

import android.view.View;

class SureCancelListener implements View.OnClickListener {
	final SureActivity activity;

	SureCancelListener(SureActivity sureActivity) {
		activity = sureActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showWarning("你确定要取消订单吗？");
	}
}
