package com.zaldavan.promotiontool.view.viewpage.Animations;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldavan.promotiontool.view.viewpage.Indicators.PagerIndicator;
import com.zaldavan.promotiontool.view.viewpage.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides in a ViewPager with a dot indicator over them. While attached and not touched, it turns
 * to the next slide every few seconds, wrapping after the last.
 */
public class SliderLayout extends RelativeLayout {

	/** Page transitions; Default is the ViewPager's own slide. */
	public enum Transformer {
		Default
	}

	/** Where the indicator sits over the slides. */
	public enum PresetIndicators {
		Right_Bottom(ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

		final int horizontal, vertical;

		PresetIndicators(int horizontal, int vertical) {
			this.horizontal = horizontal;
			this.vertical = vertical;
		}
	}

	private static final long CYCLE_DELAY = 4000;

	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final ViewPager mPager;
	private final PagerIndicator mIndicator;
	private DescriptionAnimation mAnimation;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			if (mSliders.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mSliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.redraw(mSliders.size(), position);
				if (mAnimation != null) {
					mAnimation.onNextItemAppear(mSliders.get(position).getView());
				}
			}
		});
		mIndicator = new PagerIndicator(context, null);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		mIndicator.setPadding(pad, pad, pad, pad);
		addView(mIndicator);
		setPresetIndicator(PresetIndicators.Right_Bottom);
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		mAdapter.notifyDataSetChanged();
		mIndicator.redraw(mSliders.size(), mPager.getCurrentItem());
		startCycle();
	}

	public void removeAllSliders() {
		mSliders.clear();
		mAdapter.notifyDataSetChanged();
		mIndicator.redraw(0, 0);
	}

	public void setPresetTransformer(Transformer transformer) {
		// Default is the only preset: the ViewPager's plain slide needs no transformer.
	}

	public void setPresetIndicator(PresetIndicators preset) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(preset.horizontal);
		lp.addRule(preset.vertical);
		mIndicator.setLayoutParams(lp);
	}

	public void setCustomAnimation(DescriptionAnimation animation) {
		mAnimation = animation;
	}

	private void startCycle() {
		removeCallbacks(mCycle);
		postDelayed(mCycle, CYCLE_DELAY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mCycle);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			startCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}
}
