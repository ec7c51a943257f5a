/*
 * Answers an AskedDialog for SureActivity: cancel only closes the dialog, while OK closes it and
 * then finishes the activity.
 */
package com.example.message;

import com.belrotia.car.widget.AskedDialog;

class ExitDialogListener implements AskedDialog.AskedDialogListener {
	final SureActivity activity;

	ExitDialogListener(SureActivity sureActivity) {
		activity = sureActivity;
	}

	@Override
	public void oncliekCancel() {
		// Dismisses only when the dialog exists and is still showing.
		if ((activity.askDialog != null) && (activity.askDialog.isShowing()))
			activity.askDialog.dismiss();
	}

	@Override
	public void onclickOk() {
		if ((activity.askDialog != null) && (activity.askDialog.isShowing()))
			activity.askDialog.dismiss();
		activity.finish();
	}
}
