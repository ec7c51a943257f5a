/*
 * Lets the user take or pick a photo, then copies the image that came back into a file owned by
 * this app and returns its path. In the camera case, photoUri is created before the camera starts
 * and saved across recreation, because the camera's result intent is not read. In the gallery
 * case, the picked item is read from the result intent instead.
 */
package com.belrotia.car.view.impl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.belrotia.carfamily.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：拍照或从相册选取。所得图片复制为本应用的一个文件，其路径以 "photo_path" 随 RESULT_OK 返回；
 * 放弃选择时返回 RESULT_CANCELED。
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	/**
	 * Kept in the saved state so that a camera shot still finds its target if the activity was
	 * recreated while the camera was open.
	 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_activity);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		if (savedInstanceState != null)
			photoUri = savedInstanceState.getParcelable("photo_uri");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photo_uri", photoUri);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_take_photo) {
			// 相机把照片写进媒体库新建的一项
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PHOTO);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves this screen open without setting a result.
		if (resultCode != RESULT_OK)
			return;
		Uri uri = requestCode == TAKE_PHOTO ? photoUri : (data == null ? null : data.getData());
		String path = uri == null ? null : copyToFile(uri);
		if (path == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.putExtra("photo_path", path);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * 把图片复制到本应用的目录下，返回文件路径；读不到时返回 null。
	 */
	private String copyToFile(Uri uri) {
		// External app storage can be unavailable, and then the internal files directory is used.
		File dir = getExternalFilesDir(null);
		if (dir == null)
			dir = getFilesDir();
		// The millisecond time in the name keeps successive photos from overwriting each other.
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null)
				return null;
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns 0 or -1.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			out.close();
			in.close();
		} catch (Exception e) {
			return null;
		}
		return file.getAbsolutePath();
	}
}
