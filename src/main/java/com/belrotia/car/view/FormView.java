package com.belrotia.car.view;

public interface FormView extends BaseView {
    void notifyFormVerification(String info);

    void notifyBeginSubmit(String info);

    void notifySubmitFinish(String info);
}
