/*
 * Click handler for BaseFragment's city area; it asks Navigator to open the city selector from the
 * fragment's host activity.
 */
package com.belrotia.car;

import android.view.View;

import com.belrotia.car.util.Navigator;

class CityButtonListener implements View.OnClickListener{
	final BaseFragment fragment;
	
	CityButtonListener(BaseFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.startCitySelectorActivity(fragment.getActivity());
	}

}
