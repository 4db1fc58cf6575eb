package com.norderix.elinklaw.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.norderix.elinklaw.R;

/**
 * 自定义加载框: the loading layout with a message.
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds and shows the dialog.
	 *
	 * @param message        text under the spinner; the default loading text when empty
	 * @param cancelable     true: the back key closes it
	 * @param cancelListener called when it is cancelled; may be null
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context, R.style.dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		TextView text = (TextView) dialog.findViewById(R.id.tvLoad);
		if (text != null) {
			text.setText(TextUtils.isEmpty(message) ? context.getString(R.string.sending_request) : message);
		}
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
