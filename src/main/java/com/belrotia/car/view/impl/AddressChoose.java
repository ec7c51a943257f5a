/*
 * Walks a three-level region tree through AddressPresenter2. getRegions(id, level) asks for one
 * level, and notifyRegions shows that list and records its level, so each tap reads the stored
 * level to decide whether to go deeper or finish. The Addrschoos object fills up as the user goes
 * down: province first, then city, then district.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.event.AddressEvent;
import com.belrotia.car.model.Addrschoos;
import com.belrotia.car.presenter.AddressPresenter2;
import com.example.message.AddressAdapter;
import com.example.pop.Address;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Region chooser: lists the provinces, then the chosen province's cities, then the chosen city's
 * districts. Choosing a district posts AddressEvent "ins_addrs_success" with the three names and
 * ids, and closes.
 */
public class AddressChoose extends FormActivity<AddressPresenter2> implements
		AddressPresenter2.RegionView, AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * Set from each reply, not on tap, so a tap made while the next level is loading still acts on
	 * the list that is shown.
	 */
	int level;
	Addrschoos addrschoos = new Addrschoos();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		// Starts at level 1, the provinces; the first argument is the parent id, as in the later
		// calls.
		presenter.getRegions(1, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Address region = (Address) parent.getItemAtPosition(position);
		if (level == 1) {
			addrschoos.setProvince(region.getName());
			addrschoos.setProvince_id(region.getId());
			presenter.getRegions(region.getId(), 2);
		} else if (level == 2) {
			addrschoos.setCity(region.getName());
			addrschoos.setCity_id(region.getId());
			presenter.getRegions(region.getId(), 3);
		} else {
			addrschoos.setDist(region.getName());
			addrschoos.setDist_id(region.getId());
			// The event carries the same Addrschoos object that was filled step by step above.
			EventBus.getDefault().post(new AddressEvent("ins_addrs_success", addrschoos));
			finish();
		}
	}

	@Override
	public void notifyRegions(int level, List<Address> regions) {
		this.level = level;
		listView.setAdapter(new AddressAdapter(this, regions));
	}

	@Override
	public void notifyRegionsFail() {
		Toast.makeText(this, "地区获取失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected AddressPresenter2 getPresenter() {
		return new AddressPresenter2(this);
	}

	@Override
	protected int getlayoutResID() {
		return android.R.layout.list_content;
	}

	@Override
	protected String getTitleName() {
		return "选择地区";
	}
}
