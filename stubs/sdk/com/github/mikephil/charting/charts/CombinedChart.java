// Stand-in for the app's changed copy of MPAndroidChart's CombinedChart (DrawOrder LINE2/LINE3): keeps its data and draws it as plain lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends View {
	public enum DrawOrder {
		BAR, BUBBLE, CANDLE, LINE, SCATTER, LINE2, LINE3
	}

	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DrawOrder[] drawOrder = DrawOrder.values();
	private CombinedData data;
	private String noDataText = "";

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clear() {
		data = null;
		invalidate();
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	/** Plain lines only: no description, grid background or bar shadow. */
	public void setDescription(String desc) {
	}

	public void setDescriptionPosition(float x, float y) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
	}

	public void setDrawOrder(DrawOrder[] order) {
		drawOrder = order;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public void setData(CombinedData data) {
		this.data = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float dp = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(dp);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * dp);
		paint.setColor(Color.GRAY);
		if (data == null) {
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		RectF r = new RectF(8 * dp, 28 * dp, getWidth() - 8 * dp, getHeight() - 20 * dp);
		String[] x = data.getXVals();
		for (int i = 0; i < x.length; i++) {
			if (x[i] != null) {
				float cx = r.left + r.width() * (i + 0.5f) / x.length;
				canvas.drawText(x[i], cx, getHeight() - 6 * dp, paint);
				if (xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
					canvas.drawText(x[i], cx, 14 * dp, paint);
				}
			}
		}
		paint.setColor(Color.LTGRAY);
		if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
			for (int i = 0; i <= 4; i++) {
				float y = r.top + r.height() * i / 4;
				canvas.drawLine(r.left, y, r.right, y, paint);
			}
		}
		// Every layer shares one scale from 0 up to the largest value of the three layers, at
		// least 1, and no y labels are drawn; MPAndroidChart fits each axis to its own settings
		// and labels it.
		float max = 1;
		for (int i = 0; i < 3; i++) {
			if (data.getLineData(i) != null) {
				max = Math.max(max, data.getLineData(i).getYMax());
			}
		}
		// Only the three line layers are drawn: BAR, BUBBLE, CANDLE and SCATTER draw nothing here,
		// unlike MPAndroidChart.
		for (DrawOrder o : drawOrder) {
			LineData d = o == DrawOrder.LINE ? data.getLineData(0) : o == DrawOrder.LINE2 ? data
					.getLineData(1) : o == DrawOrder.LINE3 ? data.getLineData(2) : null;
			if (d != null) {
				d.draw(canvas, paint, r, x.length, max, dp);
			}
		}
	}
}
