package com.example.pop;

import java.util.List;

/**
 * A server reply: its state code and, for GetOrder, the orders.
 */
public class sp3 {
	private String statecode;
	private List<dingdan> data;

	public String getStatecode() {
		return statecode;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public List<dingdan> getData() {
		return data;
	}

	public void setData(List<dingdan> data) {
		this.data = data;
	}
}
