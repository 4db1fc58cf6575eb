/*
 * Shorter names for starting screens; each method only forwards to CommonUtils, so null context or
 * class is ignored there.
 */
package com.norderix.elinklaw.view.widget.glasseffect;

import android.content.Context;
import android.os.Bundle;

/**
 * Screen launch helpers; see CommonUtils.
 */
public class ActivityLauncher extends CommonUtils {

	public static void start(Context context, Class<?> cls, Bundle bundle) {
		startActivityWithBundle(context, cls, bundle);
	}

	/**
	 * Starts the screen exactly as start does.
	 */
	public static void startCheck(Context context, Class<?> cls, Bundle bundle) {
		startActivityWithBundle(context, cls, bundle);
	}

	public static void startForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
		startActivityForResultWithBundle(context, cls, requestCode, bundle);
	}
}
