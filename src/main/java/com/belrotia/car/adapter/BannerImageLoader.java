package com.belrotia.car.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.belrotia.car.util.BitmapFiles;
import com.belrotia.car.util.HashUtil;

import java.io.File;

/**
 * Worker task. It serves a banner from the disk cache, or fetches it through Volley when no cached
 * file exists or the cached file does not decode.
 */
class BannerImageLoader implements Runnable {
	private final String imageUrl;
	private final ImageView imageView;
	final HomeImagePagerAdapter adapter;

	BannerImageLoader(HomeImagePagerAdapter adapter, String imageUrl,
                             ImageView imageView) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		File photo = null;
		// The cache file name is the MD5 of the URL, so the same URL always maps to the same file.
		String fileName = HashUtil.md5(this.imageUrl);
		photo = new File(adapter.context.getCacheDir() + "/photo/", fileName);
		// 如果本地存在图片，则直接读本地磁盘的图片. A file that does not decode (a save that failed or
		// still runs) is fetched again.
		Bitmap bitmap = photo.exists() ? BitmapFiles.decodeFile(photo.getAbsolutePath(), null) : null;
		if (bitmap != null) {
			// Decoding happens on this worker thread; the result is posted because views may only
			// be touched on the UI thread.
			adapter.handler.post(new BannerImageSetter(this, this.imageView, bitmap));
		} else {
			// Width and height 0 ask Volley for the full-size image. The hashed name is passed on
			// so the saved file matches the lookup above.
			ImageRequest request = new ImageRequest(this.imageUrl, new BannerImageResponseListener(this, fileName,
					imageView), 0, 0, android.graphics.Bitmap.Config.ARGB_8888,
					new BannerImageErrorListener(this, this.imageView));
			adapter.requestQueue.add(request);
		}

	}
}
