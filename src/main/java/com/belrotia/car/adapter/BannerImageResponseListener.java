package com.belrotia.car.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * Volley delivers this on the main thread, so the view is set directly. fileName is the hashed
 * file name.
 */
class BannerImageResponseListener implements Response.Listener<Bitmap> {

	private final String fileName;
	private final ImageView imageView;
	final BannerImageLoader loader;

	BannerImageResponseListener(BannerImageLoader loader, String fileName,
                                       ImageView imageView) {
		this.loader = loader;
		this.fileName = fileName;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Bitmap response) {
		// The save starts on a separate thread before the image is displayed.
		loader.adapter.saveBitmap(response, fileName);
		imageView.setImageBitmap(response);
	}
}
