package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

/**
 * Measures views and places them by margins.
 */
public class WidgetController {

	/** Puts the view at x, y in its parent through its left and top margins. */
	public static void setLayout(View view, int x, int y) {
		MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		view.setLayoutParams(params);
	}

	/** The height the view wants when nothing limits it. */
	public static int getHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}

	/** The screen height in pixels. */
	public static int getPhoneHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
