/*
 * Form-screen callback that receives a loaded list of name-value entries.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.NameValue;

import java.util.List;

public interface AdView extends FormView {
    void notifyGetAdSuccess(List<NameValue> list);

}
