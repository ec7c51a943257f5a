/*
 * Grid adapter over a fixed array of 31 province abbreviations, one Button per cell. Each bind
 * sets the button's text and attaches a ProvinceClickListener holding that string, which passes it
 * to the ProvinceSelectedListener set through setClickListener.
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belrotia.car.widget.ProvincePlateDialog;
import com.belrotia.carfamily.R;

public class ProvincePlateAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so ProvinceClickListener can read it at tap time; null leaves taps logged
	 * but unhandled.
	 */
	ProvincePlateDialog.ProvinceSelectedListener clickListener;
	/**
	 * Fixed list; its length of 31 is the cell count and its order is the grid order.
	 */
	private String[] provinces = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
			"鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
	
	public Object getItem(int position) {
		return getProvince(position);
	}

	public ProvincePlateAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public ProvincePlateDialog.ProvinceSelectedListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(ProvincePlateDialog.ProvinceSelectedListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getCount() {
		return this.provinces.length;
	}
	
	public String getProvince(int position){
		return provinces[position];
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.province_plate_grid_item, null);
			holder = new ViewHolder();
			holder.button = (Button) convertView.findViewById(R.id.plate_item_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String province = getProvince(position);
		holder.button.setText(province);
		
		// Set on the button rather than the cell, and rebuilt on each bind so a recycled cell
		// reports its current province.
		holder.button.setOnClickListener(new ProvinceClickListener(this, province));
		
		return convertView;
	}

	final class ViewHolder{
		Button button;
	}

}
