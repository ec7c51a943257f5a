package com.example.pop;

import java.util.List;

/**
 * A server reply: its state code and, for GetAddr, the regions.
 */
public class sp2 {
	private String statecode;
	private List<Address> data;

	public String getStatecode() {
		return statecode;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public List<Address> getData() {
		return data;
	}

	public void setData(List<Address> data) {
		this.data = data;
	}
}
