/*
 * Answers SureActivity's confirmation dialog: cancel only closes it, while OK closes it and then
 * calls submitOrder.
 */
package com.example.message;

import com.belrotia.car.widget.AskedDialog;

class SubmitDialogListener implements AskedDialog.AskedDialogListener {
	final SureActivity activity;

	SubmitDialogListener(SureActivity sureActivity) {
		activity = sureActivity;
	}

	@Override
	public void oncliekCancel() {
		// Both buttons dismiss only when the dialog exists and is still showing.
		if ((activity.askDialog != null) && (activity.askDialog.isShowing()))
			activity.askDialog.dismiss();
	}

	@Override
	public void onclickOk() {
		if ((activity.askDialog != null) && (activity.askDialog.isShowing()))
			activity.askDialog.dismiss();
		activity.submitOrder();
	}
}
