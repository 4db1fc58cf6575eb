/*
 * Converts between px and dp or sp using display metrics, read either from the application context
 * held in appContext or from a passed context. Every method rounds to the nearest integer by
 * adding 0.5 before the int cast.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.content.res.Resources;

import com.norderix.elinklaw.MainApplication;

public class DensityUtil {
	/**
	 * Set once at class load. dpToPx, pxToDp and pxToSp use it without a null check, so the
	 * application instance must already exist when they are called.
	 */
	private static Context appContext = MainApplication.getInstance2();

	// 将资源文件的dp转成当前手机的px
	public static int dpToPx(float dps) {
		float df = appContext.getResources().getDisplayMetrics().densityDpi;
		// densityDpi / 160 is the number of px per dp: at 480 dpi, 10 dp gives 30 + 0.5, which
		// truncates to 30.
		return (int) (dps * (df / 160) + 0.5f);
	}

	// 将资源文件的dp转成当前手机的px
	public static int dpToPx(float dps, Context context) {
		float df = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (dps * (df / 160) + 0.5f);
	}

	// 将当前手机的px转成资源文件的dp
	public static int pxToDp(float pxs) {
		float df = appContext.getResources().getDisplayMetrics().densityDpi;
		return (int) (160 * pxs / df + 0.5f);
	}

	// 将当前手机的px转成资源文件的dp
	public static int pxToDp(float pxs, Context context) {
		float df = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (160 * pxs / df + 0.5f);
	}
	
	// 将当前手机的px转成资源文件的sp
	public static int pxToSp(float pxs) {
		float df = appContext.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity already includes the user's font scale, so no 160 baseline is applied.
		return (int) (pxs / df + 0.5f);
	}
	
	// 将当前手机的px转成资源文件的sp
	public static int pxToSp(float pxs, Context context) {
		float df = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxs / df + 0.5f);
	}
	
	// 将当前手机的sp转成px
	public static int spToPx(float dps) {
		float df = (appContext == null ? Resources.getSystem()
				: appContext.getResources()).getDisplayMetrics().scaledDensity;
		return (int) (dps * df + 0.5f);
	}
	
	// 将当前手机的sp转成px
	public static int spToPx(float dps, Context context) {
		float df = (context == null ? Resources.getSystem()
				: context.getResources()).getDisplayMetrics().scaledDensity;
		return (int) (dps * df + 0.5f);
	}
}
