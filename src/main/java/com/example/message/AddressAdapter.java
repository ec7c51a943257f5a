/*
 * Supplies Address objects as rows for a list or spinner, each row showing only the entry's name.
 * AddressHandler builds one of these adapters for each region level and sets it on dan's province,
 * town or area spinner.
 */
package com.example.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pop.Address;
import com.belrotia.carfamily.R;

import java.util.List;

/**
 * 自定义Adapter
 */
public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Address> addresses;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Address itself, which the selection listeners cast back so they can read its
		// id.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row with no parent and sets only the name text.
		convertView = inflater.inflate(R.layout.itmes, null);
		TextView txtView = (TextView) convertView.findViewById(R.id.itme);
		txtView.setText(addresses.get(position).getName());
		return convertView;
	}
}
