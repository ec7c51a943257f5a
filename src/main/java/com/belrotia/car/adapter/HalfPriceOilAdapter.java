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

/**
 * Adapter showing one name per ContactInfo; the whole row is clickable.
 */
public class HalfPriceOilAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<ContactInfo> oils;
	OilItemClickListener itemClickListener;
	
	public Object getItem(int paramInt) {
		return getItemByPosition(paramInt);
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
	
	/**
	 * Throws IndexOutOfBoundsException for positions outside the list.
	 */
	public ContactInfo getItemByPosition(int paramInt){
		return (ContactInfo) oils.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public List<ContactInfo> getOils() {
		return oils;
	}

	/**
	 * Stores the reference as given; callers must call notifyDataSetChanged after replacing or
	 * editing it.
	 */
	public void setOils(List<ContactInfo> oils) {
		this.oils = oils;
	}
	
	public View getView(int position, View contextView, ViewGroup group) {
		ViewHolder holder;
		if (contextView == null) {
			contextView = this.inflater.inflate(R.layout.half_price_oil_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) contextView.findViewById(R.id.oil_item_name);
			contextView.setTag(holder);
		}else{
			holder = (ViewHolder)contextView.getTag();
		}
		
		ContactInfo item = getItemByPosition(position);
		holder.nameText.setText(item.getName());
		
		// The listener is rebound on every call so a recycled row reports its current item.
		contextView.setOnClickListener(new HalfPriceOilClickListener(this, item));
		return contextView;
	}

	final class ViewHolder{
		TextView nameText;
	}
	
	public static interface OilItemClickListener{
		public void onClick(ContactInfo item);
	}
}
