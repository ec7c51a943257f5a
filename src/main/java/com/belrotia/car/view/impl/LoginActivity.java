/*
 * Implements the login screen: the submit button sends the typed phone number and password to
 * LoginPresenter. The presenter answers through notifyLoginSuccess, which stores the user and
 * finishes, or notifyLoginfail, which shows a toast. A register event triggers an immediate login
 * with the credentials carried in the event. finish always posts a success or failure event on the
 * EventBus, so listeners learn the outcome however the screen closes.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.LoginPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.LoginView;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

public class LoginActivity extends FormActivity<LoginPresenter> implements
        View.OnClickListener, LoginView {
    private TextView regBtn;
    private TextView forgotPswBtn;
    private Button tijiaoBtn;
    private EditText phoneEdt;
    private EditText pswEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regBtn = (TextView) findViewById(R.id.login_reg);
        tijiaoBtn = (Button) findViewById(R.id.login_tijiao);
        phoneEdt = (EditText) findViewById(R.id.login_phone);
        pswEdt = (EditText) findViewById(R.id.login_psw);
        regBtn.setOnClickListener(this);
        forgotPswBtn = (TextView) findViewById(R.id.login_forgot_psw);
        forgotPswBtn.setOnClickListener(this);
        tijiaoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_reg:
                Navigator.startRegisterActivity(this);
                break;
            case R.id.login_forgot_psw:
                Navigator.startForgotPasswordActivity(this);
                break;
            case R.id.login_tijiao:
                // Sends the typed phone and password as entered. The same pair of parameters is
                // built in onEventMainThread for automatic login.
                presenter.login(
                        new CarService("mobile", phoneEdt.getText().toString(), 2),
                        new CarService("password", pswEdt.getText().toString(), 3)
                );
                break;
            default:
                break;
        }
    }

    /**
     * After a register event, logs in at once with the mobile number and password parsed from the
     * event data, so the new user does not retype them.
     */
    @Override
    public void onEventMainThread(EventMessage eventMsg) {
        if (eventMsg != null) {
            if (eventMsg.type == "register") {
                User user = new User(eventMsg.data);
                presenter.login(
                        new CarService("mobile", user.getMobile(), 2),
                        new CarService("password", user.getPassword(), 3)
                );
            }
        }
    }

    /**
     * Each call to finish announces the outcome: LOGIN_SUCCESS with the user's string form when
     * application.user is set, otherwise LOGIN_FAIL with no user data.
     */
    @Override
    public void finish() {
        if (application.user != null) {
            EventBus.getDefault().post(
                    new EventMessage(EventMessage.LOGIN_SUCCESS, application.user.toString()));
        } else {
            EventBus.getDefault().post(
                    new EventMessage(EventMessage.LOGIN_FAIL, ""));
        }
        super.finish();
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.login_activity;
    }

    @Override
    protected String getTitleName() {
        return "";
    }


    /**
     * The user is stored before finish runs, so finish sees a non-null application.user and posts
     * LOGIN_SUCCESS.
     */
    @Override
    public void notifyLoginSuccess(String user) {
        application.user = new User(user);
        finish();
    }

    /**
     * On failure the screen stays open so the user can correct the input.
     */
    @Override
    public void notifyLoginfail() {
        Toast.makeText(this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
    }
}
