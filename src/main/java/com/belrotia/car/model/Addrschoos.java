package com.belrotia.car.model;

import java.io.Serializable;

/**
 * A receiving address: the region chosen in AddressChoose (names and ids of province, city and
 * district), address1 the region as shown, address2 and detailed the street address, and the
 * consignee's name, phone and postal code. Serializable, so screens pass it in an intent.
 */
public class Addrschoos implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String address1;
	private String address2;
	private String detailed;
	private String postalcode;
	private String province;
	private String city;
	private String dist;
	private int province_id;
	private int city_id;
	private int dist_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getDist_id() {
		return dist_id;
	}

	public void setDist_id(int dist_id) {
		this.dist_id = dist_id;
	}
}
