/*
 * A dialog whose content view slides up from its own height when shown and slides back down before
 * it closes. setContentView records the view and prepares both animations. show hides the view
 * until its first layout and then starts the slide-in. cancel and startExitAnimation play the
 * slide-out, and the end of that animation either cancels or dismisses the dialog. dismiss drops
 * the animations and, after a short delay, hides the keyboard and releases the view, so show
 * animates again only after setContentView is called again.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.norderix.elinklaw.MainBaseActivity;

/**
 * <p>
 * Special dialog for animation.
 */
public class SlideDialog extends Dialog {

	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private View contentView;
	/**
	 * Set when cancel starts the slide-out, so the animation's end calls the real cancel instead
	 * of a plain dismiss.
	 */
	private boolean cancelPending;
	
	protected SlideDialog(Context context) {
		super(context);
	}

	public SlideDialog(Context context, int theme) {
		super(context, theme);
	}

	protected SlideDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The view is kept so show, cancel and dismiss can animate it; the animations are built
		// only when a view is set this way.
		contentView = view;
		prepareAnimations();
	}
	
	@Override
	public void show() {
		super.show();
		if (contentView != null) {
			// Kept invisible until laid out, so it does not appear in its final place before
			// sliding in.
			contentView.setVisibility(View.INVISIBLE);
			contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(final View v,
						int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom) {
						// After 50 ms the view is made visible and slides in. The Handler is bound
						// to the thread that runs the layout callback.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (SlideDialog.this.contentView != null)
									SlideDialog.this.contentView.setVisibility(View.VISIBLE);
								if (showAnimation != null)
									v.startAnimation(showAnimation);
							}
						}, 50);
					// Removing the listener makes only the first layout trigger the slide-in.
					v.removeOnLayoutChangeListener(this);
				}
			});
		}
	}
	
	/**
	 * Reuses existing animation objects and rebuilds them only after dismiss has nulled them. Each
	 * animation moves by the view's own height over 300 ms: from one height below up to place, or
	 * back down.
	 */
	private void prepareAnimations() {
		if (showAnimation == null)
			showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(300);
		if (hideAnimation == null)
			hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1f);
		hideAnimation.setDuration(300);
		
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Calls super.cancel directly, because this class's cancel would start the
				// slide-out again.
				if (cancelPending) {
					cancelPending = false;
					SlideDialog.super.cancel();
				} else
					SlideDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * When the hide animation is prepared, super.cancel() is called only at its end.
	 */
	@Override
	public void cancel() {
		// contentView is set whenever hideAnimation is, since setContentView creates both
		// together. After dismiss both are null, so cancel goes straight to the platform.
		if (hideAnimation != null) {
			cancelPending = true;
			contentView.startAnimation(hideAnimation);
		} else
			super.cancel();
	}
	
	/**
	 * Plays the slide-out without marking a cancel, so the dialog is dismissed when it ends;
	 * without prepared animations it does nothing.
	 */
	public void startExitAnimation() {
		if (hideAnimation != null)
			contentView.startAnimation(hideAnimation);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the animations means a later cancel skips the slide, and a later show does not
		// animate unless the content view is set again.
		hideAnimation = null;
		showAnimation = null;
		cancelPending = false;
		// After 100 ms, hides the keyboard through the host activity when there is one, then
		// releases the content view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (contentView != null 
						&& contentView.getContext() instanceof MainBaseActivity)
					((MainBaseActivity) contentView.getContext()).hideKeyboard();
				contentView = null;
			}
			}, 100);
		System.gc();
	}
}
