/*
 * Base activity for form screens, driven through the FormView callbacks. A submit that begins
 * shows a non-cancelable progress dialog. A validation error shows a short toast. The dialog is
 * dismissed when the submit finishes or when the activity is destroyed.
 */
package com.belrotia.car;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.belrotia.car.presenter.FormPresenter;
import com.belrotia.car.view.FormView;

public abstract class FormActivity<P extends FormPresenter> extends BaseActivity<P> implements FormView{
	protected ProgressDialog progressDialog;
	/**
	 * notifyBeginSubmit reads this text each time, so a subclass may change it before any submit.
	 */
	protected String msg = "正在处理数据";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
	}
	
	@Override
	public void notifyBeginSubmit(String request) {
		progressDialog.setMessage(this.msg);
		progressDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, so a dialog that is still showing is not left on the
		// destroyed activity.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void notifyFormVerification(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifySubmitFinish(String request) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
}
