/*
 * Registration form that packs each input into a CarService (key, value, int tag) and hands the
 * set to RegisterPresenter. The code-request button goes through the presenter. On success
 * notifyVerifySuccess stores the returned code, attaches it as a note to later fields, and locks
 * the button behind a 60-second countdown. A head picture path arrives through onActivityResult. A
 * successful registration posts an EventBus REGISTER message with the new user and finishes; error
 * codes map to toasts.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.RegisterPresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.RegisterView;
import com.belrotia.car.widget.ProvincePlateDialog;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends FormActivity<RegisterPresenter> implements
		OnClickListener, RegisterView, ProvincePlateDialog.OnProvinceSelectedListener {
	private EditText phoneEdt, pswConfirmEdt, verCodeEdt, nameEdt,
			nickEdt, inviteCodeEdt, plateNumEdt;
	EditText pswEdt;
	Button verCodeBtn;
	private Button tijiaoBtn;
	private LinearLayout uploadBtn, plateBtn;
	private ImageView uploadImg;
	private ProvincePlateDialog plateDialog;
	private TextView plateTxt;
	/**
	 * Stays empty until notifyVerifySuccess, so a register tap before any code arrives attaches ""
	 * as the note.
	 */
	private String verifyCode = "";
	/**
	 * Empty until a picture is returned; sent as the "head" field either way.
	 */
	private String picPath = "";
	ImageView eyes;
	/**
	 * Tracks the eye toggle; it starts false because the field begins masked.
	 */
	boolean passwordVisible = false;
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uploadBtn = (LinearLayout) findViewById(R.id.reg_upload);
		plateBtn = (LinearLayout) findViewById(R.id.reg_plateProvince_lin);
		uploadImg = (ImageView) findViewById(R.id.reg_upload_img);
		verCodeBtn = (Button) findViewById(R.id.reg_ver);

		phoneEdt = (EditText) findViewById(R.id.reg_phone_edt);
		pswEdt = (EditText) findViewById(R.id.reg_psw);
		pswConfirmEdt = (EditText) findViewById(R.id.reg_confirm);
		verCodeEdt = (EditText) findViewById(R.id.reg_ver_code);
		nameEdt = (EditText) findViewById(R.id.reg_name);
		nickEdt = (EditText) findViewById(R.id.reg_nick);
		plateNumEdt = (EditText) findViewById(R.id.reg_plateNum);
		inviteCodeEdt = (EditText) findViewById(R.id.reg_invite_code);
		tijiaoBtn = (Button) findViewById(R.id.reg_tijiao);
		plateTxt = (TextView) findViewById(R.id.reg_plateProvince);
		eyes = (ImageView) findViewById(R.id.eyes);

		verCodeBtn.setOnClickListener(this);
		plateBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		uploadImg.setOnClickListener(this);
		tijiaoBtn.setOnClickListener(this);
		plateDialog = new ProvincePlateDialog(this);
		plateDialog.setOnProvinceSelectedListener(this);

		eyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching between HideReturns and Password transformation shows or masks the
				// text, and the eye icon is swapped to match.
				if (!passwordVisible) {
					pswEdt.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					eyes.setImageResource(R.drawable.eyec);
					passwordVisible = true;
				} else {
					pswEdt.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					eyes.setImageResource(R.drawable.eyes);
					passwordVisible = false;
				}
			}
		});
	}

	@Override
	protected RegisterPresenter getPresenter() {
		return new RegisterPresenter(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				if (uploadImg != null && data != null) {
					picPath = data.getStringExtra("photo_path");
					ImageLoader.getInstance().displayImage("file:///" + picPath, uploadImg,
							sp.displayImageOptions);
					Logger.logInfo("" + picPath);
					uploadImg.setVisibility(View.VISIBLE);
					uploadBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_ver:
			// The phone goes out under key "mobile" with tag 2, the same key and tag used for it
			// in register().
			presenter.requestVerifyCode(new CarService("mobile",
					phoneEdt.getText().toString(), 2));
			break;
		case R.id.reg_upload:
		case R.id.reg_upload_img:
			Navigator.startSelectPicActivity(this);
			break;
		case R.id.reg_plateProvince_lin:
			plateDialog.show();
			break;
		case R.id.reg_tijiao:
			CarService plate;
			// The plate value is province text plus typed number, e.g. "A" and "B123" give
			// "AB123", with tag 7 and the current verifyCode as note.
			plate = new CarService(
					"platenum",
					plateTxt.getText().toString()
							+ plateNumEdt.getText().toString(),
					7).setNote(verifyCode);
			// an empty plate number is sent without validation
			if (plateNumEdt.getText().toString().trim().equals(""))
				plate = new CarService("platenum", "");
			// The confirm field has a null key and carries the password as its note. The
			// verification code field carries verifyCode as its note. Name, nickname and
			// invitation code use the two-argument constructor, and head uses tag 6.
			presenter
					.register(
							new CarService("mobile", phoneEdt.getText()
									.toString(), 2),
							new CarService("password", pswEdt.getText()
									.toString(), 3),
							new CarService(null, pswConfirmEdt.getText()
									.toString(), 4).setNote(pswEdt.getText().toString()),
							new CarService("verification_code", verCodeEdt
									.getText().toString(),
									5)
									.setNote(verifyCode), plate,
							new CarService("name", nameEdt.getText()
									.toString()), new CarService(
									"nickname", nickEdt.getText()
											.toString()), new CarService(
									"invitation_code", inviteCodeEdt
											.getText().toString()),
							new CarService("head", picPath,
									6));
			break;
		}
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.register_activity;
	}

	@Override
	protected String getTitleName() {
		return "";
	}

	@Override
	public void notifyVerifySuccess(String code) {
		this.verifyCode = code;
		// The button stays unclickable until the countdown's onFinish re-enables it.
		verCodeBtn.setClickable(false);
		timeInterval();
	}

	void timeInterval() {
		// Ticks every second for 60 seconds. Integer division means 59999 ms remaining shows "59".
		timer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				verCodeBtn.setText(millisUntilFinished / 1000 + "");
			}

			@Override
			public void onFinish() {
				verCodeBtn.setClickable(true);
				verCodeBtn.setText("");
			}
		};
		timer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops onTick and onFinish from touching the button after the activity
		// is gone.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@Override
	public void notifyVerifyfail() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void notifyRegisterSuccess(String userId) {
		// The user is built from the trimmed phone and password and sent through EventBus as its
		// toString() form.
		User user = new User();
		user.setUserId(userId);
		user.setMobile(phoneEdt.getText().toString().trim());
		user.setPassword(pswEdt.getText().toString().trim());
		EventBus.getDefault().post(new EventMessage(EventMessage.REGISTER, user.toString()));
		finish();
	}

	@Override
	public void notifyRegisterfail(int errorCode) {
		// 401 means the phone is already registered, 402 means it equals the inviter's phone, and
		// every other code shows an empty toast.
		if (errorCode == 401)
			Toast.makeText(this, "手机号已注册", Toast.LENGTH_SHORT).show();
		else if (errorCode == 402)
			Toast.makeText(this, "手机号和邀请手机相同", Toast.LENGTH_SHORT).show();
		else if (errorCode == 403)
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(String province) {
		// Province picker callback: it sets the plate prefix used when registering and closes the
		// dialog if it is open.
		if (plateTxt != null)
			plateTxt.setText(province);
		if (plateDialog != null && plateDialog.isShowing()) {
			plateDialog.dismiss();
		}
	}
}
