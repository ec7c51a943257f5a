/*
 * Shows the user's ETC applications and lets each one be cancelled after a confirmation, following
 * the same flow as the Beidou appointment list. onCreate wires the add buttons and the adapter,
 * then asks the presenter to check login. A login event or notifyNotLogin follows, and updateForm
 * requests the list that arrives in notifyGetETCListSuccess. A confirmed cancel sends the order id
 * to the presenter and drops the row locally at once.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.adapter.ETCListAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ServiceOrder;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.EtcPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.EtcView;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.car.widget.swipelistview.SwipeListView;
import com.belrotia.carfamily.R;

import java.util.List;

public class ETCListActivity extends FormActivity<EtcPresenter> implements
		View.OnClickListener, ETCListAdapter.EtcItemClickListener, EtcView {
	private ImageView addImg;
	private TextView addTxt;

	SwipeListView listView;
	ETCListAdapter adapter;

	AskedDialog askedDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addImg = (ImageView) this.findViewById(R.id.etc_add_icon);
		this.addTxt = (TextView) this.findViewById(R.id.etc_add_txt);
		this.addImg.setOnClickListener(this);
		this.addTxt.setOnClickListener(this);
		this.listView = (SwipeListView) this.findViewById(R.id.etc_list);
		adapter = new ETCListAdapter(this);
		adapter.setItemClickListener(this);
		listView.setAdapter(adapter);
		// One dialog instance serves every row; onClick(ServiceOrder,int) installs a new listener
		// before each show.
		askedDialog = new AskedDialog(this).setMessage("你确认取消ETC申请吗？");
		presenter.checkLogin();
	}

	@Override
	protected EtcPresenter getPresenter() {
		return new EtcPresenter(this, this.application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.etc_list_activity;
	}

	@Override
	protected String getTitleName() {
		return "ETC进度";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etc_add_icon:
		case R.id.etc_add_txt:
			Navigator.startEtcActivity(this);
			break;
		}
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		if (msg != null) {
			// login_success builds a User from the event data, while the beidou_submit_success
			// branch reads application.user instead.
			if (msg.type == "login_success") {
				this.updateForm(new User(msg.data));
			} else if (msg.type == "login_fail") {
				this.finish();
			} else if (msg.type == "beidou_submit_success") {
				this.updateForm(this.application.user);
			}
		}
	}

	@Override
	public void notifyBeginSubmit(String way) {
		// Cancelling skips FormActivity's begin-submit handling, while other submissions still go
		// through it.
		if (!way.equals("DeleteETC")) {
			super.notifyBeginSubmit(way);
		}
	}

	@Override
	public void updateForm(User user) {
		// Unlike the Beidou list, no msg text is set before this lookup.
		presenter.lookEtc(new CarService("userid", user.getUserId(), 1));
	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		Navigator.startLoginActivity(this);
	}

	@Override
	public void notifyNotCity() {
	}

	@Override
	public void updateCity(String city) {
	}

	@Override
	public void notifySubmitSuccess() {
	}

	@Override
	public void notifySubmitFail() {
	}

	@Override
	public void notifyGetETCListSuccess(List<ServiceOrder> orders) {
		if (adapter != null) {
			adapter.setItems(orders);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyGetETCListFail() {
	}

	@Override
	public void onClick(final ServiceOrder order, final int position) {
		// Taps while the dialog is open are ignored, so the pending confirmation keeps the order
		// and position it was opened for.
		if (askedDialog != null && !askedDialog.isShowing()) {
			askedDialog.setListener(new AskedDialog.AskedDialogListener() {

				@Override
				public void oncliekCancel() {
					if (askedDialog != null && askedDialog.isShowing()) {
						askedDialog.dismiss();
					}
				}

				@Override
				public void onclickOk() {
					if (askedDialog != null && askedDialog.isShowing()) {
						askedDialog.dismiss();
					}
					if (presenter != null) {
						// Cancels by the order's id under the appoint_id key. The list below is
						// changed whatever the presenter's outcome.
						presenter.cancelEtc(new CarService("appoint_id", order
								.getId()));
					}
					if (listView != null) {
						listView.closeItem(position);
					}
					if (adapter != null) {
						// position must still point at the same item. Removing by index shifts
						// later rows down by one: removing index 2 from five items moves the old
						// items 3 and 4 to indexes 2 and 3.
						adapter.getItems().remove(position);
						adapter.notifyDataSetChanged();
					}
				}
			});
			askedDialog.show();
		}
	}
}
