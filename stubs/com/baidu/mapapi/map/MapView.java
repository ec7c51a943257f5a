// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a real view, with no tiles.
// It draws a plain map area, the location layer (a dot in an accuracy circle), each marker of its
// BaiduMap as a small numbered view that can be tapped, and the info window's view over its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFEAF2E3);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These methods are empty in this stub, whereas the SDK's MapView relies on onResume and
	 * onPause, called from the activity's own, to resume and pause its map rendering.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	void addMarkerView(final Marker marker) {
		TextView view = new TextView(getContext());
		view.setText(String.valueOf(map.markers.size()));
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0xFFE53935);
		view.setMinWidth(40);
		view.setMinHeight(40);
		view.setTag(marker);
		view.setContentDescription(marker.getTitle());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.onMarkerTapped(marker);
			}
		});
		addView(view);
	}

	void removeMarkerViews() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i).getTag() instanceof Marker) {
				removeViewAt(i);
			}
		}
	}

	void addInfoWindowView(InfoWindow window) {
		if (window.view.getParent() instanceof ViewGroup) {
			((ViewGroup) window.view.getParent()).removeView(window.view);
		}
		addView(window.view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(wrap, wrap);
		}
	}

	/** The pixel of a point in the area the map shows. */
	private float[] toPixel(LatLng point) {
		float w = getWidth(), h = getHeight();
		double degreesPerPixel = map.span / Math.max(1, Math.min(w, h));
		double x = w / 2 + (point.longitude - map.centerLongitude)
				* Math.cos(Math.toRadians(map.centerLatitude)) / degreesPerPixel;
		double y = h / 2 - (point.latitude - map.centerLatitude) / degreesPerPixel;
		return new float[] { (float) x, (float) y };
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			if (child.getTag() instanceof Marker) {
				float[] p = toPixel(((Marker) child.getTag()).getPosition());
				child.layout((int) p[0] - cw / 2, (int) p[1] - ch, (int) p[0] + cw - cw / 2, (int) p[1]);
			} else if (map.infoWindow != null && child == map.infoWindow.view) {
				float[] p = toPixel(map.infoWindow.position);
				int bottom = (int) p[1] + map.infoWindow.yOffset;
				child.layout((int) p[0] - cw / 2, bottom - ch, (int) p[0] + cw - cw / 2, bottom);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		MyLocationData data = map.locationData;
		if (!map.isMyLocationEnabled() || data == null) {
			return;
		}
		float[] p = toPixel(new LatLng(data.latitude, data.longitude));
		double metresPerPixel = map.span * 111195 / Math.max(1, Math.min(getWidth(), getHeight()));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x332196F3);
		canvas.drawCircle(p[0], p[1], (float) Math.max(12, data.accuracy / metresPerPixel), paint);
		paint.setColor(0xFF1E88E5);
		canvas.drawCircle(p[0], p[1], 8, paint);
	}
}
