package com.belrotia.car.model;

/**
 * One row of a list: a title, a subtitle and a count. A Beidou booking shows its booking number
 * as the title, its plate as the subtitle and its status (0 to 3) as the count.
 */
public class ListItem {
	private String title;
	private String subtitle;
	private int count;

	public ListItem(String title, String subtitle, int count) {
		this.title = title;
		this.subtitle = subtitle;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getCount() {
		return count;
	}
}
