package com.belrotia.car.adapter;

import android.graphics.Bitmap;

import com.belrotia.car.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a fetched banner under cacheDir/photo/. fileName is already the hashed file name that
 * BannerImageLoader looks up.
 */
class BannerImageSaver implements Runnable {
	private final String fileName;
	private final Bitmap bitmap;
	final HomeImagePagerAdapter adapter;

	BannerImageSaver(HomeImagePagerAdapter adapter, String fileName, Bitmap bitmap) {
		this.adapter = adapter;
		this.fileName = fileName;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		Logger.logError("保存图片");
		File photo = new File(adapter.context.getCacheDir()+"/photo/",fileName);
		// Creates the photo directory on the first save.
		if(!photo.getParentFile().exists()) {
			photo.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(photo);
			// PNG is lossless, so the quality value 90 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
			Logger.logInfo("已经保存");
		} catch (Exception e) {
			e.printStackTrace();
			// a failed save leaves no file behind, so the next show fetches the banner again
			try {
				if (fos != null) fos.close();
			} catch (Exception ignored) {
			}
			photo.delete();
		}
	}

}
