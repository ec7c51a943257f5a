package com.belrotia.car.event;

import com.belrotia.car.model.Addrschoos;

/**
 * Event about a receiving address: "ins_addrs_success" carries the region chosen in
 * AddressChoose, "ins_receiving_success" the address saved in Mall_Receiving_address;
 * "order_pay_success" tells that a shop order was paid.
 */
public class AddressEvent {
	public String type;
	public Addrschoos address;

	public AddressEvent(String type, Addrschoos address) {
		this.type = type;
		this.address = address;
	}
}
