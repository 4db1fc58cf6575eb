package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

/**
 * Input dialogs of the calculators: pick one of a list of names, or type a whole number. The
 * chosen name (the very String of the given array) or the typed text goes to the ResultListener.
 */
public class LawyerCalculatorInput {

	/**
	 * Implement onResult, or its other name onSelected.
	 */
	public interface ResultListener {
		default void onResult(String result) {
			onSelected(result);
		}

		default void onSelected(String result) {
		}
	}

	private String title;
	private String hint;
	private boolean numLimit;
	private LawyerCalculatorInterface currentItem;

	/**
	 * The dialog title is the string titleResId, read through the tapped view's context.
	 */
	public void bindTitle(View titleView, int titleResId) {
		title = titleView.getContext().getString(titleResId);
	}

	public void setHintRes(View view, int hintResId) {
		hint = view.getContext().getString(hintResId);
	}

	/**
	 * true: the typed number must be a whole number without sign.
	 */
	public void setNumLimit(boolean numLimit) {
		this.numLimit = numLimit;
	}

	/**
	 * The entry whose name equals this item's name is shown as chosen when the list opens.
	 */
	public void setCurrentItem(LawyerCalculatorInterface currentItem) {
		this.currentItem = currentItem;
	}

	public void showPicker(Context context, final String[] items, final ResultListener listener,
			IPhone5ScreenResizeUtil resizeUtil) {
		int checked = -1;
		for (int i = 0; items != null && currentItem != null && i < items.length; i++) {
			if (items[i].equals(currentItem.getLf_name())) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onResult(items[which]);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Shows the current value (none when it is negative) and hands the typed text to the listener
	 * on confirm; the listener checks it.
	 */
	public void showIntegerInput(Context context, int currentValue, final ResultListener listener,
			IPhone5ScreenResizeUtil resizeUtil) {
		final EditText edit = new EditText(context);
		edit.setInputType(numLimit ? InputType.TYPE_CLASS_NUMBER
				: InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edit.setHint(hint);
		if (currentValue >= 0) {
			edit.setText(String.valueOf(currentValue));
			edit.setSelection(edit.getText().length());
		}
		new AlertDialog.Builder(context).setTitle(title).setView(edit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onResult(edit.getText().toString().trim());
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
