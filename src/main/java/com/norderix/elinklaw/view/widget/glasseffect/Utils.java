/*
 * Keeps older method names in use by forwarding each one to the matching CommonUtils helper, so
 * behaviour, including ignoring a null context or class, is decided there.
 */
package com.norderix.elinklaw.view.widget.glasseffect;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Older names of the CommonUtils helpers.
 */
public class Utils extends CommonUtils {

	public static void startActivityByBundle(Context context, Class<?> cls, Bundle bundle) {
		startActivityWithBundle(context, cls, bundle);
	}

	public static void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
		startActivityForResultWithBundle(context, cls, requestCode, bundle);
	}

	public static void completeActivityForResult(Context context, Bundle bundle) {
		finishActivityWithResult(context, bundle);
	}

	/**
	 * Same as startActivityClearTop without a bundle.
	 */
	public static void startActivityWithFlagsClearTop(Context context, Class<?> cls) {
		startActivityClearTop(context, cls);
	}

	/**
	 * Overload that also passes a bundle as extras.
	 */
	public static void startActivityClearTop(Context context, Class<?> cls, Bundle bundle) {
		startActivityClearTopWithExtras(context, cls, bundle);
	}

	/**
	 * Shows the no-connection toast only when showToast is true.
	 */
	public static boolean checkNetworkEnable(Context context, boolean showToast) {
		return isNetworkAvailable(context, showToast);
	}

	public static String convertSize(long size) {
		return formatFileSize(size);
	}

	/**
	 * Text that is not a number is formatted as 0B.
	 */
	public static String convertSize(String size) {
		return formatFileSize(size);
	}

	/**
	 * The range is clamped to the text's length before colouring.
	 */
	public static void highlight(int start, int end, TextView textView, String text) {
		highlightText(start, end, textView, text);
	}
}
