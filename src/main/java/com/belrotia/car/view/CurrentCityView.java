/*
 * Location callbacks plus one reporting the resolved current city name.
 */
package com.belrotia.car.view;

public interface CurrentCityView extends LocationView {
    void notifyCurrentCity(String city);
}
