/*
 * Tracks the finger in dispatchTouchEvent, starts a drag on a long press by drawing the held item
 * into a bitmap and hiding it, then in onTouchEvent moves that channel through the adapter's list
 * on each move and ends on up or cancel. mDragPos is the shared state: -1 means no drag. While it
 * is set, layoutChildren keeps the right child hidden and dispatchDraw paints the bitmap under the
 * finger.
 */
package com.zaldavan.promotiontool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldavan.promotiontool.adapter.ChannelDragAdapter;
import com.zaldavan.promotiontool.bean.ChannelItem;

import java.util.List;

/**
 * The grid of the user's channels. A long press lifts an item, which then follows the finger; each
 * time it passes over another item it moves to that place in the adapter's channel list. The first
 * and the last channel stay where they are. Like MoreChannelGridView it shows all its rows.
 */
public class ChannelDragGridView extends GridView implements AdapterView.OnItemLongClickListener {

	private final Paint mPaint = new Paint();
	private int mDragPos = -1;
	private Bitmap mDragBitmap;
	/**
	 * mX, mY are the last touch point in grid coordinates; mOffX, mOffY keep where the finger
	 * gripped the item, so the bitmap does not jump to the finger.
	 */
	private int mX, mY, mOffX, mOffY;

	public ChannelDragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
		mPaint.setAlpha(200);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 still fits the size bits of a measure spec, so the grid may grow
		// as tall as all its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Recorded before the event is handled, so the long press and the moves see the current
		// point.
		mX = (int) ev.getX();
		mY = (int) ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0 || position == getCount() - 1) {
			return false;
		}
		mDragPos = position;
		mOffX = mX - view.getLeft();
		mOffY = mY - view.getTop();
		mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(mDragBitmap));
		view.setVisibility(INVISIBLE);
		// Keeps a scrolling parent from taking the moves while an item is dragged.
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPos < 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition(mX, mY);
			if (to > 0 && to < getCount() - 1 && to != mDragPos) {
				ChannelDragAdapter adapter = (ChannelDragAdapter) getAdapter();
				List<ChannelItem> list = adapter.getChannnelLst();
				// Dragging from 2 onto 4 removes item 2 and inserts it at 4; the old items 3 and 4
				// slide to 2 and 3.
				list.add(to, list.remove(mDragPos));
				mDragPos = to;
				adapter.notifyDataSetChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Child indices count from the first visible row, not from the adapter.
			View view = getChildAt(mDragPos - getFirstVisiblePosition());
			if (view != null) {
				view.setVisibility(VISIBLE);
			}
			mDragPos = -1;
			mDragBitmap = null;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rebinding after notifyDataSetChanged reuses children, so the hidden one is chosen again
		// by position.
		if (mDragPos >= 0) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(getFirstVisiblePosition() + i == mDragPos ? INVISIBLE : VISIBLE);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mX - mOffX, mY - mOffY, mPaint);
		}
	}
}
