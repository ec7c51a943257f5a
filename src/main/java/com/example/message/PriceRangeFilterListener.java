package com.example.message;

import android.view.View;
import android.widget.Toast;

class PriceRangeFilterListener implements View.OnClickListener 
{

	final sp_MainActivity owner;

	PriceRangeFilterListener(sp_MainActivity sp_MainActivity) 
	{
		super();
		owner = sp_MainActivity;
	}

	@Override
	public void onClick(View paramView) 
	{
		// Both fields must be filled in, with whole numbers that fit in an int.
		if (!owner.firstInput.getText().toString().equals("")
				&& !owner.secondInput.getText().toString().equals(""))
		{
			int value1, value2;
			try
			{
				value1 = Integer.parseInt(owner.firstInput.getText().toString());
				value2 = Integer.parseInt(owner.secondInput.getText().toString());
			}
			catch (NumberFormatException e)
			{
				Toast.makeText(owner, "请输入正确的价格区间", 0).show();
				return;
			}
			// sortType holds the upper bound, filterType the lower bound
			if (value1 > value2)
			{
				owner.sortType = value1;
				owner.filterType = value2;
			}
			else
			{
				owner.sortType = value2;
				owner.filterType = value1;
			}
			owner.displayedProducts.clear();

			// Both bounds are inclusive. Entering 100 and 50 in either order keeps prices 50
			// through 100.
			for (int i = 0; i < owner.allProducts.size(); i++)
			{
				if (owner.allProducts.get(i).getPrice() <= owner.sortType
						&& owner.allProducts.get(i).getPrice() >= owner.filterType)
				{
					owner.displayedProducts.add(owner.allProducts.get(i));
				}
			}
			owner.productAdapter.notifyDataSetChanged();

			owner.secondTab.setText(new StringBuilder().append(owner.filterType).append("-")
					.append(owner.sortType).toString());

			// 8 is View.GONE.
			owner.filterLayout.setVisibility(8);
			owner.secondTab.setTextColor(-45056);

			owner.toggleDropdown(false, owner.thirdTab, owner.dropdownWindow);
		} 
		else 
		{
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(owner, "请输入完整的区间", 0).show();
		}
	}
}
