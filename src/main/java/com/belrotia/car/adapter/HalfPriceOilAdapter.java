/*
 * List adapter that shows each contact entry's name in a one-line row and reports row taps.
 * Binding reuses a cached TextView through the ViewHolder tag, and each bind installs a
 * HalfPriceOilClickListener holding that row's entry, which forwards it to the registered
 * OilItemClickListener.
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotia.car.model.ContactInfo;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class HalfPriceOilAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<ContactInfo> oils;
	/**
	 * Package-private so HalfPriceOilClickListener can read it when a row is tapped; null leaves
	 * taps unhandled.
	 */
	OilItemClickListener itemClickListener;
	
	public Object getItem(int position) {
		return getItemByPosition(position);
	}

	public HalfPriceOilAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.oils = new ArrayList<ContactInfo>();
	}
	
	public OilItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(OilItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getCount() {
		return this.oils.size();
	}
	
	public ContactInfo getItemByPosition(int position){
		return oils.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public List<ContactInfo> getOils() {
		return oils;
	}

	/**
	 * Keeps the given list itself and does not notify the view; call notifyDataSetChanged after
	 * replacing it.
	 */
	public void setOils(List<ContactInfo> oils) {
		this.oils = oils;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.half_price_oil_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.oil_item_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		ContactInfo item = getItemByPosition(position);
		holder.nameText.setText(item.getName());
		
		// The whole row is clickable, and the listener is rebuilt on each bind so a recycled row
		// reports its current entry.
		convertView.setOnClickListener(new HalfPriceOilClickListener(this, item));
		return convertView;
	}

	final class ViewHolder{
		TextView nameText;
	}
	
	public static interface OilItemClickListener{
		public void onClick(ContactInfo item);
	}
}
