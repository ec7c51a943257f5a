package com.belrotia.car.model;

/**
 * A list entry shown as its value and ordered by its sort key (the pinyin of a city name, or
 * "#" for the current city, which sorts before the letters).
 */
public class SortableEntry implements Comparable<SortableEntry> {
	private String sortKey;
	private String value;

	public SortableEntry(String sortKey, String value) {
		this.sortKey = sortKey;
		this.value = value;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int compareTo(SortableEntry another) {
		return sortKey.toUpperCase().compareTo(another.sortKey.toUpperCase());
	}
}
