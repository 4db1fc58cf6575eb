package com.norderix.elinklaw.view.widget.weelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.norderix.elinklaw.view.widget.weelview.adapter.NumericWheelAdapter;

/**
 * A scrolling wheel that picks one item of its adapter; the current item is the index into the
 * adapter's items.
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// The displayed values are cleared first, because the range must not exceed the array
		// that is shown while it changes.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count > 0 ? count - 1 : 0);
		if (count > 0) {
			String[] texts = new String[count];
			for (int i = 0; i < count; i++) {
				texts[i] = adapter.getItemText(i);
			}
			setDisplayedValues(texts);
		}
		setValue(0);
	}

	/**
	 * Whether the wheel wraps from the last item to the first.
	 */
	public void setCyclic(boolean isCyclic) {
		setWrapSelectorWheel(isCyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}
}
