package com.zaldavan.promotiontool.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves filled to the bottom edge, one behind the other. The water level, the amplitude
 * and the horizontal shift are ratios of the view's size; WaveHelper animates them through their
 * setters.
 */
public class WaveView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private float mWaterLevelRatio = 0.5f;
	private float mAmplitudeRatio = 0.05f;
	private float mWaveShiftRatio;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWaterLevelRatio(float ratio) {
		mWaterLevelRatio = ratio;
		invalidate();
	}

	public void setAmplitudeRatio(float ratio) {
		mAmplitudeRatio = ratio;
		invalidate();
	}

	public void setWaveShiftRatio(float ratio) {
		mWaveShiftRatio = ratio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawWave(canvas, 0x28ffffff, 0.25f);
		drawWave(canvas, 0x3cffffff, 0f);
	}

	private void drawWave(Canvas canvas, int color, float phase) {
		int w = getWidth(), h = getHeight();
		float level = h * (1f - mWaterLevelRatio), amplitude = h * mAmplitudeRatio;
		mPath.reset();
		mPath.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + mWaveShiftRatio + phase)));
		}
		mPath.lineTo(w, h);
		mPath.close();
		mPaint.setColor(color);
		canvas.drawPath(mPath, mPaint);
	}
}
