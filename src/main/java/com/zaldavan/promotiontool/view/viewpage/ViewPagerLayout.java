/*
 * Builds an image carousel in code: a RelativeLayout holds a CustomViewPager that fills it and a
 * 35-pixel dot strip pinned to the bottom. AddItems turns each ViewPagerItem into a page ImageView
 * loaded through AsyncImageLoader, plus a matching dot. The page-change listener moves the
 * selected dot and reports the new index. The outer methods find the pager by its id and forward
 * the call to it. miTopIndex is shared by both classes. When auto-change is set, a Timer posts to
 * a Handler that calls Next on the UI thread.
 */
package com.zaldavan.promotiontool.view.viewpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavan.promotiontool.tools.AsyncImageLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerLayout extends LinearLayout {

	/**
	 * The constructors replace these three ids with consecutive values taken from the clock.
	 */
	int miRelativeLayoutID = 6000;
	int miViewPagerID = 6001;
	int miVmain = 6002;
	/**
	 * Index of the current page. AddItems, Next, Prev and onPageSelected all write it.
	 */
	int miTopIndex = 0;
	int miDefaultResID = 0;
	RelativeLayout mRvMain;
	OnViewPageClickListener mOnViewPageClickListener;
	OnViewPageChangeListener mOnViewPageChangeListener;

	public interface OnViewPageClickListener {
		public void OnViewPageClick(Object sender);
	}

	public interface OnViewPageChangeListener {
		public void OnViewPageChange(Object object);
	}

	public ViewPagerLayout(Context context) {
		super(context);
		// The millisecond clock modulo 1000000 gives a value from 0 to 999999. A time ending in
		// 123456 yields the ids 123456, 123457 and 123458.
		miRelativeLayoutID = (int) (System.currentTimeMillis() % 1000000);

		miViewPagerID = miRelativeLayoutID + 1;
		miVmain = miViewPagerID + 1;
		InitItem();
	}

	public ViewPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		miRelativeLayoutID = (int) (System.currentTimeMillis() % 1000000);

		miViewPagerID = miRelativeLayoutID + 1;
		miVmain = miViewPagerID + 1;
		InitItem();
	}

	void InitItem() {

		mRvMain = new RelativeLayout(this.getContext());
		mRvMain.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		mRvMain.setId(miRelativeLayoutID);
		addView(mRvMain);

		int iWidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int iHeight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		measure(iWidth, iHeight);
		// The single-argument constructor is the one that sets mParent, and AddItems uses mParent
		// as the context for every ImageView.
		CustomViewPager viewPager = new CustomViewPager(this.getContext());
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		viewPager.setId(miViewPagerID);
		mRvMain.addView(viewPager);

		LinearLayout lvMain = new LinearLayout(this.getContext());
		lvMain.setId(miVmain);
		// The strip's height of 35 is in raw pixels, not density-independent units.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				35);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lvMain.setGravity(Gravity.CENTER);
		lvMain.setHorizontalGravity(Gravity.CENTER);
		lvMain.setLayoutParams(layoutParams);
		mRvMain.addView(lvMain);
	}

	/**
	 * strImgSrc is passed to the image loader. Tag becomes the page view's tag and is what the
	 * click listener reports.
	 */
	public class ViewPagerItem {
		public String strImgSrc;// 图片地址
		public Object Tag;
	}

	/**
	 * 设置图片点击事件
	 * 
	 * @param Listener
	 */
	public void SetOnViewPageClickListener(OnViewPageClickListener Listener) {
		mOnViewPageClickListener = Listener;
	}

	public void SetOnViewPageChangeListener(OnViewPageChangeListener Listener) {
		mOnViewPageChangeListener = Listener;
	}

	/**
	 * findViewById looks up the pager among this layout's descendants by the id generated in the
	 * constructor.
	 */
	public void AddItem(List<ViewPagerItem> ViewPagerList) {
		((CustomViewPager) findViewById(miViewPagerID)).AddItems(ViewPagerList);
	}

	/**
	 * Besides moving the pager, SetSel calls the page-change listener directly, so the dots and
	 * the listener update even when the page does not change. The listener exists only after
	 * AddItems has run.
	 */
	public void SetCurrentItem(int iCurrentItem) {
		((CustomViewPager) findViewById(miViewPagerID))
				.setCurrentItem(iCurrentItem);
		((CustomViewPager) findViewById(miViewPagerID)).SetSel(iCurrentItem);
	}

	public int GetCurrentItem() {
		return ((CustomViewPager) findViewById(miViewPagerID))
				.getCurrentItem();
	}

	/**
	 * Set the dot resources before AddItems. Dots that are already built keep their backgrounds
	 * until the next selection change.
	 */
	public void SetDotInfo(int iNormalResID, int iFocusResID) {
		((CustomViewPager) findViewById(miViewPagerID)).SetDotInfo(iNormalResID,
				iFocusResID);
	}

	public void SetAutoChange(int iMilliSec) {
		((CustomViewPager) findViewById(miViewPagerID))
				.SetAutoChange(iMilliSec);
	}

	public void SetDefaultResID(int iResID) {
		miDefaultResID = iResID;
	}

	public int GetViewCount() {
		return ((CustomViewPager) findViewById(miViewPagerID)).GetViewCount();
	}

	public void Next() {
		((CustomViewPager) findViewById(miViewPagerID)).Next();
	}

	public void Prev() {
		((CustomViewPager) findViewById(miViewPagerID)).Prev();
	}

	public class CustomViewPager extends ViewPager implements
			View.OnClickListener {
		Context mParent;

		List<ViewPagerItem> mViewPagerList = new LinkedList<ViewPagerItem>();
		List<ImageView> mViewPageViewList = new LinkedList<ImageView>();
		List<ImageView> mDotViewList = new LinkedList<ImageView>();
		LinearLayout mDotViewPage;
		ViewPageChangeListener mViewPageChangeListener;

		Timer mTimer;
		TimerTask mTask;
		int miAutoChangeMilliSec;

		int miNormalRes;
		int miSelectedRes;

		public CustomViewPager(Context context) {
			super(context);
			mParent = context;
		}

		public CustomViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * When the incremented index equals the dot count, the pager is first sent to page 0. The
		 * page-change listener also rewrites miTopIndex whenever a page is selected.
		 */
		public void Next() {
			miTopIndex++;
			if (miTopIndex == mDotViewList.size()) {
				this.setCurrentItem(0);
			}
			this.setCurrentItem(miTopIndex);

		}

		/**
		 * From page 0 it jumps to the last page; otherwise it decrements the shared index and
		 * selects that page. With 3 pages and index 0, page 2 is shown.
		 */
		public void Prev() {
			if (miTopIndex == 0) {
				this.setCurrentItem(mDotViewList.size() - 1);
			} else {
				setCurrentItem(--miTopIndex);
			}

		}

		public void SetSel(int iCurSel) {
			mViewPageChangeListener.onPageSelected(iCurSel);
		}

		/**
		 * Any running timer is stopped first, so only one is active. The task fires at once,
		 * moving to page 1 immediately, then every iMilliSec. It posts to mHandler because the
		 * Timer thread must not touch views. Timer.schedule rejects a period of zero or less.
		 */
		public void SetAutoChange(int iMilliSec) {
			stopAutoChange();
			mTask = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					mHandler.sendMessage(message);
				}
			};

			mTimer = new Timer(true);
			mTimer.schedule(mTask, 0, iMilliSec);
			miAutoChangeMilliSec = iMilliSec;
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// After a re-attach, auto-change resumes with the saved period. The detach path clears
			// mTimer, so this check passes after it; miAutoChangeMilliSec stays 0 until
			// SetAutoChange is called.
			if (mTimer == null && miAutoChangeMilliSec > 0) {
				SetAutoChange(miAutoChangeMilliSec);
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			stopAutoChange();
			// Queued messages are dropped so that no Next call runs after detach.
			mHandler.removeCallbacksAndMessages(null);
			super.onDetachedFromWindow();
		}

		private void stopAutoChange() {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
		}

		public int GetViewCount() {
			return mViewPagerList.size();
		}

		public void SetDotInfo(int iNormalResID, int iFocusResID) {
			miNormalRes = iNormalResID;
			miSelectedRes = iFocusResID;
		}

		public void AddItems(List<ViewPagerItem> ViewPagerList) {

			// All earlier content is replaced and the index goes back to 0. The dot strip is found
			// by its id on the first call and emptied on later calls.
			mViewPagerList.clear();
			mViewPagerList.addAll(ViewPagerList);

			mViewPageViewList.clear();

			miTopIndex = 0;
			if (mDotViewPage != null) {
				mDotViewPage.removeAllViews();
				mDotViewList.clear();
			} else {
				mDotViewPage = (LinearLayout) mRvMain.findViewById(miVmain);
			}
			for (int i = 0; i < ViewPagerList.size(); i++) {

				ViewPagerItem item = ViewPagerList.get(i);
				ImageView imageView = new ImageView(mParent);

				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				int resourceId = miDefaultResID;
				AsyncImageLoader.getInstance().displayImage(item.strImgSrc, imageView);
				imageView.setTag(item.Tag);

				imageView.setOnClickListener(this);
				mViewPageViewList.add(imageView);

				ImageView dianImageView = new ImageView(mParent);
				dianImageView.setBackgroundResource(miNormalRes);

				// Each dot is 20x20 pixels with a 5-pixel left margin.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						20, 20);
				layoutParams.leftMargin = 5;
				dianImageView.setLayoutParams(layoutParams);

				mDotViewPage.addView(dianImageView);
				mDotViewList.add(dianImageView);

			}

			// With zero or one item the strip is hidden; otherwise dot 0 starts selected.
			if (ViewPagerList.size() <= 1) {
				mDotViewPage.setVisibility(View.GONE);
			} else {
				mDotViewPage.setVisibility(View.VISIBLE);
				mDotViewList.get(0).setBackgroundResource(miSelectedRes);
			}
			setAdapter(new ViewPageAdapter());
			// A new listener is installed on each call, so its oldPosition starts at 0 again,
			// matching dot 0.
			mViewPageChangeListener = new ViewPageChangeListener();
			setOnPageChangeListener(mViewPageChangeListener);

		}

		public void SetDot(int iNormalRes, int iSelectedRes) {
			miNormalRes = iNormalRes;
			miSelectedRes = iSelectedRes;
		}

		private class ViewPageAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				return (mViewPageViewList == null) ? 0 : mViewPageViewList
						.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// It returns the same view it adds, so isViewFromObject can compare by identity.
				container.addView(mViewPageViewList.get(position));
				return mViewPageViewList.get(position);
			}

			@Override
			public void destroyItem(View container, int position,
					Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Parcelable saveState() {
				return null;
			}
		}

		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The pager only advances after at least one item has been added.
				if (mDotViewList.size() != 0) {
					Next();
				}
			}
		};

		@Override
		public void onClick(View v) {

			// Reports the Tag of the tapped page's ViewPagerItem, which is null if none was set.
			if (mOnViewPageClickListener != null) {
				mOnViewPageClickListener.OnViewPageClick(v.getTag());
			}
		}

		private class ViewPageChangeListener implements OnPageChangeListener {
			private int oldPosition = 0;

			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// oldPosition remembers the dot highlighted last, so each selection changes only
				// two dot backgrounds. The index is written back to miTopIndex for Next and Prev,
				// and the listener receives it boxed as an Integer.
				mDotViewList.get(oldPosition).setBackgroundResource(
						miNormalRes);
				mDotViewList.get(position).setBackgroundResource(
						miSelectedRes);
				oldPosition = position;
				miTopIndex = position;
				if (mOnViewPageChangeListener != null) {
					mOnViewPageChangeListener.OnViewPageChange(miTopIndex);
				}
			}
		}

	}

}
