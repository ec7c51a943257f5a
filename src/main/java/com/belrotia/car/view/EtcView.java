/*
 * Form-screen callbacks to prompt for a missing city or login, prefill from a User, and receive a
 * ServiceOrder list and a submit outcome; neither failure carries a code.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.ServiceOrder;
import com.belrotia.car.model.User;

import java.util.List;

public interface EtcView extends FormView {
    void notifyNotCity();

    void updateCity(String city);

    void updateForm(User user);

    void notifyGetETCListSuccess(List<ServiceOrder> list);

    void notifyGetETCListFail();

    void notifySubmitSuccess();

    void notifySubmitFail();

    void notifyNotLogin();
}
