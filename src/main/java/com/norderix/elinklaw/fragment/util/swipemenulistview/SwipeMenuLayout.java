package com.norderix.elinklaw.fragment.util.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * One row of a SwipeMenuListView: the adapter's row view above its menu, which sits at the right
 * edge and shows as the row slides left.
 */
public class SwipeMenuLayout extends FrameLayout {

	private static final int ANIMATION_DURATION = 200;

	private View contentView;
	private final SwipeMenuView menuView;
	private int position;
	private boolean open;

	public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(menuView.getContext());
		this.menuView = menuView;
		menuView.setLayout(this);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.END | Gravity.CENTER_VERTICAL));
		setContentView(contentView);
	}

	public void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		if (view != null) {
			int height = view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
			view.setTranslationX(open ? -menuWidth() : 0);
		}
	}

	public View getContentView() {
		return contentView;
	}

	public SwipeMenuView getMenuView() {
		return menuView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		menuView.setPosition(position);
	}

	public boolean isOpen() {
		return open;
	}

	private int menuWidth() {
		return menuView.getWidth();
	}

	/**
	 * Follows a finger: dx is the horizontal distance since the touch went down, negative when
	 * moving left.
	 */
	public void swipe(float dx) {
		if (contentView == null) {
			return;
		}
		float start = open ? -menuWidth() : 0;
		float x = Math.max(-menuWidth(), Math.min(0, start + dx));
		contentView.setTranslationX(x);
	}

	/**
	 * Ends a swipe: opens when more than half of the menu shows, else closes.
	 */
	public void settle() {
		if (contentView != null && -contentView.getTranslationX() > menuWidth() / 2f) {
			smoothOpenMenu();
		} else {
			smoothCloseMenu();
		}
	}

	public void smoothOpenMenu() {
		open = true;
		if (contentView != null) {
			contentView.animate().translationX(-menuWidth()).setDuration(ANIMATION_DURATION).start();
		}
	}

	public void smoothCloseMenu() {
		open = false;
		if (contentView != null) {
			contentView.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
		}
	}

	public void closeMenu() {
		open = false;
		if (contentView != null) {
			contentView.animate().cancel();
			contentView.setTranslationX(0);
		}
	}
}
