// Stand-in for MPAndroidChart's LineDataSet: keeps its entries and draws them as a plain line.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineDataSet {
	private final ArrayList<Entry> entries;
	private int color = Color.CYAN;
	private int circleColor = Color.CYAN;
	private int valueTextColor = Color.BLACK;
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private float valueTextSize = 9f;
	private boolean drawValues = true;

	public LineDataSet(ArrayList<Entry> entries, String label) {
		// The label is dropped here; MPAndroidChart keeps it for the legend.
		this.entries = entries;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	/** Plain lines only: no fill, no cubic curves, one value axis. */
	public void setFillColor(int color) {
	}

	public void setDrawCubic(boolean enabled) {
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) {
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public float getYMax() {
		// Starts at 0, so all-negative entries give 0 here, where MPAndroidChart gives their true
		// largest value.
		float max = 0;
		for (Entry e : entries) {
			max = Math.max(max, e.getVal());
		}
		return max;
	}

	/** Draws the entries into r: x over count slots, y from 0 (bottom) to max (top); sizes in dp. */
	public void draw(Canvas c, Paint p, RectF r, int count, float max, float dp) {
		int n = entries.size();
		float[] x = new float[n];
		float[] y = new float[n];
		Path path = new Path();
		for (int i = 0; i < n; i++) {
			x[i] = r.left + r.width() * (entries.get(i).getXIndex() + 0.5f) / count;
			y[i] = r.bottom - r.height() * entries.get(i).getVal() / max;
			if (i == 0) {
				path.moveTo(x[i], y[i]);
			} else {
				path.lineTo(x[i], y[i]);
			}
		}
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(lineWidth * dp);
		p.setColor(color);
		c.drawPath(path, p);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(valueTextSize * dp);
		DecimalFormat f = new DecimalFormat("#.##");
		for (int i = 0; i < n; i++) {
			p.setColor(circleColor);
			c.drawCircle(x[i], y[i], circleSize * dp, p);
			if (drawValues) {
				p.setColor(valueTextColor);
				c.drawText(f.format(entries.get(i).getVal()), x[i], y[i] - (circleSize + 3) * dp, p);
			}
		}
	}
}
