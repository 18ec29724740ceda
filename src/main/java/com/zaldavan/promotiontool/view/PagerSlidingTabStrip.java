package com.zaldavan.promotiontool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles. An
 * indicator line follows the pager while it scrolls; a tab click selects its page. Expanded tabs
 * share the spare width when they all fit. With fading on, the text colour of the two tabs under a
 * scroll blends between the normal and selected colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabs;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mPager;
	private int mPosition, mSelected;
	private float mOffset;
	private int mLastScrollX;
	private boolean mShouldExpand, mFadeEnabled;
	private int mIndicatorColor = 0xff666666, mUnderlineColor = 0x1a000000, mDividerColor = 0x1a000000;
	private int mIndicatorHeight, mUnderlineHeight, mDividerPadding, mDividerWidth, mTabPadding, mScrollOffset;
	private int mTextSize, mTextColor = 0xff666666, mSelectedTextColor = 0xff666666, mTabBackground;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorHeight = dp(8);
		mUnderlineHeight = dp(2);
		mDividerPadding = dp(12);
		mDividerWidth = dp(1);
		mTabPadding = dp(24);
		mScrollOffset = dp(52);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				mPosition = position;
				mOffset = offset;
				View tab = mTabs.getChildAt(position);
				scrollToChild(position, tab == null ? 0 : (int) (offset * tab.getWidth()));
				if (mFadeEnabled) {
					fade(position, offset);
				}
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				mSelected = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					mSelected = mPager.getCurrentItem();
					updateTabStyles();
					scrollToChild(mSelected, 0);
				}
			}
		});
		mTabs.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabs.addView(tab);
		}
		mPosition = mSelected = pager.getCurrentItem();
		mOffset = 0;
		updateTabStyles();
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(mPosition, 0);
			}
		});
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					mShouldExpand ? 1f : 0f));
			tab.setBackgroundResource(mTabBackground);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(i == mSelected ? mSelectedTextColor : mTextColor);
		}
		invalidate();
	}

	/** Blends the colours of the tab leaving (position) and the tab coming (position + 1). */
	private void fade(int position, float offset) {
		TextView from = (TextView) mTabs.getChildAt(position);
		TextView to = (TextView) mTabs.getChildAt(position + 1);
		if (from != null) {
			from.setTextColor(blend(mSelectedTextColor, mTextColor, offset));
		}
		if (to != null) {
			to.setTextColor(blend(mTextColor, mSelectedTextColor, offset));
		}
	}

	private static int blend(int from, int to, float f) {
		return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
				(int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
	}

	private void scrollToChild(int position, int offset) {
		View tab = mTabs.getChildAt(position);
		if (tab == null) {
			return;
		}
		int x = tab.getLeft() + offset;
		if (position > 0 || offset > 0) {
			x -= mScrollOffset;
		}
		if (x != mLastScrollX) {
			mLastScrollX = x;
			scrollTo(x, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabs.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		View tab = mTabs.getChildAt(Math.min(mPosition, count - 1));
		float left = tab.getLeft(), right = tab.getRight();
		View next = mTabs.getChildAt(mPosition + 1);
		if (mOffset > 0f && next != null) {
			left = left + (next.getLeft() - left) * mOffset;
			right = right + (next.getRight() - right) * mOffset;
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
		mPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, height - mUnderlineHeight, mTabs.getWidth(), height, mPaint);
		mPaint.setColor(mDividerColor);
		for (int i = 0; i < count - 1; i++) {
			int x = mTabs.getChildAt(i).getRight();
			canvas.drawRect(x, mDividerPadding, x + mDividerWidth, height - mDividerPadding, mPaint);
		}
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		mFadeEnabled = fadeEnabled;
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		mUnderlineHeight = px;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		mIndicatorHeight = px;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	public void setTextSize(int px) {
		mTextSize = px;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		mSelectedTextColor = color;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		mTabBackground = resId;
		updateTabStyles();
	}
}
