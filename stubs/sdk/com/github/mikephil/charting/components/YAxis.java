// Stand-in for MPAndroidChart's YAxis: whether its grid lines are drawn.
package com.github.mikephil.charting.components;

public class YAxis {
	public enum AxisDependency {
		LEFT
	}

	private boolean drawGridLines = true;

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}
}
