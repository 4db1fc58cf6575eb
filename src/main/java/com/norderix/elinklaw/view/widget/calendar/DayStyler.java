package com.norderix.elinklaw.view.widget.calendar;

import android.view.Gravity;
import android.widget.TextView;

/**
 * The common look of the day cells of a month grid row: the day number over its lunar day,
 * centred in the cell.
 */
public class DayStyler {

	public void apply(TextView dayView) {
		if (dayView == null) {
			return;
		}
		dayView.setGravity(Gravity.CENTER);
		dayView.setSingleLine(false);
		dayView.setIncludeFontPadding(false);
	}
}
