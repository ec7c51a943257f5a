/*
 * Base class for the app's screens. onCreate locks the screen to portrait, inflates the subclass
 * layout, registers with the default EventBus, fills the title bar, caches the application and
 * attaches the subclass presenter. Subclasses supply the layout, title and presenter through the
 * abstract methods, and these run inside super.onCreate. Resume and pause report page timing to
 * MobclickAgent. onDestroy unregisters from the bus and detaches the presenter.
 */
package com.belrotia.car;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotia.car.event.EventMessage;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.car.view.BaseView;
import com.belrotia.carfamily.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends BasePresenter> extends Activity implements BaseView{
	
	public TextView titile;
	public BaseApplication application;
	public P presenter;
	protected abstract P getPresenter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(getlayoutResID());
		de.greenrobot.event.EventBus.getDefault().register(this);
		// Runs before application and presenter are assigned, so getTitleName must not depend on
		// either of them.
		initTitleLayout();
		application = (BaseApplication) getApplication();
		// getPresenter may return null; the screen then runs without a presenter, and onDestroy
		// skips the detach.
		presenter = getPresenter();
		if(presenter != null){
			presenter.attachView(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		if(presenter != null){
			presenter.detachView(false);
		}
		
	}
	
	/**
	 * Gives the bus registration in onCreate a main-thread handler; subclasses override it to
	 * react to events.
	 */
	public void onEventMainThread(EventMessage event){};
	
	protected abstract int getlayoutResID();
	
	protected abstract String getTitleName();
	
	/**
	 * Both views are optional: a layout without title_name or titile_back skips that part, and the
	 * back image finishes this activity.
	 */
	public void initTitleLayout(){
		titile = (TextView) findViewById(R.id.title_name);
		if (titile != null){
			titile.setText(getTitleName());
		}
		
		ImageView back = (ImageView)findViewById(R.id.titile_back);
		if(back != null){
			back.setOnClickListener(new BackClickListener(BaseActivity.this));
		}
	}
}
