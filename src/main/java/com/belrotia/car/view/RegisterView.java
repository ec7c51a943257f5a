/*
 * Form callbacks for code verification and registration; success yields a user id, failure an
 * integer code.
 */
package com.belrotia.car.view;

public interface RegisterView extends FormView {
    void notifyVerifySuccess(String code);

    void notifyVerifyfail();

    void notifyRegisterSuccess(String userId);

    void notifyRegisterfail(int code);
}
