/*
 * Adds context-first overloads that all forward to the parent's dpToPx, so the four dp names give
 * the same result, and reads the screen width and height through ScreenSizeUtil.
 */
package com.norderix.elinklaw.util;

import android.content.Context;

/**
 * dp/px conversion (see view.widget.DensityUtil) with the context first, plus the screen size.
 */
public class DensityUtil extends com.norderix.elinklaw.view.widget.DensityUtil {

	public static int dip2px(Context context, float dps) {
		return dpToPx(dps, context);
	}

	public static int dipToPx(Context context, float dps) {
		return dpToPx(dps, context);
	}

	public static int dp2px(Context context, float dps) {
		return dpToPx(dps, context);
	}

	/**
	 * The parameter types are the same as this method's but in swapped order, so the call below
	 * picks the parent's (float, Context) overload and does not recurse.
	 */
	public static int dpToPx(Context context, float dps) {
		return dpToPx(dps, context);
	}

	public static int getScreenWidth(Context context) {
		return ScreenSizeUtil.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ScreenSizeUtil.getScreenHeight(context);
	}
}
