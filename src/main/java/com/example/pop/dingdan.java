/*
 * Carries one order of the points shop as a plain bean. Every field has a getter that returns it
 * and a setter that stores it as given, with no checks, no conversions and no field worked out
 * from another. Because the class is Serializable, a whole order can be put into an Intent extra
 * or a Bundle and read back on another screen. sp3 holds a list of these as the data of its reply.
 */
package com.example.pop;

import java.io.Serializable;

/**
 * An order of the points shop: what dan fills in, InsertOrder stores and GetOrder lists.
 * status: 0 waiting for payment, 1 paid, 2 shipped, 3 done, 4 closed, 5 cancelled; sales_model
 * 0 and 2 are priced in money, 1 in points; pay_type 0 points, 1 cash.
 */
public class dingdan implements Serializable {
	/**
	 * The order number is kept as a String exactly as set; nothing here creates it, formats it or
	 * checks that it is unique.
	 */
	private String order_num;
	private int item_id;
	private String item_name;
	/**
	 * price is a double and score is an int. Which of the two an order is charged in follows
	 * sales_model, as the class comment sets out; nothing here clears the other one.
	 */
	private double price;
	private int score;
	/**
	 * The totals are kept as set. Nothing here recomputes qty_sum, amt_sum or score_sum from
	 * price, score or quantity, so a caller that changes one of these values must update the
	 * matching total itself.
	 */
	private int qty_sum;
	private double amt_sum;
	private int score_sum;
	private double cash_equal;
	private int sales_model;
	private int pay_type;
	/**
	 * status and status_str are independent fields. setStatus does not update status_str, so a
	 * screen that shows status_str shows whatever text was stored with it, even after status
	 * changes.
	 */
	private int status;
	private String status_str;
	private String pic_url;
	private String name;
	private String mobile;
	private String post_code;
	/**
	 * The province, city and district ids are ints that stay 0 until they are set. Nothing here
	 * checks that the district lies inside the city or the city inside the province.
	 */
	private int province_id;
	private int city_id;
	private int dist_id;
	private String address;
	private String address2;
	private String logis_com;
	private String logis_num;
	/**
	 * The timestamps are kept as unparsed Strings. A stage that was never filled in stays null, so
	 * callers must handle null before they show or compare one.
	 */
	private String create_time;
	private String pay_time;
	private String close_time;
	private String finished_time;
	private String userid;
	private String user_ip;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getQty_sum() {
		return qty_sum;
	}

	public void setQty_sum(int qty_sum) {
		this.qty_sum = qty_sum;
	}

	public double getAmt_sum() {
		return amt_sum;
	}

	public void setAmt_sum(double amt_sum) {
		this.amt_sum = amt_sum;
	}

	public int getScore_sum() {
		return score_sum;
	}

	public void setScore_sum(int score_sum) {
		this.score_sum = score_sum;
	}

	public double getCash_equal() {
		return cash_equal;
	}

	public void setCash_equal(double cash_equal) {
		this.cash_equal = cash_equal;
	}

	public int getSales_model() {
		return sales_model;
	}

	public void setSales_model(int sales_model) {
		this.sales_model = sales_model;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatus_str() {
		return status_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getLogis_com() {
		return logis_com;
	}

	public void setLogis_com(String logis_com) {
		this.logis_com = logis_com;
	}

	public String getLogis_num() {
		return logis_num;
	}

	public void setLogis_num(String logis_num) {
		this.logis_num = logis_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getClose_time() {
		return close_time;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

	public String getFinished_time() {
		return finished_time;
	}

	public void setFinished_time(String finished_time) {
		this.finished_time = finished_time;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUser_ip() {
		return user_ip;
	}

	public void setUser_ip(String user_ip) {
		this.user_ip = user_ip;
	}
}
