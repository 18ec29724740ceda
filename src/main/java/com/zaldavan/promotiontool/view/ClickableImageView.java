/*
 * Darkens the image while pressed; setClickable makes it receive the press.
 */
package com.zaldavan.promotiontool.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens while it is pressed.
 */
public class ClickableImageView extends ImageView {

	public ClickableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			// Black at alpha 0x55 laid with SRC_ATOP tints only the image's drawn pixels.
			setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
