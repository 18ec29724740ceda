/*
 * Shows a vertical picker over an ArrayWheelAdapter: build lays seven item views, three on each
 * side of the current index, into an off-screen LinearLayout, and onDraw translates that layout so
 * the current item fills the middle band, moved by mOffset. Drags and the Scroller tick both pass
 * pixel deltas to doScroll, which moves mCurrent so that mOffset stays within half an item, or
 * within one item at either end. When motion stops, justify animates the rest of the offset away
 * and only then reports the end of the turn. setCurrentItem needs an adapter set first.
 */
package com.zaldavan.promotiontool.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: five item views of its adapter stacked around the current item, which sits
 * between two lines in the middle. Dragging or flinging turns the wheel; it then settles on the
 * nearest item. Changing listeners hear every change of the current item, scrolling listeners the
 * start and the end of each turn.
 */
public class WheelView extends View {

	private static final int VISIBLE = 5;
	/**
	 * With five shown this is 2, and build makes seven views, so the current item is child HALF +
	 * 1 = 3.
	 */
	private static final int HALF = VISIBLE / 2;

	private ArrayWheelAdapter<?> mAdapter;
	private int mCurrent;
	/** How far the items are moved down from their resting place, in pixels. */
	private int mOffset;
	/**
	 * Zero until the first build; doScroll ignores deltas while it is zero.
	 */
	private int mItemHeight;
	private final LinearLayout mItemsLayout;
	/**
	 * mDirty forces a rebuild after a new adapter; mScrolling holds from a turn's first movement
	 * until justify reports its end.
	 */
	private boolean mDirty = true, mScrolling;
	private int mBuiltFor, mBuiltWidth;
	/**
	 * mLastY turns the Scroller's absolute y into deltas; mTouchY is the finger's y at the last
	 * event.
	 */
	private int mLastY, mTouchY;
	private final Scroller mScroller;
	private final GestureDetector mGestures;
	private final Paint mPaint = new Paint();
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			doScroll(y - mLastY);
			mLastY = y;
			// doScroll may stop the Scroller at the first or last item, so isFinished is checked
			// again after the step.
			if (more && !mScroller.isFinished()) {
				postDelayed(this, 16);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mItemsLayout = new LinearLayout(context);
		mItemsLayout.setOrientation(LinearLayout.VERTICAL);
		mPaint.setColor(0xffd0d0d0);
		mPaint.setStrokeWidth(2);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				removeCallbacks(mTick);
				mTouchY = (int) e.getY();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				int y = (int) e2.getY();
				doScroll(y - mTouchY);
				mTouchY = y;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at y 0, so mLastY does too; its very wide bounds leave stopping
				// at the ends to doScroll.
				mLastY = 0;
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3fffffff, 0x3fffffff);
				startScrolling();
				postDelayed(mTick, 16);
				return true;
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		mAdapter = adapter;
		mDirty = true;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Makes index (kept within the items) current, turning the wheel there if animated. */
	public void setCurrentItem(int index, boolean animated) {
		index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
		if (index == mCurrent) {
			return;
		}
		if (animated && mItemHeight > 0) {
			// From item 2 to item 5 with 40 px items and no offset, this is -120: the items move
			// up three rows and doScroll steps the current item to 5.
			scroll((mCurrent - index) * mItemHeight - mOffset);
		} else {
			mOffset = 0;
			setCurrent(index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private void setCurrent(int index) {
		if (index != mCurrent) {
			int old = mCurrent;
			mCurrent = index;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/** Moves the items down by delta pixels, making the item nearest the middle current. */
	private void doScroll(int delta) {
		int n = mAdapter.getItemsCount();
		if (mItemHeight == 0 || n == 0) {
			return;
		}
		mOffset += delta;
		// With 40 px items, current 5 and offset 0, a delta of 50 gives offset 50 and round(1.25)
		// = 1, so item 4 becomes current and 40 px leave the offset, leaving 10.
		int pos = Math.max(0, Math.min(n - 1, mCurrent - Math.round((float) mOffset / mItemHeight)));
		mOffset -= (mCurrent - pos) * mItemHeight;
		// The offset can pass one item only at an end, where the index cannot move; it is capped
		// and the fling stopped, so item 0 pushed down 50 px rests at 40.
		if (Math.abs(mOffset) > mItemHeight) {
			mOffset = mOffset > 0 ? mItemHeight : -mItemHeight;
			mScroller.forceFinished(true);
		}
		setCurrent(pos);
	}

	private void scroll(int distance) {
		mScroller.forceFinished(true);
		removeCallbacks(mTick);
		mLastY = 0;
		mScroller.startScroll(0, 0, 0, distance, 400);
		startScrolling();
		postDelayed(mTick, 16);
	}

	/** Settles the wheel on the current item, or ends the turn when it rests there already. */
	private void justify() {
		// The animation's last tick calls justify again, which then finds the offset at 0 and ends
		// the turn.
		if (mOffset != 0) {
			scroll(-mOffset);
		} else if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return false;
		}
		// An up or cancel that the detector does not claim settles the wheel at once; after a
		// fling, onFling returns true and the tick settles the wheel instead.
		if (!mGestures.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	/** Lays out the item views from one above to one below the visible ones. */
	private void build(int width) {
		int n = mAdapter.getItemsCount();
		int widthSpec = MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
		mItemsLayout.removeAllViews();
		// One extra view on each side of the five shown, so rows that slide in during a drag are
		// already laid out.
		for (int i = mCurrent - HALF - 1; i <= mCurrent + HALF + 1; i++) {
			mItemsLayout.addView(i >= 0 && i < n ? mAdapter.getItem(i, null, mItemsLayout) : mAdapter.getEmptyItem(mItemsLayout));
		}
		mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mItemsLayout.layout(0, 0, mItemsLayout.getMeasuredWidth(), mItemsLayout.getMeasuredHeight());
		mItemHeight = mItemsLayout.getChildAt(HALF + 1).getHeight();
		mBuiltFor = mCurrent;
		mBuiltWidth = width;
		mDirty = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdapter == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
		build(width);
		setMeasuredDimension(resolveSize(mItemsLayout.getMeasuredWidth(), widthMeasureSpec), resolveSize(mItemHeight * VISIBLE, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mAdapter == null) {
			return;
		}
		if (mDirty || mBuiltFor != mCurrent || mBuiltWidth != getWidth()) {
			build(getWidth());
		}
		// With a 200 px view and 40 px items the band starts at 80, and the two lines are drawn at
		// 80 and 120.
		int top = (getHeight() - mItemHeight) / 2;
		canvas.save();
		canvas.translate(0, top - mItemsLayout.getChildAt(HALF + 1).getTop() + mOffset);
		mItemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, top, getWidth(), top, mPaint);
		canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mPaint);
	}
}
