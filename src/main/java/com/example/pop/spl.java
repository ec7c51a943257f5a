package com.example.pop;

import java.util.List;

/**
 * A server reply: its state code and, for GetItems, the products.
 */
public class spl {
	private String statecode;
	private List<sp> data;

	public String getStatecode() {
		return statecode;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public List<sp> getData() {
		return data;
	}

	public void setData(List<sp> data) {
		this.data = data;
	}
}
