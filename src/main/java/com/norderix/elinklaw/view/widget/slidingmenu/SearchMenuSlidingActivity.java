/*
 * Hosts a main fragment and a search-menu fragment, and slides the menu frame down over the
 * content and back up with 400 ms translate animations. Each animation's start listener flips
 * menuOpen and sets animating, and the end listener clears animating. Back presses, search clicks
 * and toggle read these two flags to decide whether to close the menu or do nothing. A search
 * request closes the menu, then a background thread posts MSG_SEARCH_STARTED so onSearchStarted
 * runs on the main thread once the close has finished. Subclasses call a setup method after
 * onCreate and override the empty hooks.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.umeng.socialize.utils.Log;

public class SearchMenuSlidingActivity extends SlidingFragmentActivity implements
		View.OnClickListener {
	/**
	 * The number picks the setup path in setupFragmentsByMode: 0 calls setupFragments and 1 calls
	 * setupFragmentsWithMetrics.
	 */
	public enum Mode {

		NORMAL_MODE(0, "一般搜索模式，含文字编辑"), ONLY_CLICK_MODE(1, "只有点击事件搜索模式");

		private int mode;

		Mode(int mode, String desp) {
			this.mode = mode;
		}

		public int getMode() {
			return mode;
		}
	}

	/**
	 * The two message codes handled by handler, posted by the sleeping worker threads below.
	 */
	public static final int MSG_HIDE_KEYBOARD = 0;
	public static final int MSG_SEARCH_STARTED = 1;

	private Fragment searchMenuFragment, mainFragment;

	private View titleBar, searchBar;
	private TextView titleView2, searchTitleView;

	private TranslateAnimation enterAnimation, exitAnimation;
	private PingPongInterpolator interpolator;

	private Vibrator vibrator;

	/**
	 * menuOpen changes when an animation starts, not when it ends, so it reports where the menu is
	 * heading. animating is true for the 400 ms of either animation. exiting is copied from
	 * searchPending by a back press.
	 */
	private boolean menuOpen = false, animating = false, exiting = false,
			searchBlocked = false, searchPending = false,
	autoCollapse = true;
	public ActionBarUtils_New actionBarUtils;

	/**
	 * Built in a field initializer during activity construction, so it handles messages on the
	 * main thread; worker threads post here so view changes stay on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_KEYBOARD:
				hideKeyboard();
				break;
			case MSG_SEARCH_STARTED:
				// a search started by the back key only closes the menu
				if (!exiting) {
					onSearchStarted();
				}
				// Both flags reset after every search message, so the next search starts clean
				// whether or not the hook ran.
				exiting = false;
				searchPending = false;
				break;
			default:
				break;
			}
		}
	};

	protected void onSearchStarted() {
	}

	protected void onSearchTitleClicked() {
		Log.i("", "searchTitle");
	}

	/**
	 * Does nothing when the layout has no menu_frame, for example before setContentView.
	 */
	public void addMenuView(int id, View view) {
		SearchMenuFrameLayout menuFrame = (SearchMenuFrameLayout) this
				.findViewById(R.id.menu_frame);
		if (menuFrame != null) {
			menuFrame.registerView(id, view);
		}
	}

	private void initViews() {
	}

	public void setSearchBlocked(boolean flag) {
		this.searchBlocked = flag;
	}

	public void setAutoCollapse(boolean state) {
		this.autoCollapse = state;
	}

	protected void onMenuClosed() {
	}

	public void vibrateDevice() {
		// Vibrates for 500 ms. vibrator is only set in onCreate, so this must be called after it.
		vibrator.vibrate(500);
	}

	@Override
	public void setDisplayTitle(String text) {
		// Text that StringUtils.isEmpty rejects leaves both titles unchanged. The views are only
		// cached by setupFragments.
		if (titleView2 != null && !StringUtils.isEmpty(text))
			titleView2.setText(text);
		if (searchTitleView != null && !StringUtils.isEmpty(text))
			searchTitleView.setText(text);
	}

	public void openSearchMenu() {
		// Built once and reused. It moves the frame from one parent height above its place (y =
		// -1) down to 0, and fillAfter keeps it there.
		if (enterAnimation == null) {
			enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
					0, Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, -1f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			enterAnimation.setDuration(400);
			enterAnimation.setFillAfter(true);
		}
		// A new listener replaces the old one on every open.
		enterAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation amp) {
				// menuOpen flips here, so refreshViews swaps the title bar for the search bar as
				// the slide begins.
				animating = true;
				menuOpen = true;
				refreshViews();
			}

			@Override
			public void onAnimationEnd(Animation amp) {
				hideKeyboard();
				SearchMenuFrameLayout menuFrame = (SearchMenuFrameLayout) findViewById(R.id.menu_frame);
				if (menuFrame != null) {
					menuFrame.onOpen();
				}
				// A search title of 8 or more characters starts the action-bar search animation
				// when autoCollapse is on. A 7-character title starts nothing.
				if (actionBarUtils != null
						&& actionBarUtils
								.findViewInActionBar(R.id.menu_search_title) != null
						&& ((TextView) actionBarUtils
								.findViewInActionBar(R.id.menu_search_title))
								.getText().toString().length() >= 8) {
					if (autoCollapse) {
						actionBarUtils.startSearchAnimation();
					}
				}
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation amp) {
			}
		});

		interpolator = new PingPongInterpolator(1.5f);
		enterAnimation.setInterpolator(interpolator);
		// The frame is made visible before animating because a finished close leaves it GONE.
		findViewById(R.id.menu_frame).setVisibility(View.VISIBLE);
		findViewById(R.id.menu_frame).startAnimation(enterAnimation);
	}

	public void closeSearchMenu() {
		// Slides from 0 up to -1 parent height without fillAfter, so the end listener hides the
		// frame instead.
		if (exitAnimation == null) {
			exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
					0, Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.f);
			exitAnimation.setDuration(400);
		}

		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation amp) {
				animating = true;
				menuOpen = false;
				refreshViews();
			}

			@Override
			public void onAnimationEnd(Animation amp) {
				// Hides the frame, restores the action bar, then calls onMenuClosed before
				// clearing animating.
				findViewById(R.id.menu_frame).setVisibility(View.GONE);
				hideKeyboard();
				getSupportActionBar().show();
				if (actionBarUtils != null) {
					actionBarUtils.clearSearchAnimation();
				}
				onMenuClosed();
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation amp) {
			}
		});
		findViewById(R.id.menu_frame).startAnimation(exitAnimation);
		this.setGestureEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// With the menu open and idle, back closes the menu instead of leaving. If a search is
		// pending, exiting is set so MSG_SEARCH_STARTED skips onSearchStarted. During an
		// animation, back goes to the default handling.
		if (menuOpen && !animating) {
			exiting = searchPending;
			closeSearchMenu();
		} else {
			try {
				super.onBackPressed();
			} catch (Exception e) {
			}
		}
	}

	private void refreshViews() {
		ensureActionBarViews();
		if (menuOpen) {
			if (titleBar != null) {
				titleBar.setVisibility(View.GONE);
				searchBar.setVisibility(View.VISIBLE);
			}
		} else {
			// Restoring the title bar needs both views; opening only checks titleBar.
			if (titleBar != null && searchBar != null) {
				titleBar.setVisibility(View.VISIBLE);
				searchBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each bar view is fetched from actionBarUtils once and then cached when non-null.
	 */
	private void ensureActionBarViews() {
		if (actionBarUtils != null) {
			if (titleBar == null) {
				titleBar = actionBarUtils.getContentActionBarView();
			}
			if (searchBar == null) {
				searchBar = actionBarUtils.getMenuActionBarView();
			}
		}
	}

	protected void clearSearchText() {
		Log.i("", "clearBtn");
		// Clearing lifts the block that startSearch checks.
		searchBlocked = false;
		hideKeyboard();
	}

	protected void exitSearch() {
		Log.i("", "existBtn");
		closeSearchMenu();
	}

	protected void startSearch() {
		Log.i("", "searchBtn");
		// If blocked, shows a toast and vibrates. Otherwise it only acts when the menu is open and
		// idle; a closed or moving menu ignores the click.
		if (!searchBlocked) {
			if (menuOpen && !animating) {
				// notify the search once the close animation has run
				searchPending = true;
				// The 800 ms sleep runs off the main thread and outlasts the 400 ms close
				// animation, so the message arrives after the menu has closed.
				new Thread() {
					public void run() {
						try {
							sleep(800);
						} catch (Exception e) {
						}
						Message msg = new Message();
						msg.what = MSG_SEARCH_STARTED;
						handler.sendMessage(msg);
					}
				}.start();
				closeSearchMenu();
			}
		} else {
			ToastUtil
					.showLongText(
							SearchMenuSlidingActivity.this,
							getResources()
									.getString(
											R.string.toast_search_pick_start_time_must_less_than_end_time));
			vibrateDevice();
		}
	}

	@Override
	public void onClick(View v) {
		// menu_back and menu_exit_search_page both lead to exitSearch.
		switch (v.getId()) {
		case R.id.menu_search_title:
			onSearchTitleClicked();
			break;
		case R.id.menu_search_clear:
			clearSearchText();
			break;
		case R.id.menu_back:
			exitSearch();
			break;
		case R.id.menu_exit_search_page:
			exitSearch();
			break;
		case R.id.menu_search:
			startSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search_fragment);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// setupFragments reads actionBarUtils, so it must be called after this point.
		actionBarUtils = new ActionBarUtils_New();
		initViews();
	}

	public Fragment getMainFragment() {
		return mainFragment;
	}

	public Fragment getSearchMenuFragment() {
		return searchMenuFragment;
	}

	public SearchMenuSlidingActivity getSelf() {
		return this;
	}

	public boolean isSearchMenuOpen() {
		return this.menuOpen;
	}

	/**
	 * Because menuOpen flips when an animation starts, toggling mid-animation reverses direction.
	 */
	public void toggle() {
		if (menuOpen) {
			closeSearchMenu();
		} else {
			openSearchMenu();
		}
	}

	/**
	 * Puts searchMenu in menu_frame and main in content_frame in one commit. It then hooks the
	 * frame's exit callback and caches the two title TextViews that setDisplayTitle writes to.
	 */
	public void setupFragments(Fragment main, Fragment searchMenu) {
		searchMenuFragment = searchMenu;
		mainFragment = main;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.menu_frame, searchMenu);
		transaction.replace(R.id.content_frame, mainFragment);
		transaction.commit();
		try {
			((SearchMenuFrameLayout) findViewById(R.id.menu_frame))
					.setOnExistListener(new SearchMenuFrameLayout.ExistListener() {
						@Override
						public void onExist() {
							// When open, this closes the menu and hides the keyboard 500 ms later,
							// after the 400 ms close ends. menuOpen is set false either way.
							if (menuOpen) {
								closeSearchMenu();
								new Thread() {
									public void run() {
										try {
											sleep(500);
										} catch (Exception e) {
										}
										Message msg = new Message();
										msg.what = MSG_HIDE_KEYBOARD;
										handler.sendMessage(msg);
									}
								}.start();
							}
							menuOpen = false;
						}
					});
		} catch (Exception e) {
		}

		titleView2 = (TextView) actionBarUtils
				.findViewInActionBar(R.id.title);
		searchTitleView = (TextView) actionBarUtils
				.findViewInActionBar(R.id.menu_search_title);

		ensureActionBarViews();
	}

	public void setupFragmentsByMode(Fragment main, Fragment searchMenu,
			Mode mode) {
		// Mode 0 caches the title views; mode 1 goes through setupFragmentsWithMetrics.
		switch (mode.getMode()) {
		case 0:
			setupFragments(main, searchMenu);
			break;
		case 1:
			setupFragmentsWithMetrics(main, searchMenu);
			break;
		default:
			break;
		}
	}

	/**
	 * Same fragment swap and exit hook as setupFragments, but titleView2 and searchTitleView are
	 * not cached here, so setDisplayTitle leaves the titles unchanged after this setup alone.
	 */
	public void setupFragmentsWithMetrics(Fragment main, Fragment searchMenu) {
		searchMenuFragment = searchMenu;
		mainFragment = main;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.menu_frame, searchMenu);
		transaction.replace(R.id.content_frame, mainFragment);
		transaction.commit();
		try {
			((SearchMenuFrameLayout) findViewById(R.id.menu_frame))
					.setOnExistListener(new SearchMenuFrameLayout.ExistListener() {
						@Override
						public void onExist() {
							if (menuOpen) {
								closeSearchMenu();
								new Thread() {
									public void run() {
										try {
											sleep(500);
										} catch (Exception e) {
										}
										Message msg = new Message();
										msg.what = MSG_HIDE_KEYBOARD;
										handler.sendMessage(msg);
									}
								}.start();
							}
							menuOpen = false;
						}
					});
		} catch (Exception e) {
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ensureActionBarViews();
	}
}
