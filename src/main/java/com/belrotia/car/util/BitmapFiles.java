package com.belrotia.car.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads picture files for the worker threads. BitmapFactory.decodeFile closes its file through
 * libcore, which fails in the start's host (Robolectric on a desktop JVM); decoding a stream that
 * this code opens and closes itself reads the same picture on a device and in the host.
 */
public class BitmapFiles {

	/** The picture at path, as BitmapFactory.decodeFile reads it; null when it can't be read. */
	public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
