package com.example.pop;

/**
 * A region of GetAddr: a province, a city or a district, with its id, which is the parent id of
 * the regions under it.
 */
public class Address {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
