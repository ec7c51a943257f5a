/*
 * Click handler that applies a price range typed into firstInput and secondInput. It parses both,
 * stores the larger as maxPrice and the smaller as minPrice, rebuilds displayedProducts from
 * allProducts, relabels secondTab, hides filterLayout and calls toggleDropdown with false for
 * thirdTab.
 */
package com.example.message;

import android.view.View;
import android.widget.Toast;

class PriceRangeFilterListener implements View.OnClickListener 
{

	final sp_MainActivity owner;

	PriceRangeFilterListener(sp_MainActivity activity) 
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// Both fields must be filled in, with whole numbers that fit in an int.
		if (!owner.firstInput.getText().toString().equals("")
				&& !owner.secondInput.getText().toString().equals(""))
		{
			int value1, value2;
			try
			{
				// A value outside int range, such as 3000000000, or any non-digit text throws
				// NumberFormatException and ends with a toast.
				value1 = Integer.parseInt(owner.firstInput.getText().toString());
				value2 = Integer.parseInt(owner.secondInput.getText().toString());
			}
			catch (NumberFormatException e)
			{
				Toast.makeText(owner, "请输入正确的价格区间", Toast.LENGTH_SHORT).show();
				return;
			}
			// maxPrice holds the upper bound, minPrice the lower bound
			if (value1 > value2)
			{
				owner.maxPrice = value1;
				owner.minPrice = value2;
			}
			else
			{
				owner.maxPrice = value2;
				owner.minPrice = value1;
			}
			owner.displayedProducts.clear();

			// Filtering starts from allProducts, so a new range replaces the old one rather than
			// narrowing it. Bounds are inclusive: inputs 300 and 100 keep prices 100 through 300.
			for (int i = 0; i < owner.allProducts.size(); i++)
			{
				if (owner.allProducts.get(i).getPrice() <= owner.maxPrice
						&& owner.allProducts.get(i).getPrice() >= owner.minPrice)
				{
					owner.displayedProducts.add(owner.allProducts.get(i));
				}
			}
			owner.productAdapter.notifyDataSetChanged();

			// With 300 and 100 typed in, the label reads 100-300.
			owner.secondTab.setText(new StringBuilder().append(owner.minPrice).append("-")
					.append(owner.maxPrice).toString());

			owner.filterLayout.setVisibility(View.GONE);
			owner.secondTab.setTextColor(0xFFFF5000);

			owner.toggleDropdown(false, owner.thirdTab, owner.dropdownWindow);
		} 
		else 
		{
			Toast.makeText(owner, "请输入完整的区间", Toast.LENGTH_SHORT).show();
		}
	}
}
