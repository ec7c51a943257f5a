package com.belrotia.car.model;

/**
 * A half-price oil card: its name, the number to call for it, and its text ("graf", kept as
 * email).
 */
public class ContactInfo {
	private String name;
	private String phone;
	private String email;

	public ContactInfo(String name, String phone, String email) {
		this.name = name;
		this.phone = phone;
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
