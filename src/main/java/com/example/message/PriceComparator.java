/*
 * Orders sp objects by getPrice, descending or ascending according to the flag set at
 * construction.
 */
package com.example.message;

import com.example.pop.sp;

import java.util.Comparator;

class PriceComparator implements Comparator {
	final sp_MainActivity activity;
	private final boolean descending;

	PriceComparator(sp_MainActivity activity, boolean descending) {
		this.activity = activity;
		this.descending = descending;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePrice((sp) lhs, (sp) rhs);
	}

	 /**
	  * Prices are scaled by 100 before the int cast, so 3.50 against 3.25 gives 25 rather than 0,
	  * and gaps under 0.01 count as equal.
	  */
	 public int comparePrice(sp
	 product1, sp product2) {
		// 降序
		if (descending)
			return (int) (product2.getPrice() * 100.0 - product1.getPrice() * 100.0);
		else
			// 升序
			return (int) (product1.getPrice() * 100.0 - product2.getPrice() * 100.0);
	}
}
