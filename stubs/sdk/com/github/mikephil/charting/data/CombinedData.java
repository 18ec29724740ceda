// Stand-in for the app's changed copy of MPAndroidChart's CombinedData: x labels and three line layers (setData, setData2, setData3).
package com.github.mikephil.charting.data;

public class CombinedData {
	private final String[] xVals;
	private final LineData[] lines = new LineData[3];

	public CombinedData(String[] xVals) {
		this.xVals = xVals;
	}

	public void setData(LineData data) {
		lines[0] = data;
	}

	public void setData2(LineData data) {
		lines[1] = data;
	}

	public void setData3(LineData data) {
		lines[2] = data;
	}

	public String[] getXVals() {
		return xVals;
	}

	/** The line layer set by setData (0), setData2 (1) or setData3 (2), or null. */
	public LineData getLineData(int layer) {
		return lines[layer];
	}
}
