package com.belrotia.car.widget.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.belrotia.carfamily.R;

/**
 * A list whose rows slide sideways. Each row holds a back view (its actions) under a front view;
 * dragging the front view sideways opens the row to show the back view, and closeItem slides it
 * back. Layout attributes: swipeFrontView and swipeBackView name the two views of a row,
 * swipeMode the directions allowed (none, both, right, left), swipeOffsetLeft and
 * swipeOffsetRight how much of the front view stays in sight when the row is open to that side,
 * swipeAnimationTime the slide's length in milliseconds, and swipeCloseAllItemsWhenMoveList
 * whether scrolling the list closes the open rows.
 */
public class SwipeListView extends ListView {
	private static final int SWIPE_MODE_NONE = 0;
	private static final int SWIPE_MODE_BOTH = 1;
	private static final int SWIPE_MODE_RIGHT = 2;
	private static final int SWIPE_MODE_LEFT = 3;

	private int frontViewId;
	private int swipeMode;
	private long animationTime;
	private float offsetLeft;
	private float offsetRight;
	private boolean closeAllWhenMove;
	private int touchSlop;

	private float downX;
	private float downY;
	private View downFront;
	private float downTranslation;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
		frontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
		swipeMode = a.getInt(R.styleable.SwipeListView_swipeMode, SWIPE_MODE_BOTH);
		animationTime = a.getInteger(R.styleable.SwipeListView_swipeAnimationTime,
				getResources().getInteger(android.R.integer.config_shortAnimTime));
		offsetLeft = a.getDimension(R.styleable.SwipeListView_swipeOffsetLeft, 0);
		offsetRight = a.getDimension(R.styleable.SwipeListView_swipeOffsetRight, 0);
		closeAllWhenMove = a.getBoolean(R.styleable.SwipeListView_swipeCloseAllItemsWhenMoveList, true);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Slides the row at position back shut. */
	public void closeItem(int position) {
		View front = frontOf(getChildAt(position - getFirstVisiblePosition()));
		if (front != null) {
			front.animate().translationX(0).setDuration(animationTime);
		}
	}

	private void closeAll() {
		for (int i = 0; i < getChildCount(); i++) {
			View front = frontOf(getChildAt(i));
			if (front != null && front != downFront && front.getTranslationX() != 0) {
				front.animate().translationX(0).setDuration(animationTime);
			}
		}
	}

	private View frontOf(View row) {
		return row == null || frontViewId == 0 ? null : row.findViewById(frontViewId);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			downFront = position == INVALID_POSITION ? null
					: frontOf(getChildAt(position - getFirstVisiblePosition()));
			downTranslation = downFront == null ? 0 : downFront.getTranslationX();
			closeAll();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Whether a move turns the touch into a sideways drag of the touched row. */
	private boolean startSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (downFront != null && swipeMode != SWIPE_MODE_NONE && dx > touchSlop && dx > dy) {
			swiping = true;
		} else if (closeAllWhenMove && dy > touchSlop && dy > dx) {
			downFront = null;
			closeAll();
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startSwipe(ev)) {
				return super.onTouchEvent(ev);
			}
			// The list lets go of the touch that has turned into a swipe.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		float width = downFront.getWidth();
		float min = swipeMode == SWIPE_MODE_BOTH || swipeMode == SWIPE_MODE_LEFT
				? -Math.max(0, width - offsetLeft) : 0;
		float max = swipeMode == SWIPE_MODE_BOTH || swipeMode == SWIPE_MODE_RIGHT
				? Math.max(0, width - offsetRight) : 0;
		float x = Math.max(min, Math.min(max, downTranslation + ev.getX() - downX));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			downFront.setTranslationX(x);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half way to a side the row opens to it; otherwise it shuts.
			float target = x < min / 2 ? min : x > max / 2 ? max : 0;
			downFront.animate().translationX(target).setDuration(animationTime);
			swiping = false;
			break;
		default:
			break;
		}
		return true;
	}
}
