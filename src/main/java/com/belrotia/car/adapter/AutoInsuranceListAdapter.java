/*
 * ListView adapter for insurance orders. Each row shows the plate number, the customer mobile, a
 * status line and a three-step progress of yuyue, kefu and anzhuang check boxes, chosen from the
 * item's numeric status. The list starts empty. setInsurances swaps in the caller's list by
 * reference, so the view refreshes only after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder kept in each row view's tag.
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

import com.belrotia.car.model.Insurancelist;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class AutoInsuranceListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<Insurancelist> insurances;
	private BeidouNavListAdapter.OnItemClickListener onItemClickListener;
	
	/**
	 * Starts with an empty list, so getCount returns 0 before any data is set.
	 */
	public AutoInsuranceListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.insurances = new ArrayList<Insurancelist>();
	}
	
	@Override
	public int getCount() {
		return insurances.size();
	}

	@Override
	public Object getItem(int position) {
		return getInsurance(position);
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException, as the List contract requires.
	 */
	public Insurancelist getInsurance(int position) {
		return this.insurances.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an item when the list changes.
		return position;
	}

	public List<Insurancelist> getInsurances() {
		return insurances;
	}

	public void setInsurances(List<Insurancelist> insurances) {
		this.insurances = insurances;
	}

	public BeidouNavListAdapter.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(BeidouNavListAdapter.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auto_insurance_list_itme, null);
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
			holder.anzhuangText =(TextView)convertView.findViewById(R.id.progress_anzhuang);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		Insurancelist item = getInsurance(position);
		// "".equals is null-safe, so the order of the two checks is harmless; an empty or null
		// plate shows the no-plate text.
		if(!"".equals(item.getPlate_num()) && item.getPlate_num() != null)
			holder.plateText.setText("车牌号码："+item.getPlate_num());
		else
			holder.plateText.setText("车牌号码："+"未上牌");
		holder.numberText.setText("手机号："+item.getCust_mobile());
		String status = item.getStatus_str();
		// Status 0 clears every step and shows the cancelled text. Status 1 to 3 ticks that many
		// steps from the left and shows the completed text; for example, 2 ticks yuyue and kefu
		// but not anzhuang. Any other value changes none of the step views.
		switch (item.getStatus()) {
		case 0:
			holder.anzhuangText.setText("已取消");
			holder.yuyueBar.setChecked(false);
			holder.kefuBar.setChecked(false);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(false);
			
			holder.kefuIcon.setChecked(false);
			holder.anzhuangIcon.setChecked(false);
			break;
		case 1:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(false);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);
			
			holder.kefuIcon.setChecked(false);
			holder.anzhuangIcon.setChecked(false);
			holder.anzhuangText.setText("已完成");
			break;
		case 2:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.anzhuangBar.setChecked(false);
			holder.yuyueIcon.setChecked(true);

			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(false);
			holder.anzhuangText.setText("已完成");
			break;
		case 3:
			holder.yuyueBar.setChecked(true);
			holder.kefuBar.setChecked(true);
			holder.anzhuangBar.setChecked(true);
			holder.yuyueIcon.setChecked(true);
			
			holder.kefuIcon.setChecked(true);
			holder.anzhuangIcon.setChecked(true);
			holder.anzhuangText.setText("已完成");
			break;

		default:
			break;
		}
		// The state line uses the item's status string, apart from the numeric status used above.
		holder.stateText.setText("预约状态："+status);
		return convertView;
	}

	/**
	 * Holds the row views that were looked up, so getView skips findViewById on recycled rows.
	 */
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
		TextView anzhuangText;
		ImageView icon;
	}
}
