/*
 * List adapter for score records: each row shows the record's getModular text, its trade date and
 * its signed quantity.
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotia.car.model.Score;
import com.belrotia.carfamily.R;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	Context context;
	List<Score> scores;

	public ScoreListAdapter(Context context, List<Score> scores) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call, so no ViewHolder is
		// needed.
		convertView = inflater.inflate(R.layout.score_list_item, null);
		TextView access = (TextView) convertView.findViewById(R.id.tv_score_access);
		TextView price = (TextView) convertView.findViewById(R.id.tv_score_pirce);
		TextView time = (TextView) convertView.findViewById(R.id.tv_score_time);
		access.setText(scores.get(position).getModular());
		time.setText(scores.get(position).getTrade_date());
		// Positive quantities get a plus sign and green; zero and negative values show as they are
		// in red. For example 5 shows "+5" in green, -3 shows "-3" in red and 0 shows "0" in red.
		if (scores.get(position).getQty() > 0) {
			price.setText("+" + scores.get(position).getQty());
			price.setTextColor(0xFF73C910);
		} else {
			price.setText("" + scores.get(position).getQty());
			price.setTextColor(0xFFF00000);
		}
		return convertView;
	}

}
