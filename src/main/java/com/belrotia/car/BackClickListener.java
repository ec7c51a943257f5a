/*
 * Closes the given activity on click; BaseActivity attaches it to the back image of its title bar.
 */
package com.belrotia.car;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final BaseActivity activity;
	
	BackClickListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
