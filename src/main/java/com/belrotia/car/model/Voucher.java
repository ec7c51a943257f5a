package com.belrotia.car.model;

/**
 * An insurer that takes bookings in a city, as the server lists it: its id (sent back with the
 * booking), its name and a description of its offer.
 */
public class Voucher {
	private int id;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
