/*
 * Slides a content view sideways over a menu view, driven by one percentOpen value from 0 (closed)
 * to 1 (open). applyPercent turns that value into translations of the two frames and redraws them.
 * showMenu, showContent and toggle animate the value, while touch drags set it directly and then
 * snap it to the nearer end on release. The menu frame is INVISIBLE while fully closed. The fade
 * and any CanvasTransformer are applied as each frame draws its children.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: a content view above and a menu view behind it. Opening the menu slides the content
 * aside until only the behind offset of it is left on screen.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;

	/**
	 * Draws onto the canvas of the content or menu while the menu opens; percentOpen runs from 0
	 * (closed) to 1 (open). Implement transformCanvas or its shorter name transform.
	 */
	public interface CanvasTransformer {
		/**
		 * Frames call only transformCanvas. Its default forwards to transform, so overriding
		 * either one takes effect, and overriding neither changes nothing.
		 */
		default void transformCanvas(Canvas canvas, float percentOpen) {
			transform(canvas, percentOpen);
		}

		default void transform(Canvas canvas, float percentOpen) {
		}
	}

	private final TransformFrame behindFrame;
	private final TransformFrame aboveFrame;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private int behindOffset;
	private float behindScrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;

	/**
	 * setPercentOpen keeps this between 0 and 1; above 0.5 the menu counts as showing.
	 */
	private float percentOpen;
	private ValueAnimator animator;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;
	/**
	 * The value of percentOpen when the gesture went down, so a drag moves relative to where the
	 * menu was.
	 */
	private float dragStartPercent;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindFrame = new TransformFrame(context);
		aboveFrame = new TransformFrame(context);
		// The menu frame is added before the content frame, so the content draws above it and is
		// offered touches first.
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behindFrame.setVisibility(View.INVISIBLE);
	}

	public void setContent(View view) {
		aboveFrame.removeAllViews();
		if (view != null) {
			detach(view);
			aboveFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public View getContent() {
		return aboveFrame.getChildCount() > 0 ? aboveFrame.getChildAt(0) : null;
	}

	public void setMenu(View view) {
		behindFrame.removeAllViews();
		if (view != null) {
			detach(view);
			behindFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public View getMenu() {
		return behindFrame.getChildCount() > 0 ? behindFrame.getChildAt(0) : null;
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * @param mode LEFT: the menu opens from the left; RIGHT (or LEFT_RIGHT): from the right
	 */
	public void setMode(int mode) {
		this.mode = mode;
		applyPercent();
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setSlidingEnabled(boolean enabled) {
		this.slidingEnabled = enabled;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	/**
	 * Width of the content that stays visible while the menu is open.
	 */
	public void setBehindOffset(int offset) {
		this.behindOffset = offset;
		applyPercent();
	}

	public void setBehindOffsetRes(int resId) {
		// getDimension gives pixels as a float; the fraction is dropped.
		setBehindOffset((int) getContext().getResources().getDimension(resId));
	}

	/**
	 * How far the menu moves with the content: 0 keeps it still, 1 moves it as far.
	 */
	public void setBehindScrollScale(float scale) {
		this.behindScrollScale = scale;
		applyPercent();
	}

	public void setFadeEnabled(boolean enabled) {
		this.fadeEnabled = enabled;
		// Only the content frame draws the fade, so only it is redrawn.
		aboveFrame.invalidate();
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
		aboveFrame.invalidate();
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		behindFrame.transformer = transformer;
		behindFrame.invalidate();
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		aboveFrame.transformer = transformer;
		aboveFrame.invalidate();
	}

	public boolean isMenuShowing() {
		// The answer goes by the current position, not by an animation's target, so it flips at
		// 0.5 partway through an animation.
		return percentOpen > 0.5f;
	}

	public void showMenu() {
		animateTo(1f);
	}

	public void showContent() {
		animateTo(0f);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * Lays the two views out again at the current position.
	 */
	public void refresh() {
		applyPercent();
		requestLayout();
	}

	private void animateTo(float target) {
		// A running animation is cancelled first, so two animators never set percentOpen at once;
		// the new one starts from wherever the old one stopped.
		if (animator != null) {
			animator.cancel();
		}
		// When opening, the menu is shown before the first frame, so it is visible behind the
		// moving content.
		if (target > 0) {
			behindFrame.setVisibility(View.VISIBLE);
		}
		animator = ValueAnimator.ofFloat(percentOpen, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPercentOpen((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setPercentOpen(float percent) {
		// The value is clamped because a drag can run past either end.
		percentOpen = Math.max(0f, Math.min(1f, percent));
		applyPercent();
	}

	private int openDistance() {
		// For example, width 1080 and behind offset 200 give 880. A width at or below the offset,
		// including 0 before layout, gives 0, which the drag code checks before dividing.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void applyPercent() {
		// RIGHT and LEFT_RIGHT both give -1, which moves the content left.
		int direction = mode == LEFT ? 1 : -1;
		float distance = openDistance() * percentOpen;
		aboveFrame.setTranslationX(direction * distance);
		// The menu starts shifted away by behindScrollScale of the open distance and reaches 0
		// when fully open. For example, in LEFT mode a distance of 880, scale 0.33 and percentOpen
		// 0.5 put the content at +440 and the menu at -145.2.
		behindFrame.setTranslationX(-direction * openDistance() * (1 - percentOpen) * behindScrollScale);
		// An INVISIBLE menu is neither drawn nor offered touches while closed.
		behindFrame.setVisibility(percentOpen > 0 ? View.VISIBLE : View.INVISIBLE);
		// The frames keep their own copy for dispatchDraw.
		behindFrame.percentOpen = percentOpen;
		aboveFrame.percentOpen = percentOpen;
		aboveFrame.invalidate();
		behindFrame.invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// openDistance depends on the width, so the translations are redone for the new size.
		applyPercent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The down event always passes through here, so the start point and percent are
			// recorded for this gesture even when a child takes it.
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			dragStartPercent = percentOpen;
			// A touch on the visible part of the content while the menu is open closes it.
			return isMenuShowing() && isOnContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			// TOUCHMODE_NONE only stops a drag from opening the menu; an open menu can still be
			// dragged shut.
			if (touchModeAbove == TOUCHMODE_NONE && !isMenuShowing()) {
				return false;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// A drag starts once the move passes the touch slop, is more horizontal than vertical,
			// and began where startsDrag allows. Intercepting then sends the child a cancel and
			// the rest of the gesture to onTouchEvent.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && startsDrag(downX)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		int direction = mode == LEFT ? 1 : -1;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The gesture is claimed when no child took the down, so the later moves arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				// Moves that arrive here without an intercept still go through the same drag test.
				onInterceptTouchEvent(ev);
			}
			if (dragging && openDistance() > 0) {
				float start = dragStartPercent;
				// For example, in LEFT mode, starting closed, a 440px move over a distance of 880
				// gives 0.5. In RIGHT mode direction -1 makes a leftward move open the menu.
				setPercentOpen(start + direction * (ev.getX() - downX) / openDistance());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// On release a drag snaps to the nearer end; past half opens fully.
				animateTo(percentOpen > 0.5f ? 1f : 0f);
			} else if (isMenuShowing()) {
				// A touch without a drag while the menu is open closes it. This is how the
				// intercepted touch on the content strip takes effect.
				showContent();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private boolean isOnContent(float x) {
		// The visible strip of content is behindOffset wide, on the right in LEFT mode and on the
		// left otherwise.
		return mode == LEFT ? x >= getWidth() - behindOffset : x <= behindOffset;
	}

	/**
	 * Margin mode only starts a drag near the edge the menu opens from; full screen mode
	 * anywhere.
	 */
	private boolean startsDrag(float x) {
		if (isMenuShowing()) {
			return isOnContent(x);
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		// The edge zone is 48dp; at density 3, for example, it reaches 144px in from the edge the
		// menu opens from.
		int margin = (int) (48 * getResources().getDisplayMetrics().density);
		return mode == LEFT ? x <= margin : x >= getWidth() - margin;
	}

	/**
	 * Holds the content or the menu and lets a CanvasTransformer draw it; the content also darkens
	 * as the menu opens when fading is on.
	 */
	private class TransformFrame extends FrameLayout {
		CanvasTransformer transformer;
		float percentOpen;

		TransformFrame(Context context) {
			super(context);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			if (transformer != null) {
				// save and restore limit the transformer's canvas changes to this frame's
				// children, so the fade below is drawn untransformed.
				canvas.save();
				transformer.transformCanvas(canvas, percentOpen);
				super.dispatchDraw(canvas);
				canvas.restore();
			} else {
				super.dispatchDraw(canvas);
			}
			// Only the content frame fades; for example, fadeDegree 0.33 at full open gives alpha
			// 84 of 255.
			if (this == aboveFrame && fadeEnabled && percentOpen > 0) {
				int alpha = (int) (255 * fadeDegree * percentOpen);
				canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			}
		}
	}
}
