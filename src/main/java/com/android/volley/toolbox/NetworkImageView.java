/*
 * ImageView that loads the picture for a URL through an ImageLoader and tracks the pending request
 * in one container. Loading is tried when a URL is set and on each layout pass, and is skipped
 * while the view has no size. A new URL cancels the old request and clears the bitmap, and
 * detaching from the window cancels it as well.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
	public NetworkImageView(Context context) {
		this(context, null);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private String a;
	int b;
	int c;
	private ImageLoader d;

	private ImageLoader.ImageContainer e;

	public void a(String url, ImageLoader imageLoader) {
		// URL and loader are stored together, so the loader is set whenever a non-empty URL is.
		this.a = url;
		this.d = imageLoader;
		a(false);
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.b = defaultImageResId;
	}

	public void setErrorImageResId(int errorImageResId) {
		this.c = errorImageResId;
	}

	private void a(final boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();
		// With no size yet, loading waits for onLayout, which calls this again with true.
		if ((width == 0) && (height == 0)) {
			return;
		}

		if (TextUtils.isEmpty(this.a)) {
			if (this.e != null) {
				this.e.cancelRequest();
				this.e = null;
			}

			setImageBitmap(null);
			return;
		}

		if ((this.e != null)
				&& (this.e.getRequestUrl() != null)) {
			// Same URL already requested: returning here keeps repeated layout passes from
			// starting duplicate requests.
			if (this.e.getRequestUrl().equals(this.a)) {
				return;
			}

			this.e.cancelRequest();
			setImageBitmap(null);
		}

		this.e = this.d.get(
				this.a, new u_2(this, isInLayoutPass));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		a(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (this.e != null) {
			this.e.cancelRequest();
			setImageBitmap(null);

			// Clearing the container lets a later layout pass request the image again.
			this.e = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}
}
