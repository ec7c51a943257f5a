/*
 * Form-screen callbacks receiving an ad image as a Bitmap, a list of contact entries, a single
 * NameValue entry and an appointment submit outcome, plus a prompt when no user is logged in.
 */
package com.belrotia.car.view;

import android.graphics.Bitmap;

import com.belrotia.car.model.ContactInfo;
import com.belrotia.car.model.NameValue;

import java.util.List;

public interface HalfPriceOilView extends FormView {
    void updateAdImage(Bitmap bitmap);
    void notifyGetHalfPriceOilListSuccess(List<ContactInfo> list);

    void notifyGetHalfPriceOilListFail();
    void notifyNotLogin();
    void notifysubmitAppointmentSuccess();
    void notifysubmitAppointmentFail();
    void notifyGetAdSuccess(NameValue data);
}
