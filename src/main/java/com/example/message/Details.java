/*
 * Shows one product passed in as the Serializable extra "sp": its text fields, a gallery of top
 * images and a non-scrolling grid of detail images, both loaded by URL through Universal Image
 * Loader. A Timer runs ScrollTask every 8 seconds on its own thread; the task writes galleryIndex
 * and then messages handler, which applies the selection on the main thread, so galleryIndex is
 * state shared by the two threads. The timer is cancelled in onDestroy. buyOrLogin chooses between
 * the login screen and the dan screen, based on the application's user.
 */
package com.example.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.sp;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;
import com.belrotia.car.util.Navigator;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class Details extends Activity {
	sp product;
	Gallery topGallery;
	NoScrollGridView detailGrid;
	Button buyButton;
	TextView nameView;
	TextView priceView;
	TextView scoreView;
	TextView stockView;
	TextView detailView;
	ImageView backButton;
	int galleryIndex = 0;
	private BaseApplication app;
	User user;
	/**
	 * Created with this instance; a TimerTask may be scheduled only once, so each Details keeps
	 * its own.
	 */
	private TimerTask task = new ScrollTask(Details.this);
	private Timer timer;

	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled
	 * there, where the gallery may be changed.
	 */
	Handler handler = new ScrollHandler(this);

	protected int getStartIndex() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details);

		sp.add(this);
		// Read before any view is filled; a missing extra makes the getters below throw.
		product = (sp) getIntent().getSerializableExtra("sp");
		detailGrid = (NoScrollGridView) findViewById(R.id.gridView1);
		backButton = (ImageView) findViewById(R.id.titile_back);
		topGallery = (Gallery) findViewById(R.id.ggg);
		buyButton = (Button) findViewById(R.id.jftj);
		nameView = (TextView) findViewById(R.id.jieshao1);
		nameView.setText(product.getItem_name());
		priceView = (TextView) findViewById(R.id.danjia1);
		// Appending "" turns the value into a String; the int overload of setText would look it up
		// as a resource id instead.
		priceView.setText(product.getPrice() + "");
		scoreView = (TextView) findViewById(R.id.jifen);
		scoreView.setText(product.getScore() + "");
		stockView = (TextView) findViewById(R.id.kucun);
		stockView.setText(product.getInvty() + "");
		detailView = (TextView) findViewById(R.id.xiangqingg);
		detailView.setText(product.getItem_detail() + "");
		topGallery.setAdapter(new GalleryAdapter(this, product.getTop_url()));
		detailGrid.setAdapter(new DetailAdapter(this, product.getDetail_url()));

		buyButton.setOnClickListener(new DetailsActionListener(this));
		backButton.setOnClickListener(new DetailsFinishListener(this));
		topGallery.setOnItemSelectedListener(new DetailsSpinnerListener(this));
		timer = new Timer();
		// First run after 8 seconds, then one every 8 seconds until the timer is cancelled.
		timer.schedule(task, 8000L, 8000L);
	}

	@Override
	protected void onDestroy() {
		// the timer's thread ends with the screen
		timer.cancel();
		super.onDestroy();
	}

	final void buyOrLogin() {
		app = (BaseApplication) getApplication();
		user = app.user;
		// Without a user, a toast is shown and login opens; the product is not passed on.
		if (user == null || "".equals(user)) {
			app = (BaseApplication) getApplication();
			user = app.user;
			Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT)
					.show();
			Navigator.startLoginActivity(this);
		} else {
			// The product goes on under the same "sp" key this screen reads.
			Intent intent = new Intent(this, dan.class);
			intent.putExtra("sp", product);
			startActivity(intent);
		}

	}

	class GalleryAdapter extends BaseAdapter {
		private Context context;

		private String[] urls;

		public GalleryAdapter(Context context, String[] urls) {
			this.context = context;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// Needs a non-null URL array; its length sets how many gallery items there are.
			return this.urls.length;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is not reused.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(position % urls.length);
			imageView.setAdjustViewBounds(true);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageLoader.getInstance()
					.displayImage(urls[position], imageView,
							sp.displayImageOptions);
			return imageView;
		}

	}

	class DetailAdapter extends BaseAdapter {

		private Context context;
		private String[] detail;

		DetailAdapter(Context context, String[] urls) {
			this.context = context;
			this.detail = urls;
		}

		@Override
		public int getCount() {
			return this.detail.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(context);
				// Only new views get these layout params and the 8 px top padding; recycled views
				// keep theirs.
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setAdjustViewBounds(true);
				imageView.setPadding(0, 8, 0, 0);
			} else {
				imageView = (ImageView) convertView;
			}
			// Runs for new and recycled views alike, so a reused view is rebound to this
			// position's URL.
			ImageLoader
					.getInstance().displayImage(detail[position], imageView,
							sp.displayImageOptions);

			return imageView;
		}

	}
}
