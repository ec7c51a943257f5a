/*
 * Runnable posted to the adapter's Handler with a bitmap decoded from the disk cache, so the
 * ImageView is set on that Handler's thread rather than on the loader thread.
 */
package com.belrotia.car.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BannerImageSetter implements Runnable {
	private final ImageView imageView;
	private final Bitmap bitmap;
	final BannerImageLoader loader;

	BannerImageSetter(BannerImageLoader loader, ImageView imageView,
                             Bitmap bitmap) {
		this.loader = loader;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
	}
}
