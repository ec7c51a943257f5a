/*
 * Adapter for an alphabetic city list with section headers and a letter index. setCities stores
 * the list and builds indexMap from the first letters of the sort keys, and getPositionForSection
 * reads that map to turn a letter into a row. getView shows a header above a row whenever its
 * first letter differs from the previous row's. The entry keyed "#" holds the current city:
 * markCurrentCity writes the city into it, and its header shows the current-city label instead of
 * "#".
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotia.car.model.SortableEntry;
import com.belrotia.car.widget.SectionIndexer;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySelectorAdapter extends BaseAdapter implements SectionIndexer{

	private final LayoutInflater inflater;
	private Context context;
	private List<SortableEntry> cities;
	/**
	 * Maps each first letter to the first row that has it; each setCities clears and rebuilds it.
	 */
	private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	
	public CitySelectorAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.cities = new ArrayList<SortableEntry>();
	}
	
	/**
	 * Maps each uppercase first letter to its first position in this list, forgetting the last
	 * list's. Null or empty keys are skipped, and
	 * the first position wins. Example: keys "#","A","An","B" give {#:0, A:1, B:3}. Contiguous
	 * sections need the list sorted by key.
	 */
	public void setCities(List<SortableEntry> cities){
		this.cities = cities;
		indexMap.clear();
		for(int i=0;i<this.cities.size(); i++){
			String key = this.cities.get(i).getSortKey();
			if(key != null && !"".equals(key)){
				String s = key.toUpperCase().substring(0, 1);
				if (!indexMap.containsKey(s)) {
					indexMap.put(s, i);
				}
			}
		}
	}
	
	/**
	 * Changes only the first entry keyed "#" or by the current-city label, and does nothing if
	 * none exists. A null sort key throws here, unlike in setCities. The adapter is not notified,
	 * so the row changes on its next bind.
	 */
	public void markCurrentCity(String city){
		for(int i=0;i< this.cities.size(); i++){
			SortableEntry entry = this.cities.get(i);
			if(entry.getSortKey().equals("#") || entry.getSortKey().equals("当前城市")){
				entry.setValue(city);
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	public SortableEntry getCity(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the sort key's hash, so rows that share a key also share an id.
		return this.cities.get(position).getSortKey().hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String section = "";
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.sectionView = (TextView) convertView.findViewById(R.id.tvSection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SortableEntry entry = this.cities.get(position);
		holder.nameView.setText(entry.getValue());
		// Every sort key must be non-empty here, since charAt(0) throws on an empty string.
		char currentLetter = entry.getSortKey().toUpperCase().charAt(0);

        // Example: keys "#","A","An","B" give headers on rows 0, 1 and 3; row 2 hides its header
        // because its letter A matches row 1.
        if (position == 0) {
        	section = String.valueOf(currentLetter);
        	showSection(holder.sectionView, section);
        } else {
            char previousLetter = this.cities.get(position - 1).getSortKey().toUpperCase().charAt(0);
            if (currentLetter != previousLetter) {
            	section = String.valueOf(currentLetter);
                showSection(holder.sectionView, section);
            } else {
                // Set to GONE explicitly, because a recycled row may still show an old header.
                holder.sectionView.setVisibility(View.GONE);
            }
        }
		return convertView;
	}
	
	private void showSection(TextView view, String section){
        view.setVisibility(View.VISIBLE);
        if("#".equals(section))
        	view.setText("当前城市");
        else
        	view.setText(section);
    }
	
	static class ViewHolder {
		TextView nameView;
		TextView sectionView;
	}

	@Override
	public int getPositionForSection(String section) {
		if(indexMap.containsKey(section)){
			return indexMap.get(section);
		}else {
			return -1;
		}
	}
}
