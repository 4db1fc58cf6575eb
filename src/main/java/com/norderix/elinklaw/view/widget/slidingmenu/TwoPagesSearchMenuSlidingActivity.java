/*
 * Hosts two pages, each pairing a content fragment with a search-menu frame that slides down over
 * it, and handles searching from those menus. onCreate builds the layout, the pager, the vibrator
 * and actionBarUtils, so the setup methods and the add*View methods must be called after it.
 * showSearchMenu and hideSearchMenu animate the frame of the pager's current page and set the
 * shared menuOpen and animating flags. doSearch closes the menu and posts a delayed message to
 * handler, which calls onSearchFinished unless back closed the menu. applySlideRatio fades each
 * page's action-bar views while the pager slides.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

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
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.umeng.socialize.utils.Log;

public class TwoPagesSearchMenuSlidingActivity extends MainBaseActivity implements View.OnClickListener{
	
	/**
	 * Each constant carries one of the int mode values; setupByMode switches on getMode() to pick
	 * the two-page or single-page setup.
	 */
	public enum Mode {
		
		NORMAL_MODE (MODE_NORMAL, "一般搜索模式，含文字编辑"),
		ONLY_CLICK_MODE (MODE_ONLY_CLICK, "只有点击事件搜索模式");	//只有点击事件收集
	
		
		private int mode;
		
		private Mode(int mode, String name){
			this.mode = mode;
		}
		
		public int getMode() {
			return mode;
		}
	}

	public int mode;

	public static final int MODE_NORMAL = 0;
	public static final int MODE_ONLY_CLICK = 1;
	
	/**
	 * Set in onCreate. The menu methods ask it for the current page to choose between menu_frame_1
	 * and menu_frame_2, and do nothing for that choice when it reports null.
	 */
	private CommonTwoPagesSearchMenuViewPager pager;
	private Fragment menuFragment;
	public ActionBarUtils_New actionBarUtils;
	/**
	 * Action-bar views shown only while the pager is on the FIRST page; secondPageViews is the
	 * same for SECOND. shownViews are made visible whatever the page.
	 */
	private View[] firstPageViews;
	private View[] secondPageViews;
	private View[] shownViews;
	private Fragment mainFragment;
	
	private TextView titleView;
	private TextView titleTextView;
	private View normalActionBarView;
	private View searchActionBarView;
	
	public int id;
	private Vibrator vibrator;
	
	/**
	 * menuOpen changes when a show or hide animation starts, not when it ends, so it already
	 * reflects the coming state mid-slide.
	 */
	private boolean menuOpen = false;
	/**
	 * True from the start of a show or hide animation until its end; doSearch and onBackPressed
	 * act on the menu only while this is false.
	 */
	private boolean animating = false;
	/**
	 * backPending and searchPending link a search in flight to the handler's message 1, which
	 * clears both.
	 */
	private boolean backPending = false;
	private boolean searchPending = false;
	/**
	 * While true, doSearch shows a toast and vibrates instead of searching; onClearClick resets
	 * it.
	 */
	private boolean timeRangeInvalid = false;
	private boolean searchEnabled = true;
	
	private PingPongInterpolator interpolator;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	
	/**
	 * Returns null if called before onCreate has assigned the pager.
	 */
	public CommonTwoPagesSearchMenuViewPager.CurrentPage getCurrentPage() {
		if (pager != null) {
			return pager.getCurrentPage();
		}
		return null;
	}
	
	public Fragment getMainFragment() {
		return mainFragment;
	}
	
	public Fragment getMenuFragment() {
		return menuFragment;
	}
	
	public TwoPagesSearchMenuSlidingActivity getActivity(){
		return this;
	}

	/**
	 * Because menuOpen flips at animation start, a toggle during a show animation hides the menu.
	 */
	public void toggle() {
		if(menuOpen){
			hideSearchMenu();
		} else {
			showSearchMenu();
		}
	}
	
	public boolean isMenuShowing() {
		return menuOpen;
	}
	
	/**
	 * All four frames are replaced in a single transaction, but only the first pair is kept in the
	 * fields returned by getMainFragment and getMenuFragment.
	 */
	public void setupTwoPages(Fragment mainFragment, Fragment menuFragment, Fragment mainFragment2, Fragment menuFragment2) {
		this.menuFragment = menuFragment;
		this.mainFragment = mainFragment;
        
		FragmentTransaction fragmentTransation=getSupportFragmentManager().beginTransaction();
        
		fragmentTransation.replace(R.id.menu_frame_1, menuFragment);
		fragmentTransation.replace(R.id.content_frame_1, mainFragment);
		
		fragmentTransation.replace(R.id.menu_frame_2, menuFragment2);
		fragmentTransation.replace(R.id.content_frame_2, mainFragment2);
		
		fragmentTransation.commit();
		// Any exception from the lookups or casts is swallowed; if the first frame fails, the
		// second frame's listener is never set either.
		try {
			SearchMenuFrameLayout layout1 = (SearchMenuFrameLayout) findViewById(R.id.menu_frame_1);
			layout1.setOnExistListener(new SearchMenuFrameLayout.ExistListener() {
				@Override
				public void onExist() {
					// An exit from an open menu closes it, then waits 500 ms on a background
					// thread and posts message 0 so handler hides the keyboard on the main thread.
					// menuOpen is forced false in every case.
					if(menuOpen){
						hideSearchMenu();
						new Thread() {
							public void run() {
								try {
									Thread.sleep(500);
								} catch (Exception e) {}
								Message message = new Message();
								message.what = 0;
								handler.sendMessage(message);
							};
						}.start();
					}
					menuOpen = false;
				}
			});
			
			SearchMenuFrameLayout layout2 = (SearchMenuFrameLayout) findViewById(R.id.menu_frame_2);
			layout2.setOnExistListener(new SearchMenuFrameLayout.ExistListener() {
				@Override
				public void onExist() {
					if(menuOpen){
						hideSearchMenu();
						new Thread() {
							public void run() {
								try {
									Thread.sleep(500);
								} catch (Exception e) {}
								Message message = new Message();
								message.what = 0;
								handler.sendMessage(message);
							};
						}.start();
					}
					menuOpen = false;
				}
			});
		} catch (Exception e) { }
		
		// actionBarUtils is created in onCreate, so this must run after it.
		titleView = (TextView) actionBarUtils.findViewInActionBar(R.id.title);
		titleTextView = (TextView) actionBarUtils.findViewInActionBar(R.id.menu_search_title);
		
		initActionBarViews();
    }
	
	public void setupByMode(Fragment mainFragment, Fragment menuFragment, Fragment mainFragment2, Fragment menuFragment2, SearchMenuSlidingActivity.Mode mode) {
		
		switch (mode.getMode()) {
		case MODE_NORMAL:
			setupTwoPages(mainFragment, menuFragment, mainFragment2, menuFragment2);
			break;
			
		case MODE_ONLY_CLICK:
			setupSinglePage(mainFragment, menuFragment);
			break;
		}
	}
	
	/**
	 * Fills only the first frame pair; menu_frame_2 and content_frame_2 are left as they are.
	 */
	public void setupSinglePage(Fragment mainFragment, Fragment menuFragment) {
		this.menuFragment = menuFragment;
		this.mainFragment = mainFragment;
        
		FragmentTransaction fragmentTransation=getSupportFragmentManager().beginTransaction();
        
		fragmentTransation.replace(R.id.menu_frame_1, menuFragment);
		fragmentTransation.replace(R.id.content_frame_1, mainFragment);
		
		fragmentTransation.commit();
		try {
			SearchMenuFrameLayout layout1 = (SearchMenuFrameLayout) findViewById(R.id.menu_frame_1);
			layout1.setOnExistListener(new SearchMenuFrameLayout.ExistListener() {
				@Override
				public void onExist() {
					if(menuOpen){
						hideSearchMenu();
						new Thread() {
							public void run() {
								try {
									Thread.sleep(500);
								} catch (Exception e) {}
								Message message = new Message();
								message.what = 0;
								handler.sendMessage(message);
							};
						}.start();
					}
					menuOpen = false;
				}
			});
			
		} catch (Exception e) { }
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		titleView = (TextView) actionBarUtils.findViewInActionBar(R.id.title);
		titleTextView = (TextView) actionBarUtils.findViewInActionBar(R.id.menu_search_title);
		
		initActionBarViews();
    }
	
	/**
	 * Runs only while the menu is open and still. The 800 ms delay outlasts the 400 ms hide
	 * animation, so message 1 reaches handler after the menu has closed.
	 */
	protected void doSearch() {
		Log.i("", "searchBtn");
		if(!timeRangeInvalid){
			if(menuOpen && !animating){
				searchPending = true;
				new Thread() {
					public void run() {
						try {
							Thread.sleep(800);
						} catch (Exception e) {}
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					};
				}.start();
				hideSearchMenu();
			}
		} else {
			ToastUtil.showLongText(this, getResources().getString(
					R.string.toast_search_pick_start_time_must_less_than_end_time));
			vibrateWarning();
		}
	}
	
	protected void onSearchFinished() { }

	protected void onSearchTitleClick() {
		Log.i("", "searchTitle");
	}
	
	// 0: hide the keyboard; 1: run the search unless the menu was closed by back
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				hideKeyboard();
				break;
			case 1:
				// Both flags are cleared after every message 1, so the next search starts from a
				// clean state.
				if(!backPending){
					onSearchFinished();
				}
				backPending = false;
				searchPending = false;
			default:
				break;
			}
		}
	};

	/**
	 * Registers only with the first page's menu frame; if that frame is absent the view is
	 * silently dropped.
	 */
	public void addToSearchMenu(int position, View view){
		SearchMenuFrameLayout layout = (SearchMenuFrameLayout) findViewById(R.id.menu_frame_1);
		if(layout != null){
			layout.registerView(position, view);
		}
	}

	/**
	 * Grows the array by one copy per call, for example from length 2 to 3, and shows the new view
	 * at once. findViewInActionBar must return a view, or setVisibility throws.
	 */
	public void addShownView(int resId) {
		if (shownViews != null) {
			View[] temp = new View[shownViews.length + 1];
			for (int i = 0; i < shownViews.length; i++) {
				temp[i] = shownViews[i];
			}
			shownViews = temp;
			shownViews[shownViews.length-1] = actionBarUtils.findViewInActionBar(resId);
			shownViews[shownViews.length-1].setVisibility(View.VISIBLE);
		} else {
			shownViews = new View[1];
			shownViews[0] = actionBarUtils.findViewInActionBar(resId);
			shownViews[0].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Needs the pager from onCreate. The new view's visibility follows the current page; when the
	 * page is null it is left as inflated.
	 */
	public void addFirstPageView(int resId) {
		if (firstPageViews != null) {
			View[] temp = new View[firstPageViews.length + 1];
			for (int i = 0; i < firstPageViews.length; i++) {
				temp[i] = firstPageViews[i];
			}
			firstPageViews = temp;
			firstPageViews[firstPageViews.length-1] = actionBarUtils.findViewInActionBar(resId);
			if (pager.getCurrentPage() != null) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					firstPageViews[firstPageViews.length-1].setVisibility(View.VISIBLE);
					break;
				case SECOND:
					firstPageViews[firstPageViews.length-1].setVisibility(View.GONE);
					break;
				}
			}
		} else {
			firstPageViews = new View[1];
			firstPageViews[0] = actionBarUtils.findViewInActionBar(resId);
			if (pager.getCurrentPage() != null) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					firstPageViews[0].setVisibility(View.VISIBLE);
					break;
				case SECOND:
					firstPageViews[0].setVisibility(View.GONE);
					break;
				}
			}
		}
	}
	
	public void addSecondPageView(int resId) {
		if (secondPageViews != null) {
			View[] temp = new View[secondPageViews.length + 1];
			for (int i = 0; i < secondPageViews.length; i++) {
				temp[i] = secondPageViews[i];
			}
			secondPageViews = temp;
			secondPageViews[secondPageViews.length-1] = actionBarUtils.findViewInActionBar(resId);
			if (pager.getCurrentPage() != null) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					secondPageViews[secondPageViews.length-1].setVisibility(View.GONE);
					break;
				case SECOND:
					secondPageViews[secondPageViews.length-1].setVisibility(View.VISIBLE);
					break;
				}
			}
		} else {
			secondPageViews = new View[1];
			secondPageViews[0] = actionBarUtils.findViewInActionBar(resId);
			if (pager.getCurrentPage() != null) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					secondPageViews[0].setVisibility(View.GONE);
					break;
				case SECOND:
					secondPageViews[0].setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
	
	public void setTimeRangeInvalid(boolean timeInvalid) {
		this.timeRangeInvalid = timeInvalid;
	}
	
	public void setSearchEnabled(boolean enabled) {
		this.searchEnabled = enabled;
	}
	
	protected void onClearClick() {
		Log.i("", "clearBtn");
		timeRangeInvalid = false;
		hideKeyboard();
	}

	protected void onExitClick() {
		Log.i("", "existBtn");
		hideSearchMenu();
	}

	protected void onSearchHidden() { }
	
	/**
	 * Vibrates for 500 ms; vibrator is only set in onCreate.
	 */
	public void vibrateWarning() {
		vibrator.vibrate(500);
	}

	public void resetPager() {
		if(pager != null){
			pager.showSecondPageImmediately();
		}
	}

	/**
	 * Text that StringUtils.isEmpty rejects leaves both titles unchanged.
	 */
	@Override
	public void setTitleText(String text) {
		if(titleView != null && !StringUtils.isEmpty(text)){
			titleView.setText(text);
		}
		if(titleTextView != null && !StringUtils.isEmpty(text)){
			titleTextView.setText(text);
		}
	}

	public void showSearchMenu() {
	
		// Built once and reused: it slides from one parent height above to its resting place in
		// 400 ms, and fill-after keeps it at the final position.
		if(showAnimation == null){
			showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, 
					Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0);
			showAnimation.setDuration(400);
			showAnimation.setFillAfter(true);
		}
		
		// The listener is replaced on each call because the same animation object is reused.
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
				menuOpen = true;
				
				updateActionBarViews();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				hideKeyboard();
				if (pager.getCurrentPage() != null) {
					switch (pager.getCurrentPage()) {
					case FIRST:
						SearchMenuFrameLayout layout = (SearchMenuFrameLayout)findViewById(R.id.menu_frame_1);
						if (layout != null) { layout.onOpen(); }
						break;
					case SECOND:
						SearchMenuFrameLayout layout2 = (SearchMenuFrameLayout)findViewById(R.id.menu_frame_2);
						if (layout2 != null) { layout2.onOpen(); }
						break;
					}
				}
				animating = false;
			}
		});
		interpolator = new PingPongInterpolator(1.5f);
		showAnimation.setInterpolator(interpolator);
		// The title set here needs titleTextView from a setup method. With a null current page no
		// frame is shown, yet the pager is still disabled below.
		if (pager.getCurrentPage() != null) {
			switch (pager.getCurrentPage()) {
			case FIRST:
				findViewById(R.id.menu_frame_1).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_frame_1).startAnimation(showAnimation);
				titleTextView.setText(actionBarUtils.getLeftTitle());
				break;
			case SECOND:
				findViewById(R.id.menu_frame_2).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_frame_2).startAnimation(showAnimation);
				titleTextView.setText(actionBarUtils.getRightTitle());
				break;
			}
		}
		// Swiping between pages is blocked while a menu is open; hideSearchMenu re-enables it.
		pager.setViewPagerEnabled(false);
	}

	public void hideSearchMenu() {
		
		// Slides up by one parent height in 400 ms without fill-after. The end listener sets the
		// frame GONE, so it does not reappear at its start position.
		if(hideAnimation == null){
			hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, 
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1.0f);
			hideAnimation.setDuration(400);
		} 
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
				menuOpen = false;
				
				updateActionBarViews();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (pager.getCurrentPage() != null) {
					switch (pager.getCurrentPage()) {
					case FIRST:
						findViewById(R.id.menu_frame_1).setVisibility(View.GONE);
						break;
					case SECOND:
						findViewById(R.id.menu_frame_2).setVisibility(View.GONE);
						break;
					}
				}
				hideKeyboard();
				getSupportActionBar().show();
				if(actionBarUtils != null){
					actionBarUtils.clearSearchAnimation();
				}
				onSearchHidden();
				animating = false;
			}
		});
		if (pager.getCurrentPage() != null) {
			switch (pager.getCurrentPage()) {
			case FIRST:
				findViewById(R.id.menu_frame_1).startAnimation(hideAnimation);
				break;
			case SECOND:
				findViewById(R.id.menu_frame_2).startAnimation(hideAnimation);
				break;
			}
		}
		// Gestures and paging are re-enabled as soon as the hide starts, not when the animation
		// ends.
		setGestureEnabled(true);
		pager.setViewPagerEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		if(menuOpen && !animating){
			// Back on an open, still menu only closes the menu and, when a search is pending, marks
			// the close as back-driven.
			// During a slide, back falls through to the normal activity behaviour.
			backPending = searchPending;
			hideSearchMenu();
			return;
		}
		// Any exception from the default back handling is swallowed.
		try{
			super.onBackPressed();
		} catch(Exception e){ }
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. menu_exit_search_page and menu_back both close the menu, and the
		// two action-bar titles switch the pager's page.
		if(v.getId() == R.id.menu_search_title){
			onSearchTitleClick();
		} else if(v.getId() == R.id.menu_search){
			if(pager.getCurrentPage() != null){
				switch (pager.getCurrentPage()) {
				case FIRST:
					break;
				case SECOND:
					break;
				}
			}
			doSearch();
		} else if(v.getId() == R.id.menu_search_clear){
			onClearClick();
		} else if(v.getId() == R.id.menu_exit_search_page){
			onExitClick();
		} else if(v.getId() == R.id.menu_back) {
			onExitClick();
		} else if(v.getId() == R.id.actionbar_left_title){
			pager.showFirstPage();
		} else if(v.getId() == R.id.actionbar_right_title){
			pager.showSecondPage();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_two_pages_search_fragment);
		pager = (CommonTwoPagesSearchMenuViewPager) findViewById(R.id.frame_group);
		pager.initPages();
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		actionBarUtils = new ActionBarUtils_New();
	}

	/**
	 * Passes the ratio to the action bar, then sets each page's views. Visibility follows the
	 * pager's current page, while alpha follows the ratio.
	 */
	public void applySlideRatio(float ratio) {
		if(actionBarUtils != null){
			actionBarUtils.setTwoPagesProgress(ratio);
		}
		
		// Example: ratio 0.75 gives firstPageAlpha 0.5 and secondPageAlpha -0.5. First-page views
		// fade in over ratios 0.5 to 1 and second-page views over 0.5 to 0. Values outside 0..1
		// leave alpha unchanged.
		float firstPageAlpha = (ratio - 0.5f) * 2;
		float secondPageAlpha = (0.5f - ratio) * 2;
		
		if(firstPageViews != null){
			for (int i = 0; i < firstPageViews.length; i++) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					firstPageViews[i].setVisibility(View.VISIBLE);
					if(firstPageAlpha >= 0 && firstPageAlpha <= 1)
						firstPageViews[i].setAlpha(firstPageAlpha);
					break;
				case SECOND:
					firstPageViews[i].setVisibility(View.GONE);
					break;
				}
			}
		}
		
		if(secondPageViews != null){
			for (int i = 0; i < secondPageViews.length; i++) {
				switch (pager.getCurrentPage()) {
				case FIRST:
					secondPageViews[i].setVisibility(View.GONE);
					break;
				case SECOND:
					secondPageViews[i].setVisibility(View.VISIBLE);
					if(secondPageAlpha >= 0 && secondPageAlpha <= 1)
						secondPageViews[i].setAlpha(secondPageAlpha);
					break;
				}
			}
		}
	}
	
	/**
	 * Called from both animation start callbacks after menuOpen is updated: an open menu shows the
	 * search action bar, a closed one the normal one.
	 */
	private void updateActionBarViews(){
		initActionBarViews();
		
		if(menuOpen){
			if(normalActionBarView != null){
				normalActionBarView.setVisibility(View.GONE);
				searchActionBarView.setVisibility(View.VISIBLE);
			}
		} else {
			if(normalActionBarView != null && searchActionBarView != null){
				normalActionBarView.setVisibility(View.VISIBLE);
				searchActionBarView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches each action-bar view on first success; a null result is retried on the next call.
	 */
	private void initActionBarViews() {
		if(actionBarUtils != null){
			if(normalActionBarView == null){
				normalActionBarView = actionBarUtils.getContentActionBarView();
			}
			
			if(searchActionBarView == null){
				searchActionBarView = actionBarUtils.getMenuActionBarView();
			}
		}
	}
}
