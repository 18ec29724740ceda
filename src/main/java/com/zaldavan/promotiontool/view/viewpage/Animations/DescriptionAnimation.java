package com.zaldavan.promotiontool.view.viewpage.Animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slides the description bar of a slide up from the bottom edge when the slide comes in.
 */
public class DescriptionAnimation {

	public void onNextItemAppear(View slide) {
		View description = slide.findViewWithTag("description");
		if (description != null) {
			ObjectAnimator.ofFloat(description, "translationY", description.getHeight(), 0).setDuration(400).start();
		}
	}
}
