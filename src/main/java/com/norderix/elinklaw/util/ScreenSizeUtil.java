/*
 * Reads the width and height in pixels from the display metrics of the context's resources; a null
 * context throws NullPointerException.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸, in pixels.
 */
public class ScreenSizeUtil {

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
