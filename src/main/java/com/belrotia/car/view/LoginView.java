/*
 * Form callbacks reporting a login outcome; success carries a user string.
 */
package com.belrotia.car.view;

public interface LoginView extends FormView {

    void notifyLoginSuccess(String user);

    void notifyLoginfail();
}
