package com.zaldavan.promotiontool.view.widget;

import android.content.Context;

/**
 * The numbers from minValue to maxValue for a WheelView, marked as years (isType 0) or as days of
 * the month (isType 1).
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

	public NumericWheelAdapter(Context context, int minValue, int maxValue, int isType) {
		super(context, values(minValue, maxValue, isType == 0 ? "年" : "日"));
	}

	private static String[] values(int minValue, int maxValue, String unit) {
		String[] values = new String[maxValue - minValue + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = (minValue + i) + unit;
		}
		return values;
	}
}
