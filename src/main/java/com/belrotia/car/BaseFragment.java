/*
 * Base class for fragments that share a title bar with an optional city picker. onCreate caches
 * the application and registers with the default EventBus. onCreateView inflates the subclass
 * layout, fills the title, then creates and attaches the presenter. onDestroyView detaches the
 * presenter, so a new one is made each time the view is rebuilt. CITY events update both
 * application.cityName and the shown text, and a tap on the city area opens the city selector.
 */
package com.belrotia.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotia.car.event.EventMessage;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.view.BaseView;
import com.belrotia.carfamily.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment  implements BaseView{
	protected LinearLayout cityBtn;
	protected TextView city;
	protected P presenter;
	public BaseApplication application;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logInfo(this.getClass().getName() + " onCreate");
		// getActivity() must be non-null here, which holds once the fragment is attached to its
		// activity.
		application = (BaseApplication)getActivity().getApplication();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// Inflated with a null parent, so any layout params on the root of the layout are ignored.
		View view = inflater.inflate(getlayoutResID(), null);
		initTitleLayout(view);
		
		// getPresenter may return null; the fragment then runs without a presenter, and
		// onDestroyView skips the detach.
		presenter = getPresenter();
		if(presenter != null){
			presenter.attachView(this);
		}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(presenter != null){
			presenter.detachView(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logInfo(this.getClass().getName() + " onCreate");
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	public void initTitleLayout(View view){
		TextView title = (TextView) view.findViewById(R.id.title_name);
		city = (TextView) view.findViewById(R.id.title_city);
		cityBtn = (LinearLayout) view.findViewById(R.id.title_city_rel);
		
		if (title != null){
			title.setText(this.getTitleName());
		}
		
		// application is set in onCreate, which runs before onCreateView, so a rebuilt view shows
		// the last known city name.
		if(city != null && (application != null && application.cityName != null)){
			city.setText(application.cityName);
		}
			
		if(cityBtn != null){
			cityBtn.setOnClickListener(new CityButtonListener(BaseFragment.this));
		}
	}
	
	protected abstract int getlayoutResID();

	protected abstract String getTitleName();
	
	protected abstract P getPresenter();
	
	public void onEventMainThread(EventMessage event){
		if(event != null){
			if(event.type == EventMessage.CITY){
				// cityName is stored only by fragments whose layout has a city view; the others
				// just log the new name.
				if(city != null){
					application.cityName = event.data;
					city.setText(event.data);
				}
				Logger.logInfo("update city name :" + event.data);
			}
		}
	}
}
