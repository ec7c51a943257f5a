/*
 * Click listener that closes the sp_MainActivity it was built with by calling finish.
 */
package com.example.message;

import android.view.View;

class BackListener implements View.OnClickListener
{
	final sp_MainActivity owner;

	BackListener(sp_MainActivity activity) 
	{
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}
}
