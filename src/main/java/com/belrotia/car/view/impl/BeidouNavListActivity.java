/*
 * Lists the user's Beidou appointments and lets each one be cancelled after a confirmation.
 * onCreate wires the add buttons and the SwipeListView adapter, then asks the presenter to check
 * login. The result comes back through notifyNotLogin or through an EventMessage, after which
 * updateForm requests the list, and the list arrives in notifyGetBeidouListSuccess. A confirmed
 * cancel calls the presenter and also removes the row locally straight away, without waiting for
 * the presenter to report back.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.FormActivity;
import com.belrotia.car.adapter.BeidouNavListAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.ListItem;
import com.belrotia.car.model.User;
import com.belrotia.car.presenter.BeidouPresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.BeidouView;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.car.widget.swipelistview.SwipeListView;
import com.belrotia.carfamily.R;

import java.util.List;

public class BeidouNavListActivity extends FormActivity<BeidouPresenter>
		implements View.OnClickListener, BeidouNavListAdapter.OnItemClickListener,BeidouView{

	private ImageView addImg;
	private TextView addTxt;

	SwipeListView listView;
	BeidouNavListAdapter adapter;
	
	AskedDialog askedDialog;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addImg = (ImageView) this.findViewById(R.id.beidou_add_icon);
		addTxt = (TextView) this.findViewById(R.id.beidou_add_txt);
		addImg.setOnClickListener(this);
		addTxt.setOnClickListener(this);
		listView = (SwipeListView) this.findViewById(R.id.beidou_list);
		adapter = new BeidouNavListAdapter(this);
		adapter.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// One dialog instance is built here and reused for every row; onClick(ListItem,int)
		// installs a fresh listener before each show so the callbacks see the tapped order and
		// position.
		askedDialog = new AskedDialog(this).setMessage("你确认取消北斗预约吗？");
		presenter.checkLogin();
	}

	
	@Override
	protected BeidouPresenter getPresenter() {
		return new BeidouPresenter(this,this.application);
	}


	@Override
	protected int getlayoutResID() {
		return R.layout.beidou_navigation_list_activity;
	}

	@Override
	protected String getTitleName() {
		return "安装预约";
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		if(msg!=null){
			// login_fail closes the screen because no list can be loaded without a user.
			// beidou_submit_success reloads using the user already stored in application.
			if(msg.type=="login_success"){
				this.updateForm(new User(msg.data));
			}else if(msg.type=="login_fail"){
				this.finish();
			}else if(msg.type=="beidou_submit_success"){
				this.updateForm(this.application.user);
			}
		}
	}

	@Override
	public void updateForm(User user) {
		// msg is inherited from FormActivity and is set before the lookup starts.
		msg="正在读取预约列表";
		// Looks the appointments up under the "userid" key; the result is delivered to
		// notifyGetBeidouListSuccess.
		presenter.lookAppCust(new CarService("userid",user.getUserId(),1));
	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		Navigator.startLoginActivity(this);
	}

	@Override
	public void notifyGetBeidouListSuccess(List<ListItem> orders) {
		if(this.adapter!=null)
		{
			this.adapter.setOrders(orders);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyGetBeidouListFail(int pageindex) {
	}
	
	

	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.beidou_add_icon:
			case R.id.beidou_add_txt:
				Navigator.startBeidouNavActivity(this);
				break;
		}
	}

	@Override
	public void onClick(final ListItem order,final int position) {
		// Taps while the dialog is already open are ignored, so a pending confirmation keeps the
		// listener, order and position it was opened for.
		if(this.askedDialog!=null&&!this.askedDialog.isShowing()){
			this.askedDialog.setListener(new AskedDialog.AskedDialogListener() {

				
				@Override
				public void oncliekCancel() {
					if(askedDialog!=null&&askedDialog.isShowing()){
						askedDialog.dismiss();
					}
				}
				
				@Override
				public void onclickOk() {
					if(askedDialog!=null&&askedDialog.isShowing()){
						askedDialog.dismiss();
					}
					if(presenter!=null){
						// The appointment is cancelled by the id held in the item's title. The
						// local list below is updated at once, independent of the presenter's
						// result; a later reload shows the server's state.
						presenter.cancelAppCust(new CarService("appoint_id",order.getTitle()));
					}
					if(listView!=null){
						// The swiped row is closed first, because removing the data below shifts
						// each later row up into this position.
						listView.closeItem(position);
					}
					if(adapter!=null){
						adapter.getOrders().remove(position);
						adapter.notifyDataSetChanged();
					}
				}
			});
			this.askedDialog.show();
		}
	}

	
	@Override
	public void notifyBeginSubmit(String way) {
		// DeleteBDS submissions skip FormActivity's begin-submit handling, while every other way
		// still goes through it.
		if(!way.equals("DeleteBDS")){
			super.notifyBeginSubmit(way);
		}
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
	public void notifySubmitFail(int code) {
	}	
	
	
}
