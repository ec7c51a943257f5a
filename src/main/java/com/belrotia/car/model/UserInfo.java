package com.belrotia.car.model;

/**
 * The buyer of an order as the order screens hold it; they keep one field of this type and read
 * nothing from it.
 */
public class UserInfo {
}
