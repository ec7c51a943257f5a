/*
 * Lets the user pick a city from a sorted list, with a section bar for jumping through it, and
 * stores the choice. Tapping an entry sets application.cityName at once and asks the presenter to
 * save it; notifySaveCityFinish then closes the screen. A "city" event updates both the stored
 * name and the highlighted row. finish posts "city_fail" whenever no usable city is set.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotia.car.BaseActivity;
import com.belrotia.car.adapter.CitySelectorAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.SortableEntry;
import com.belrotia.car.presenter.CitySelectorPresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.view.CityListView;
import com.belrotia.car.widget.SectionBar;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class CitySelectorActivity extends BaseActivity<CitySelectorPresenter> implements CityListView{
	
	private ListView lvCity;
	
	private SectionBar sbCity;
	
	CitySelectorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    lvCity = (ListView) this.findViewById(R.id.lvCity);
	    sbCity = (SectionBar) this.findViewById(R.id.sbCity);
	    adapter = new CitySelectorAdapter(this);
        lvCity.setAdapter(adapter);
        sbCity.setListView(lvCity);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(adapter!=null){
					SortableEntry entry = adapter.getCity(position);
					if(entry!=null){
						// Setting the name before saving means that finish, reached through
						// notifySaveCityFinish, sees a valid name and posts no failure.
						CitySelectorActivity.this.application.cityName=entry.getValue();
						presenter.saveCity(entry.getValue());
					}
					
				}
			}
		});
	   presenter.loadCities();
	}
	
	@Override
	protected CitySelectorPresenter getPresenter() {
		return new CitySelectorPresenter(this);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.city_activity;
	}

	@Override
	protected String getTitleName() {
		return "选择城市";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void updateCityListView(List<SortableEntry> entries,String city) {
		// Sorts in place by SortableEntry's natural order, which also reorders the caller's list,
		// before the adapter receives it.
		Collections.sort(entries);
		if(adapter!=null){
			adapter.setCities(entries);
			adapter.markCurrentCity(city);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void notifySaveCityFinish(String city) {
		this.finish();
	}
	
	

	@Override
	public void finish() {
		// no usable city yet: tell listeners the city selection failed
		if(this.application.cityName==null||"".equals(this.application.cityName)||this.application.cityName.equals("定位中")){
			EventBus.getDefault().post(new EventMessage("city_fail",""));
		}
		super.finish();
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		if(msg!=null&&msg.type=="city"){
			if(adapter!=null){
				// The stored name is updated only when the adapter exists, but the log line below
				// runs either way.
				this.application.cityName=msg.data;
				adapter.markCurrentCity(msg.data);
				adapter.notifyDataSetChanged();
			}
			Logger.logInfo("update city name :"+msg.data);
		}
		
	}


	
	

}
