package com.belrotia.car.model;

/**
 * One ETC application as the server lists it: its id, the plate (empty before the car is plated),
 * a title, an address and its status (0 to 3).
 */
public class ServiceOrder {
	private String id;
	private String plateNum;
	private String title;
	private String address;
	private int status;

	public ServiceOrder(String id, String plateNum, String title, String address, int status) {
		this.id = id;
		this.plateNum = plateNum;
		this.title = title;
		this.address = address;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public int getStatus() {
		return status;
	}
}
