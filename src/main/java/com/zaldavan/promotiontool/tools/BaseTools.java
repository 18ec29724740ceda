package com.zaldavan.promotiontool.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public class BaseTools {

	/**
	 * Watches the soft keyboard of the activity's window: while it covers the view, the view is
	 * lifted to sit just above it; once the keyboard is gone the view goes back to its place.
	 */
	public static void addOnSoftKeyBoardVisibleListener(Activity activity, final View view) {
		final View decor = activity.getWindow().getDecorView();
		decor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect frame = new Rect();
				decor.getWindowVisibleDisplayFrame(frame);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int overlap = location[1] - (int) view.getTranslationY() + view.getHeight() - frame.bottom;
				view.setTranslationY(overlap > 0 ? -overlap : 0);
			}
		});
	}
}
