/*
 * Shows a bitmap as a full-screen overlay window above the app and spins it out of view with
 * JamesLuThreeDimensionAnimation. All state is static: prepare stores the bitmap and activity,
 * show builds the overlay from them, and dismiss tears it down and clears every field. When show
 * cannot run, or throws, it calls onFail, recycles the bitmap and finishes the prepared activity.
 * Otherwise onFinish fires when the animation ends.
 */
package com.norderix.elinklaw.util.animation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionAnimation.AnimationAxisType;

public class SplashScreen {

	/**
	 * Once it is recycled, by a failure path or by dismiss, show fails until prepare supplies a
	 * new bitmap.
	 */
	private static Bitmap bitmap;

	/**
	 * Kept so that dismiss can remove the overlay window that show added.
	 */
	private static WindowManager windowManager;

	private static LinearLayout layout;

	static LinearLayout getLayout() {
		return SplashScreen.layout;
	}

	private static Activity activity;

	/**
	 * onFinish runs when the animation ends, while the overlay is only hidden, not removed.
	 */
	public static interface SplashCallback {
		public void onFinish();

		/**
		 * When this method is called it means the application got an error when animating, initializing, and so
		 * on<br>
		 * What developers need to do is load a fake splash screen. (Just do something that will make the user move from
		 * the splash screen to the next activity
		 */
		public void onFail();
	}

	@SuppressLint("RtlHardcoded")
	public static void show(final Context context, final SplashCallback splashCallback, int duration) {
		try {
			// With no usable bitmap or context the overlay cannot be built, so the failure path
			// runs instead.
			if (bitmap == null || context == null || bitmap.isRecycled()) {
				if (splashCallback != null) {
					splashCallback.onFail();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (activity != null) {
					activity.finish();
				}
				return;
			}
			// The screen size is read from the context as an Activity; any other Context makes the
			// cast throw and sends control to the catch block.
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = 0;
			params.y = 0;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			// The overlay covers the whole screen and keeps it on, but takes neither touches nor
			// focus, so input reaches the windows beneath.
			params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.format = PixelFormat.TRANSLUCENT;

			// Zero turns off the window's own opening animation, leaving only the rotation.
			params.windowAnimations = 0;

			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			layout = new LinearLayout(context);

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ScaleType.FIT_XY);
			layout.addView(imageView);
			if (bitmap == null || bitmap.isRecycled()) {
				if (splashCallback != null) {
					splashCallback.onFail();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (activity != null) {
					activity.finish();
				}
				return;
			}
			imageView.setImageBitmap(bitmap);
			windowManager.addView(layout, params);
			// Turns the image from 0 to 90 degrees about the screen's center, ending edge-on and
			// so out of sight.
			JamesLuThreeDimensionAnimation anim = new JamesLuThreeDimensionAnimation(0, 90f, metrics.widthPixels,
					metrics.heightPixels);
			anim.setDuration(duration);
			anim.setAxisType(AnimationAxisType.CENTER_ROTATE);
			imageView.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (splashCallback != null) {
						splashCallback.onFinish();
					}
					// The overlay is hidden, not removed; dismiss must still run to detach it from
					// the window manager.
					if (getLayout() != null) {
						getLayout().setVisibility(View.GONE);
					}
				}
			});
		} catch (Exception e) {
			if (splashCallback != null) {
				splashCallback.onFail();
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (activity != null) {
				activity.finish();
			}
			// With the fields cleared, a later show needs a fresh call to prepare.
			bitmap = null;
			windowManager = null;
			layout = null;
			activity = null;
		}
	}

	/** Removes the splash overlay, recycles the bitmap and finishes the prepared activity. */
	public static void dismiss() {
		try {
			if (windowManager != null && layout != null) {
				windowManager.removeView(layout);
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (layout != null && layout.getDrawingCache() != null) {
				layout.getDrawingCache().recycle();
			}
			if (activity != null) {
				activity.finish();
			}
		} catch (Exception e) {
		} finally {
			// The finally block clears all fields even when removal or recycling throws, which the
			// empty catch swallows.
			activity = null;
			windowManager = null;
			bitmap = null;
			layout = null;
		}
	}

	/**
	 * Must be called before show. It keeps the references it is given, so the caller's bitmap is
	 * the one recycled later.
	 */
	public static void prepare(Activity splashActivity, Bitmap splashBitmap) {
		bitmap = splashBitmap;
		activity = splashActivity;
	}
}
