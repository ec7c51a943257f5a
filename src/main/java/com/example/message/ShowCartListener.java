package com.example.message;

import android.view.View;

class ShowCartListener implements View.OnClickListener 
{
	final sp_MainActivity owner;

	ShowCartListener(sp_MainActivity sp_MainActivity) 
	{
		super();
		owner = sp_MainActivity;
	}

	@Override
	public void onClick(View paramView) 
	{
		// Passes the click to owner.openOrder. The clicked view is not used.
		owner.openOrder();
	}
}
