/*
 * Routes every setContentView into a SlidingMenu that is made on first use and is itself the
 * activity's real content. It also passes the menu's controls through.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.MainBaseActivity;

/**
 * 侧滑页面基类: the layout given to setContentView becomes the content of a SlidingMenu, and the
 * behind view set with setBehindContentView its menu.
 */
public class SlidingFragmentActivity extends MainBaseActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			// The super call is needed because setContentView is overridden here to fill the menu
			// instead.
			super.setContentView(slidingMenu);
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The menu is the parent only for building layout params; setContent does the adding.
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		getSlidingMenu().setContent(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		getSlidingMenu().setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	public void setBehindContentView(View view) {
		getSlidingMenu().setMenu(view);
	}

	public void setBehindLayout(int layoutResID) {
		setBehindContentView(layoutResID);
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}

	public void showContent() {
		getSlidingMenu().showContent();
	}

	public void showMenu() {
		getSlidingMenu().showMenu();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu first. The field is read directly, so a back press does not
		// create a menu.
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return;
		}
		super.onBackPressed();
	}
}
