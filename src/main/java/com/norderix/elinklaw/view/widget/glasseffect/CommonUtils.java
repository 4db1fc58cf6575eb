package com.norderix.elinklaw.view.widget.glasseffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.NetworkUtil;

import java.text.DecimalFormat;

/**
 * 页面跳转等公用方法
 */
public class CommonUtils {

	/**
	 * Builds the intent for cls; outside an activity it starts a new task.
	 */
	private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		if (context == null || cls == null) {
			return;
		}
		context.startActivity(newIntent(context, cls, bundle));
	}

	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
		startActivity(context, cls, bundle);
	}

	/**
	 * The result comes back to the activity's onActivityResult with requestCode. A context that
	 * is no activity cannot receive a result, so the screen is just started.
	 */
	public static void startActivityForResultWithBundle(Context context, Class<?> cls, int requestCode, Bundle bundle) {
		if (context == null || cls == null) {
			return;
		}
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(newIntent(context, cls, bundle), requestCode);
		} else {
			startActivity(context, cls, bundle);
		}
	}

	public static void start(Context context, Class<?> cls, int requestCode, Bundle bundle) {
		startActivityForResultWithBundle(context, cls, requestCode, bundle);
	}

	/**
	 * Brings cls to the top, closing the screens above it if it is already in the stack.
	 */
	public static void startActivityClearTop(Context context, Class<?> cls) {
		startActivityClearTopWithExtras(context, cls, null);
	}

	public static void startActivityClearTopWithExtras(Context context, Class<?> cls, Bundle bundle) {
		if (context == null || cls == null) {
			return;
		}
		Intent intent = newIntent(context, cls, bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startActivityClearTopWithBundle(Context context, Class<?> cls, Bundle bundle) {
		startActivityClearTopWithExtras(context, cls, bundle);
	}

	/**
	 * Hands bundle back to the calling screen with RESULT_OK and closes this one.
	 */
	public static void finishActivityWithResult(Context context, Bundle bundle) {
		finishActivityWithResultCode(context, bundle, Activity.RESULT_OK);
	}

	public static void finishActivityWithResultCode(Context context, Bundle bundle, int resultCode) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	public static void returnResult(Context context, Bundle bundle) {
		finishActivityWithResult(context, bundle);
	}

	public static void returnDocumentList(Context context, Bundle bundle) {
		finishActivityWithResult(context, bundle);
	}

	/**
	 * @param showToast true: tells the user when there is no connection
	 */
	public static boolean isNetworkAvailable(Context context, boolean showToast) {
		if (context == null) {
			return false;
		}
		boolean available = NetworkUtil.getInstance().isNetworkAvailable(context);
		if (!available && showToast) {
			Toast.makeText(context, context.getString(R.string.network_disabled), Toast.LENGTH_SHORT).show();
		}
		return available;
	}

	/**
	 * Shows text in textView with the characters from start to end in the theme colour.
	 */
	public static void highlightText(int start, int end, TextView textView, String text) {
		if (textView == null) {
			return;
		}
		if (text == null) {
			textView.setText("");
			return;
		}
		SpannableString span = new SpannableString(text);
		int from = Math.max(0, Math.min(start, text.length()));
		int to = Math.max(from, Math.min(end, text.length()));
		if (to > from) {
			span.setSpan(new ForegroundColorSpan(DialogUtil.getInstance().getThemeColor(textView.getContext())),
					from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}

	/**
	 * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format((double) size / (1024 * 1024)) + "MB";
		} else {
			return df.format((double) size / (1024L * 1024 * 1024)) + "GB";
		}
	}

	/**
	 * A size given as text in bytes; unreadable text counts as 0.
	 */
	public static String formatFileSize(String size) {
		long bytes;
		try {
			bytes = (long) Double.parseDouble(size == null ? "" : size.trim());
		} catch (NumberFormatException e) {
			bytes = 0;
		}
		return formatFileSize(bytes);
	}
}
