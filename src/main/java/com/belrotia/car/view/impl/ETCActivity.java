/*
 * Offers two ETC application paths, personal and unit. Each is opened through Navigator by the
 * click handler registered in onCreate. The screen has no presenter and closes itself when a
 * "beidou_submit_success" event arrives.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrotia.car.BaseActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.carfamily.R;

public class ETCActivity extends BaseActivity<BasePresenter> implements
		View.OnClickListener {
	private RelativeLayout personBtn;
	private RelativeLayout danweiBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.personBtn = (RelativeLayout) this.findViewById(R.id.etc_person);
		this.danweiBtn = (RelativeLayout) this.findViewById(R.id.etc_danwei);
		this.personBtn.setOnClickListener(this);
		this.danweiBtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		if(msg!=null){
			// ETCListActivity reloads its list on this same event.
			if(msg.type=="beidou_submit_success"){
				this.finish();
			}
		}
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.etc_activity;
	}

	@Override
	protected String getTitleName() {
		return "ETC办理";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etc_person:
			Navigator.startEtcPersonActivity(this);
			break;
		case R.id.etc_danwei:
			Navigator.startEtcUnitActivity(this);
			break;
		default:
			break;
		}
	}

}
