/*
 * Shows the images listed in the launching intent as swipeable pages, one fragment per address,
 * and keeps a page counter in step with the pager. The adapter supplies the fragments, and the
 * page listener rewrites the counter on every page change.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belrotia.carfamily.R;

import java.util.ArrayList;

/**
 * Pages through the images of "image_urls", one ImageDetailFragment each, starting at
 * "image_index"; the indicator shows the page and the count. Tapping a photo closes it.
 */
public class ImagePagerActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private ViewPager mPager;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		indicator = (TextView) findViewById(R.id.indicator);
		// The listener is set before setCurrentItem, and the counter is also written right after
		// it, because the starting page may not fire onPageSelected; page 0 does not.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		mPager.setCurrentItem(pagerPosition);
		// Example: image_index 2 with five urls shows 3/5, since the counter is one-based while
		// pages are zero-based.
		indicator.setText((mPager.getCurrentItem() + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<String> urls;

		ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(urls.get(position));
		}
	}
}
