/*
 * Form-screen callbacks to prompt for a missing city or login, prefill from a city and a User, and
 * receive the ListItem list and submit outcomes, whose failures carry integer codes.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.ListItem;
import com.belrotia.car.model.User;

import java.util.List;

public interface BeidouView extends FormView {
    void notifyNotCity();

    void updateCity(String city);

    void updateForm(User user);

    void notifyGetBeidouListSuccess(List<ListItem> list);

    void notifyGetBeidouListFail(int errorCode);

    void notifySubmitSuccess();

    void notifySubmitFail(int errorCode);

    void notifyNotLogin();
}
