// Stand-in for MPAndroidChart's LineData: keeps its data sets and draws them.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class LineData {
	private final ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();

	public void addDataSet(LineDataSet set) {
		sets.add(set);
	}

	public float getYMax() {
		// Starts at 0, so never negative, unlike MPAndroidChart's getYMax.
		float max = 0;
		for (LineDataSet set : sets) {
			max = Math.max(max, set.getYMax());
		}
		return max;
	}

	public void draw(Canvas c, Paint p, RectF r, int count, float max, float dp) {
		for (LineDataSet set : sets) {
			set.draw(c, p, r, count, max, dp);
		}
	}
}
