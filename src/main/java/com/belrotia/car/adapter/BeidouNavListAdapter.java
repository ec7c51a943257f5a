/*
 * ListView adapter for installation orders. Each row shows the item's subtitle as the plate
 * number, its title as the order number, a status label, a delete icon and a three-step yuyue,
 * kefu and anzhuang progress picked from the item's count. A tap on the delete icon goes to a
 * BeidouNavClickListener built with this adapter, the item and its position.
 * setOnItemClickListener stores the callback of the nested OnItemClickListener type, and
 * getOnItemClickListener exposes it.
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

import com.belrotia.car.model.ListItem;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class BeidouNavListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<ListItem> orders;
	/**
	 * Package-private, and null until setOnItemClickListener is called.
	 */
	OnItemClickListener onItemClickListener;
	
	public BeidouNavListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		// Starts empty, so getCount returns 0 before setOrders is called.
		this.orders = new ArrayList<ListItem>();
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	public ListItem getOrder(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an item when the list changes.
		return position;
	}

	public List<ListItem> getOrders() {
		return orders;
	}

	/**
	 * Replaces the list by reference without telling the view, so a refresh needs
	 * notifyDataSetChanged.
	 */
	public void setOrders(List<ListItem> orders) {
		this.orders = orders;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.beidou_progress_list_item, null);
			holder = new ViewHolder();
			holder.yuyueBar = (CheckBox)convertView.findViewById(R.id.progress_yuyue_bar);
			holder.kefuBar = (CheckBox)convertView.findViewById(R.id.progress_kefu_bar);
			holder.anzhuangBar = (CheckBox)convertView.findViewById(R.id.progress_anzhuang_bar);
			
			holder.yuyueIcon = (CheckBox)convertView.findViewById(R.id.progress_yuyue_icon);
			holder.kefuIcon = (CheckBox)convertView.findViewById(R.id.progress_kefu_icon);
			holder.anzhuangIcon = (CheckBox)convertView.findViewById(R.id.progress_anzhuang_icon);
			
			holder.plateText = (TextView)convertView.findViewById(R.id.progress_plate);
			holder.numberText = (TextView)convertView.findViewById(R.id.progress_number);
			holder.stateText = (TextView)convertView.findViewById(R.id.progress_state);
			holder.deleteButton = (ImageView)convertView.findViewById(R.id.progress_delete);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		ListItem item = getOrder(position);
		holder.plateText.setText("车牌号码："+item.getSubtitle());
		holder.numberText.setText("订单号码："+item.getTitle());
		// Count 0 keeps this booking label, and so does any count the switch does not list.
		String status = "预约安装";
		// Count 0 ticks only yuyue. Counts 1 and 2 both tick yuyue and kefu and show the
		// in-progress label. Count 3 ticks all three steps and shows the success label. Other
		// values leave the check boxes as they are.
		switch (item.getCount()) {
		case 0:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(false);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);
			
			holder.kefuIcon.setChecked(false);
			holder.anzhuangIcon.setChecked(false);
			break;
		case 1:
		case 2:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);

			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(false);
			status = "正在办理";
			break;
		case 3:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.anzhuangBar.setChecked(true);
			holder.yuyueIcon.setChecked(true);
			
			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(true);
			status = "安装成功";
			break;

		default:
			break;
		}
		holder.stateText.setText("预约安装状态："+status);
		// A new listener is made on every bind, so a recycled row acts on the item it shows now,
		// with that item's position.
		holder.deleteButton.setOnClickListener(new BeidouNavClickListener(BeidouNavListAdapter.this, item, position));
		return convertView;
	}

	final class ViewHolder{
		CheckBox yuyueBar;
		CheckBox kefuBar;
		CheckBox anzhuangBar;
		
		CheckBox yuyueIcon;
		CheckBox kefuIcon;
		CheckBox anzhuangIcon;
		
		TextView plateText;
		TextView numberText;
		TextView stateText;
		ImageView deleteButton;
	}
	
	// 内部接口定义
	public interface OnItemClickListener{
		/**
		 * Receives the clicked item and its position in the adapter's list.
		 */
		void onClick(ListItem item, int position);
	}
}
