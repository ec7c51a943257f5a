/*
 * Drives a password reset in two steps through ForgotPresenter. The get-code button submits only
 * the mobile number, and the presenter answers through notifyVerifySuccess with the expected code,
 * which is kept in verify. The submit button then sends the mobile, the entered code, the new
 * password and its confirmation. On success it posts a "register" event carrying a User with the
 * mobile and new password, then finishes.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.ForgotPresenter;
import com.belrotia.car.view.PasswordView;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

public class ForgotPswActivity extends FormActivity<ForgotPresenter> implements
		View.OnClickListener, PasswordView {

	private EditText phoneEdt, verifyEdt, newPswEdt, pswConfirmEdt;
	private Button tijiao, getVerify;
	/**
	 * Empty until notifyVerifySuccess stores the code, so a submit before that attaches "" as the
	 * expected code.
	 */
	private String verify = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneEdt = (EditText) findViewById(R.id.forgot_phone);
		verifyEdt = (EditText) findViewById(R.id.forgot_verification);
		newPswEdt = (EditText) findViewById(R.id.forgot_new_psw);
		pswConfirmEdt = (EditText) findViewById(R.id.forgot_psw_confirm);
		getVerify = (Button) findViewById(R.id.forgot_get_verify);
		tijiao = (Button) findViewById(R.id.forgot_tijiao);
		getVerify.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}

	@Override
	protected ForgotPresenter getPresenter() {
		return new ForgotPresenter(this);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.forgot_psw_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	@Override
	public void notifyVerifySuccess(String verify) {
		this.verify = verify;
	}

	@Override
	public void notifyVerifyfail() {
		Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifyChangePwdSuccess() {
		Toast.makeText(this,"修改密码成功",Toast.LENGTH_SHORT).show();
		User user = new User();
		// Fields are read again when success arrives and are trimmed here, while submit sent them
		// untrimmed.
		user.setMobile(phoneEdt.getText().toString().trim());
		user.setPassword(newPswEdt.getText().toString().trim());
		// Subscribers get the user as the text from toString, not as an object.
		EventBus.getDefault().post(
				new EventMessage("register", user.toString()));
		finish();
	}

	@Override
	public void notifyChangePwdfail() {
		Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgot_get_verify:
			// Same submit call as the reset step, given a single entry.
			presenter.submit(new CarService("mobile",
					phoneEdt.getText().toString(), 2));
			break;
		case R.id.forgot_tijiao:
			// Each check value rides as a note: the stored code goes on the entered code, and the
			// new password text goes on the confirmation. The confirmation entry has a null name.
			presenter.submit(new CarService("mobile",
					phoneEdt.getText().toString(), 2),
					new CarService("verification_code",
							verifyEdt.getText().toString(),
							5).setNote(verify),
					new CarService("password",
							newPswEdt.getText().toString(),
							3),
					new CarService(null,
							pswConfirmEdt.getText().toString(),
							4).setNote(newPswEdt
							.getText().toString()));
			break;
		default:
			break;
		}

	}

}
