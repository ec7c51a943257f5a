/*
 * List adapter that shows service orders as progress rows with four stages. Each bind fills a row
 * from the order at that position: the plate, the title and address, then the stage bars and icons
 * checked by the order's status, and the matching state label. Taps on the delete icon go through
 * EtcClickListener to the registered EtcItemClickListener with the order and its position.
 * setItems does not notify the view, so a refresh must follow it.
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotia.car.model.ServiceOrder;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class ETCListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<ServiceOrder> items;
	/**
	 * Package-private so EtcClickListener can read it at click time; null means taps on the delete
	 * icon are ignored.
	 */
	EtcItemClickListener itemClickListener;
	
	public Object getItem(int position) {
		return getItemByPosition(position);
	}

	public ETCListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<ServiceOrder>();
	}

	public int getCount() {
		return this.items.size();
	}
	
	public ServiceOrder getItemByPosition(int position){
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public EtcItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(EtcItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public List<ServiceOrder> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up here on the
	 * next bind.
	 */
	public void setItems(List<ServiceOrder> items) {
		this.items = items;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First use of a row inflates the layout and caches all twelve child views in a ViewHolder
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.etc_progress_list_item, null);
			holder = new ViewHolder();
			holder.yuyueBar = (CheckBox) convertView.findViewById(R.id.progress_yuyue_bar);
			holder.kefuBar = (CheckBox) convertView.findViewById(R.id.progress_kefu_bar);
			holder.anzhuangBar = (CheckBox) convertView.findViewById(R.id.progress_anzhuang_bar);
			holder.shenheBar = (CheckBox) convertView.findViewById(R.id.progress_shenhe_bar);
			holder.yuyueIcon = (CheckBox) convertView.findViewById(R.id.progress_yuyue_icon);
			holder.kefuIcon = (CheckBox) convertView.findViewById(R.id.progress_kefu_icon);
			holder.anzhuangIcon = (CheckBox) convertView.findViewById(R.id.progress_anzhuang_icon);
			holder.shenheIcon = (CheckBox) convertView.findViewById(R.id.progress_shenhe_icon);
			holder.plateText = (TextView) convertView.findViewById(R.id.progress_plate);
			holder.numberText = (TextView) convertView.findViewById(R.id.progress_number);
			holder.stateText = (TextView) convertView.findViewById(R.id.progress_state);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.progress_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		ServiceOrder item = getItemByPosition(position);
		// The empty-string check comes first so a null plate does not throw; null and empty both
		// show the fallback text.
		if(!"".equals(item.getPlateNum()) && item.getPlateNum() != null){
			holder.plateText.setText("车牌号码：" + item.getPlateNum());
		}else{
			holder.plateText.setText("车牌号码：未上牌");
		}
		
		holder.numberText.setText(item.getTitle() + "\u3000" + item.getAddress() + "审理");
		// Label kept when the status matches none of the four cases below.
		String state = "申请受理";
		// Stages fill cumulatively in the order yuyue, kefu, shenhe, anzhuang: status n checks the
		// first n+1 bars and icons and unchecks the rest. For example, status 2 checks yuyue, kefu
		// and shenhe, leaves anzhuang unchecked, and labels the row 审核中. Each case sets all eight
		// boxes because the row may be a recycled view still holding another order's state.
		switch(item.getStatus()){
		case 0:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(false);
			holder.shenheBar.setChecked(false);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);
			holder.kefuIcon.setChecked(false);
			holder.anzhuangIcon.setChecked(false);
			holder.shenheIcon.setChecked(false);
			break;
		case 1:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.shenheBar.setChecked(false);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);
			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(false);
			holder.shenheIcon.setChecked(false);
			state = "客服联系";
			break;
		case 2:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.shenheBar.setChecked(true);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);
			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(false);
			holder.shenheIcon.setChecked(true);
			state = "审核中";
			break;
		case 3:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.shenheBar.setChecked(true);
			holder.anzhuangBar.setChecked(true);
			holder.yuyueIcon.setChecked(true);
			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(true);
			holder.shenheIcon.setChecked(true);
			state = "办理成功";
			break;
		}
		holder.stateText.setText("办理状态：" + state);
		
		// A new listener is bound on every bind so a recycled row reports the order and position
		// it now shows, not the ones it was first built for.
		holder.deleteIcon.setOnClickListener(new EtcClickListener(this, item, position));
		
		return convertView;
	}

	final class ViewHolder{
		CheckBox yuyueBar;
		CheckBox kefuBar;
		CheckBox anzhuangBar;
		CheckBox shenheBar;
		CheckBox yuyueIcon;
		CheckBox kefuIcon;
		CheckBox anzhuangIcon;
		CheckBox shenheIcon;
		TextView plateText;
		TextView numberText;
		TextView stateText;
		ImageView deleteIcon;
	}
	
	/**
	 * Receives the order and its adapter position when a row's delete icon is tapped.
	 */
	public static interface EtcItemClickListener{
		public void onClick(ServiceOrder item,int position);
	}

}
