/*
 * Volley error callback for a banner request: a failed fetch puts the bundled default banner
 * drawable back on the page's ImageView, the same image the page starts with.
 */
package com.belrotia.car.adapter;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrotia.carfamily.R;

class BannerImageErrorListener implements Response.ErrorListener {
	
	private final ImageView imageView;
	final BannerImageLoader loader;
	
	BannerImageErrorListener(BannerImageLoader loader, ImageView imageView) {
		this.loader = loader;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		imageView.setImageResource(R.drawable.home_banner);
	}
}
