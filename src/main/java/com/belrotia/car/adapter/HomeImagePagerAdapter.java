/*
 * Pager adapter whose pages are ImageViews for a list of banners, each banner's name used as an
 * image URL. A page first shows the bundled default banner, then loadImage starts a thread running
 * BannerImageLoader, which reads the disk cache or queues a Volley request; fetched bitmaps are
 * written back through saveBitmap. context, requestQueue and handler are package-private because
 * those helper classes read them, and taps reach the BannerClickListener through
 * BannerClickHandler.
 */
package com.belrotia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrotia.car.model.NameValue;
import com.belrotia.car.util.Logger;
import com.belrotia.carfamily.R;

import java.util.ArrayList;
import java.util.List;

public class HomeImagePagerAdapter extends PagerAdapter{
	
	private List<NameValue> banners;
	Context context;
	BannerClickListener itemClickListener;
	RequestQueue requestQueue;
	Handler handler;
	
	
	/**
	 * new Handler() binds to the constructing thread's Looper, so the adapter must be built on the
	 * main thread for cached bitmaps posted to it to reach the views.
	 */
	public HomeImagePagerAdapter(Context context){
		this.context = context;
		this.banners = new ArrayList<NameValue>();
		this.requestQueue = Volley.newRequestQueue(context);
		this.handler = new Handler();
	}

	@Override
	public int getCount() {
		return this.banners.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView itself.
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt after notifyDataSetChanged, so a new city's banners replace the old.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(this.context);
		
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Placeholder shown until the load finishes, and kept if the load fails or the banner has
		// no URL.
		imageView.setImageResource(R.drawable.home_banner);
		NameValue banner = banners.get(position);
		if(banner != null && banner.getName() != null){
			loadImage(banner.getName(), imageView);
		}
		// A null banner still gets a click handler, which then passes null to the listener.
		imageView.setOnClickListener(new BannerClickHandler(this, banner));
		container.addView(imageView);
		return imageView;
	}
	
	public void loadImage(String imageUrl, ImageView imageView) {
		Logger.logInfo("readImage url " + imageUrl);
		// One new thread per page; results return to the UI through handler.post or Volley's
		// main-thread callbacks.
		Thread imageLoader = new Thread(new BannerImageLoader(this, imageUrl, imageView));
		imageLoader.start();
	}
	
	void saveBitmap(Bitmap bitmap, String fileName) {
		Thread imageSaver = new Thread(new BannerImageSaver(this, fileName, bitmap));
		imageSaver.start();
	}
	
	public BannerClickListener getBannerClickListener() {
		return itemClickListener;
	}

	public void setBannerClickListener(BannerClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public List<NameValue> getBanners() {
		return banners;
	}

	public void setBanners(List<NameValue> banners) {
		this.banners = banners;
	}

	public static interface BannerClickListener{
		public void onClick(NameValue banner);
	}
		
}
