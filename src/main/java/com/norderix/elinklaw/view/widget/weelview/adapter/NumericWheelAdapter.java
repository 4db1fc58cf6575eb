package com.norderix.elinklaw.view.widget.weelview.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue, shown through an optional
 * String.format pattern such as "%02d".
 */
public class NumericWheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * The text of the item at index, or null for an index outside the range.
	 */
	public String getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public Context getContext() {
		return context;
	}
}
