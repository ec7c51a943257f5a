/*
 * Callbacks a presenter calls on the insurance booking screen: city and login checks, prefilling
 * from a User, loaded vouchers, address lists and Insurancelist lists, the outcome of submitting a
 * booking, and a single yxm string. Most results arrive as a success and fail pair, and a failed
 * submit carries an integer code.
 */
package com.belrotia.car.view;

import com.example.pop.Address;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.model.User;
import com.belrotia.car.model.Voucher;

import java.util.List;

public interface AutoInsuranceView extends FormView {
    void notifyNotCity();

    void updateCity(String city);

    void notifyNotCityFail();

    void updateForm(User user);

    void notifyGetInsuranceListSuccess(List<Voucher> data);

    void notifyGetInsuranceListFail();

    void notifyGetaddsInsuranceListSuccess(List<Address> data);

    void notifyGetaddsInsuranceListFail();
    void notifyGetadds1InsuranceListSuccess(List<Address> data);

    void notifyAutoInsuranceSuccess(String orderIds);

    void notifyAutoInsuranceFail( int errorCode);
    void notifyGetInsuranceYxmSuccess(String yxm);
    void notifyGetInsuranceYxmFail();
    void notifyGetYyInsuranceListSuccess(List<Insurancelist> data);
    void notifyGetYyInsuranceListFail();

    void notifyNotLogin();
}
