/*
 * Click handler that only calls openOrder on the sp_MainActivity passed to its constructor.
 */
package com.example.message;

import android.view.View;

class ShowCartListener implements View.OnClickListener 
{
	final sp_MainActivity owner;

	ShowCartListener(sp_MainActivity activity) 
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.openOrder();
	}
}
