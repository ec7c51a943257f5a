/*
 * Form-screen callbacks reporting a fetched Insurancelist on success, or an integer error code on
 * failure.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.Insurancelist;

public interface AutoGetOrderView extends FormView {
    void notifyAutoGetOrderSuccess(Insurancelist data);
    void notifyAutoGetOrderFail( int errorCode);
}
