// Stand-in for MPAndroidChart's XAxis: where its labels go.
package com.github.mikephil.charting.components;

public class XAxis {
	public enum XAxisPosition {
		BOTH_SIDED
	}

	private XAxisPosition position;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}
}
