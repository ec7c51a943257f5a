package com.belrotia.car.widget;

/**
 * An adapter whose rows are grouped under letters: gives the first row of a letter's group.
 */
public interface SectionIndexer {
	/** The first position under section, or -1 when no row has it. */
	int getPositionForSection(String section);
}
