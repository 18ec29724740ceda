package com.zaldavan.promotiontool.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a WheelView one view per array element, showing the element's text. Item views come from
 * an item layout (with the text view given by id) or are plain TextViews; slots above the first
 * and below the last item get the empty-item layout.
 */
public class ArrayWheelAdapter<T> {

	private final Context mContext;
	private final T[] mItems;
	private int mItemResource, mItemTextResource, mEmptyItemResource;
	private int mTextSize = 24;
	private int mTextColor = 0xff101010;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	public void setItemResource(int itemResource) {
		mItemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		mItemTextResource = itemTextResource;
	}

	public void setEmptyItemResource(int emptyItemResource) {
		mEmptyItemResource = emptyItemResource;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	int getItemsCount() {
		return mItems.length;
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : newView(mItemResource, parent);
		TextView text = mItemTextResource != 0 ? (TextView) view.findViewById(mItemTextResource) : (TextView) view;
		text.setText(String.valueOf(mItems[index]));
		configureTextView(text);
		return view;
	}

	View getEmptyItem(ViewGroup parent) {
		View view = newView(mEmptyItemResource, parent);
		if (mEmptyItemResource == 0) {
			configureTextView((TextView) view);
		}
		return view;
	}

	private View newView(int resource, ViewGroup parent) {
		return resource != 0 ? LayoutInflater.from(mContext).inflate(resource, parent, false) : new TextView(mContext);
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(mTextColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
		view.setLines(1);
	}
}
