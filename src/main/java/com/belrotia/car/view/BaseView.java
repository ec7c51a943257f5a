package com.belrotia.car.view;

/**
 * common part of all views
 */
public interface BaseView {
}
