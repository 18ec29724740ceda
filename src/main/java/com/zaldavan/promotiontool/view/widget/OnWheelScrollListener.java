package com.zaldavan.promotiontool.view.widget;

/**
 * Told when a WheelView starts scrolling and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
