package com.norderix.elinklaw.util;

import android.content.Context;
import android.view.WindowManager;

/**
 * Keeps the floating small window shown over other apps, if any.
 */
public class MyWindowManager {

	private static FloatWindowSmallView smallWindow;

	/**
	 * Remembers the small window once it has been added to the window manager.
	 */
	public static void setSmallWindow(FloatWindowSmallView view) {
		smallWindow = view;
	}

	public static boolean isWindowShowing() {
		return smallWindow != null;
	}

	/**
	 * Takes the small window off the screen.
	 */
	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			if (smallWindow.getParent() != null) {
				windowManager.removeView(smallWindow);
			}
			smallWindow = null;
		}
	}
}
