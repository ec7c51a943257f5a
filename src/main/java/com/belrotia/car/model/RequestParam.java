package com.belrotia.car.model;

/**
 * One field of a request that is sent as it is, unchecked: a CarService of type 0.
 */
public class RequestParam extends CarService {

	public RequestParam(String name, String value) {
		super(name, value);
	}
}
