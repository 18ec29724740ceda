package com.zaldavan.promotiontool.view.viewpage.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One slide of a SliderLayout: an image URL, a description, an index, a bundle for the caller's
 * extras and a click listener. Subclasses build the slide's view.
 */
public abstract class BaseSliderView {

	public interface OnSliderClickListener {
		public void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	protected String mDescription;
	protected String mUrl;
	private final Bundle mBundle = new Bundle();
	private int mIndex;
	private OnSliderClickListener mListener;
	private View mView;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView setIndex(int index) {
		mIndex = index;
		return this;
	}

	public int getIndex() {
		return mIndex;
	}

	public BaseSliderView description(String description) {
		mDescription = description;
		return this;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public void setOnSliderClickListener(OnSliderClickListener listener) {
		mListener = listener;
	}

	/** The slide's view, built once; a click on it reaches the listener. */
	public View getView() {
		if (mView == null) {
			mView = createView();
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onSliderClick(BaseSliderView.this);
					}
				}
			});
		}
		return mView;
	}

	protected abstract View createView();
}
