package com.example.message;

import android.view.View;

class BackListener implements View.OnClickListener
{
	final sp_MainActivity owner;

	BackListener(sp_MainActivity sp_MainActivity) 
	{
		super();
		owner = sp_MainActivity;
	}

	@Override
	public void onClick(View paramView) 
	{
		// Finishes sp_MainActivity, which returns to whatever started it.
		owner.finish();
	}
}
