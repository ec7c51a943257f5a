package com.belrotia.car.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrotia.car.model.RequestParam;
import com.belrotia.car.view.FormView;
import com.example.pop.Address;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the regions under one region from GetAddr: the provinces under region 1, then a
 * province's cities, then a city's districts.
 */
public class AddressPresenter2 extends FormPresenter<AddressPresenter2.RegionView> {

	/** A screen that shows one level of regions. */
	public interface RegionView extends FormView {
		void notifyRegions(int level, List<Address> regions);

		void notifyRegionsFail();
	}

	private int level;

	public AddressPresenter2(Context context) {
		super(context);
	}

	/** Loads the regions whose parent is parentId; level 1 are provinces, 2 cities, 3 districts. */
	public void getRegions(int parentId, int level) {
		this.level = level;
		submit("GetAddr", new RequestParam("p_id", parentId + ""));
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		JSONArray data = result.optJSONArray("data");
		if (data == null) {
			view.notifyRegionsFail();
		} else {
			view.notifyRegions(level, JSON.parseArray(data.toString(), Address.class));
		}
	}

	@Override
	protected void onFail(String request, int code) {
		view.notifyRegionsFail();
	}
}
