package com.belrotia.car.model;

import java.io.Serializable;

/**
 * One insurance booking and its order, as the server sends it. status (0 cancelled, 1 to 3 the
 * steps done) and status_str describe the booking; orderstatus says what is due (2 a deposit, 3
 * the rest after the deposit, 4 the full amount) and paystatus whether it is paid (1) or not (0).
 * Serializable, so the detail can hand it to the payment screen.
 */
public class Insurancelist implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appoint_id;
	private String plate_num;
	private String cust_name;
	private String cust_mobile;
	private int status;
	private String status_str;
	private int orderstatus;
	private int paystatus;
	private double amt;
	private double deposit;
	private double payable;
	private String pay_date;
	private String kind_str;
	private String panic_code;
	private String driv_lic;
	private String iden_id;
	private String iden_id1;
	private String insu_pol;
	private String remNum;

	public String getAppoint_id() {
		return appoint_id;
	}

	public String getPlate_num() {
		return plate_num;
	}

	public String getCust_name() {
		return cust_name;
	}

	public String getCust_mobile() {
		return cust_mobile;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_str() {
		return status_str;
	}

	public int getOrderstatus() {
		return orderstatus;
	}

	public int getPaystatus() {
		return paystatus;
	}

	public double getAmt() {
		return amt;
	}

	public double getDeposit() {
		return deposit;
	}

	public double getPayable() {
		return payable;
	}

	public String getPay_date() {
		return pay_date;
	}

	public String getKind_str() {
		return kind_str;
	}

	public String getPanic_code() {
		return panic_code;
	}

	public String getDriv_lic() {
		return driv_lic;
	}

	public String getIden_id() {
		return iden_id;
	}

	public String getIden_id1() {
		return iden_id1;
	}

	public String getInsu_pol() {
		return insu_pol;
	}

	/** The order's trade number, under which it is paid. */
	public String getRemNum() {
		return remNum;
	}
}
