/*
 * Shared form callbacks: a validation error message, plus submit start and finish, each given a
 * request string.
 */
package com.belrotia.car.view;

public interface FormView extends BaseView {
    void notifyFormVerification(String error);

    void notifyBeginSubmit(String request);

    void notifySubmitFinish(String request);
}
