package com.belrotia.car.model;

/**
 * One entry of a user's score history: the module it came from, its date, the quantity gained
 * (positive) or spent (negative), and the user's score after it.
 */
public class Score {
	private String modular;
	private String trade_date;
	private int qty;
	private int current_score;

	public String getModular() {
		return modular;
	}

	public void setModular(String modular) {
		this.modular = modular;
	}

	public String getTrade_date() {
		return trade_date;
	}

	public void setTrade_date(String trade_date) {
		this.trade_date = trade_date;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getCurrent_score() {
		return current_score;
	}

	public void setCurrent_score(int current_score) {
		this.current_score = current_score;
	}
}
