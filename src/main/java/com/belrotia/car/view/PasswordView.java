/*
 * Form callbacks for code verification, passing the code on success, and password-change results.
 */
package com.belrotia.car.view;

public interface PasswordView extends FormView {
    void notifyVerifySuccess(String code);

    void notifyVerifyfail();

    void notifyChangePwdSuccess();

    void notifyChangePwdfail();
}
