package com.belrotia.car.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * Volley delivers this on the main thread, so the view is set directly. The url field holds the
 * hashed file name.
 */
class BannerImageResponseListener implements Response.Listener<Bitmap> {

	private final String url;
	private final ImageView imageView;
	final BannerImageLoader loader;

	BannerImageResponseListener(BannerImageLoader loader, String url,
                                       ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Bitmap response) {
		// The save starts on a separate thread before the image is displayed.
		loader.adapter.saveBitmap(response, url);
		imageView.setImageBitmap(response);
	}
}
