package com.zaldavan.promotiontool.view.wave;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Animates a WaveView: the waves move sideways without end, the water rises to half height, and
 * the amplitude swells and ebbs.
 */
public class WaveHelper {

	private final AnimatorSet mAnimatorSet = new AnimatorSet();

	public WaveHelper(WaveView waveView) {
		ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
		shift.setRepeatCount(ValueAnimator.INFINITE);
		shift.setDuration(1000);
		shift.setInterpolator(new LinearInterpolator());
		ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.5f);
		level.setDuration(10000);
		level.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
		amplitude.setRepeatCount(ValueAnimator.INFINITE);
		amplitude.setRepeatMode(ValueAnimator.REVERSE);
		amplitude.setDuration(5000);
		amplitude.setInterpolator(new LinearInterpolator());
		mAnimatorSet.playTogether(shift, level, amplitude);
	}

	public void start() {
		mAnimatorSet.start();
	}

	public void cancel() {
		mAnimatorSet.cancel();
	}
}
