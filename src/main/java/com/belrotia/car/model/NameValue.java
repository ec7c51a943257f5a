package com.belrotia.car.model;

/**
 * A name and its value; for an ad the name is the image's address and the value its link.
 */
public class NameValue {
	private String name;
	private String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
