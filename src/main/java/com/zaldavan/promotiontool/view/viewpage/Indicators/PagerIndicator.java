package com.zaldavan.promotiontool.view.viewpage.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per slide, the current one filled white.
 */
public class PagerIndicator extends LinearLayout {

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/** Shows count dots with the one at position selected; a single slide gets none. */
	public void redraw(int count, int position) {
		removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; count > 1 && i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
			View view = new View(getContext());
			view.setBackgroundDrawable(dot);
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = lp.rightMargin = size / 2;
			addView(view, lp);
		}
	}
}
