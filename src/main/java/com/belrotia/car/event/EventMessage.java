/*
 * Message posted on the default EventBus: type holds one of the string constants below, and data
 * carries an optional payload. For example, for CITY the payload is the new city name, which
 * BaseFragment shows and stores.
 */
package com.belrotia.car.event;

public class EventMessage {

	public static final String CITY = "city";
	public static final String CITY_FAIL = "city_fail";
	
	public static final String REGISTER = "register";
	
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGIN_FAIL = "login_fail";
	
	public static final String BEIDOU_SUBMIT_SUCCESS = "beidou_submit_success";
	public static final String BEIDOU_SUBMIT_DONE = "beidou_submit_success";
	
	public static final String INS_SUBMIT_SUCCESS = "ins_submit_success";
	public static final String INS_PAY_SUCCESS = "ins_pay_success";
	public static final String INS_PAY_FAIL = "ins_pay_fail";
	
	public String type;
	public String data;
	
	public EventMessage(String type, String data){
		this.type = type;
		this.data = data;
	}
}
