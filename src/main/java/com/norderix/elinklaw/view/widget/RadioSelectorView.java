/*
 * Stores the labels and icons passed to init or its wrappers, builds one equally weighted TextView
 * per label in draw(), and restyles the buttons in updateButtons() whenever position changes. init
 * only stores data: the buttons appear after draw() or refresh(), and setItems calls refresh
 * itself. A tap goes through select(), which updates position and then notifies the change
 * listener and the select listener, each if set, while setPosition restyles without notifying. The
 * colours come from the theme colour given by the shared DialogUtil instance.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.util.DialogUtil;

/**
 * 单选切换条: a row of buttons of which one is selected. A tap selects its button and reports the
 * new position to the listener.
 */
public class RadioSelectorView extends LinearLayout {

	public interface OnChangeListener {
		void onChange(int position);
	}

	public interface OnSelectListener {
		void onSelect(int position);
	}

	private String[] names = new String[0];
	private int[] icons = new int[0];
	private int position;
	private OnChangeListener changeListener;
	private OnSelectListener selectListener;

	public RadioSelectorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public RadioSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Both overloads share a name, so the interface type of the argument decides which of the two
	 * listener fields is set; each field holds a single listener.
	 */
	public void setOnChangeListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * @param count  number of buttons; names beyond the array stay empty
	 * @param icons  icon per button, 0 or missing for none
	 */
	public void init(int count, String[] names, int[] icons) {
		// Labels are copied so the array has exactly count entries: a negative count gives no
		// buttons, and missing names become "".
		String[] n = new String[Math.max(0, count)];
		for (int i = 0; i < n.length; i++) {
			n[i] = names != null && i < names.length ? names[i] : "";
		}
		this.names = n;
		this.icons = icons == null ? new int[0] : icons;
		// A position past the new buttons would leave none selected, so it resets, e.g. position 3
		// with 2 buttons becomes 0.
		if (position >= n.length) {
			position = 0;
		}
	}

	public void initButtons(int count, String[] names) {
		init(count, names, new int[0]);
	}

	public void setupItems(int count, String[] names) {
		init(count, names, new int[0]);
	}

	public void setItems(int count, String[] names) {
		init(count, names, new int[0]);
		refresh();
	}

	/**
	 * Builds the buttons for the names given to init.
	 */
	public void draw() {
		// Old buttons are removed first so repeated draws do not pile them up.
		removeAllViews();
		for (int i = 0; i < names.length; i++) {
			final int index = i;
			TextView button = new TextView(getContext());
			button.setText(names[i]);
			button.setGravity(Gravity.CENTER);
			button.setSingleLine(true);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			if (i < icons.length && icons[i] != 0) {
				// The icon is placed to the left of the label.
				button.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
				}
			});
			// Width 0 with weight 1 shares the row equally among the buttons.
			addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateButtons();
	}

	public void refresh() {
		draw();
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Selects the button without calling the listener.
	 */
	public void setPosition(int position) {
		this.position = position;
		updateButtons();
	}

	private void select(int index) {
		position = index;
		updateButtons();
		if (changeListener != null) {
			changeListener.onChange(index);
		}
		if (selectListener != null) {
			selectListener.onSelect(index);
		}
	}

	private void updateButtons() {
		int themeColor = DialogUtil.getInstance().getThemeColor(getContext());
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		// Kept at 1 pixel at least, since 1dp truncates to 0 on screens with a density below 1.
		int stroke = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		// Only buttons that already exist are styled, so before draw() this changes nothing.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			TextView button = (TextView) getChildAt(i);
			boolean selected = i == position;
			GradientDrawable bg = new GradientDrawable();
			// The selected button is filled with the theme colour and has white text, while the
			// others are white with theme-coloured text, and all get a theme-coloured outline.
			bg.setColor(selected ? themeColor : Color.WHITE);
			bg.setStroke(stroke, themeColor);
			float left = i == 0 ? radius : 0;
			float right = i == count - 1 ? radius : 0;
			// Radii come in pairs in the order top-left, top-right, bottom-right, bottom-left, so
			// only the first button's left corners and the last button's right corners are
			// rounded; a single button gets all four.
			bg.setCornerRadii(new float[] {left, left, right, right, right, right, left, left});
			button.setBackground(bg);
			button.setTextColor(selected ? Color.WHITE : themeColor);
		}
	}
}
