/*
 * Builds and drives a custom support action bar: each setup method inflates the shared action bar
 * layout, installs it as the bar's full-width custom view, then shows or hides its buttons and
 * wires every one to a single click listener. Later calls such as setTitle, the favorite and keep
 * updates, and showView or hideView look views up again in the current actionBarView, so they do
 * nothing useful before a setup method has run. For long titles a marquee animation starts, and a
 * timer task samples the left and right side columns until one has a width, then hands the result
 * to scrollHandler so both columns get the same minimum width. The timer is shared between the
 * caller's thread and the timer thread under this object's lock, and clearTitleAnimation stops it.
 */
package com.norderix.elinklaw.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.ui.ActionBarHelper;
import com.norderix.elinklaw.ui.lawcase.sydetra.ImageSelectAdapter;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.RadioSelectorView;
import com.norderix.elinklaw.view.widget.actionbar.CommonActionBarTextView;
import com.norderix.elinklaw.view.widget.actionbar.CommonTwoPagesActionBarTitleLayout;
import com.norderix.elinklaw.view.widget.slidingmenu.TwoPagesSearchMenuSlidingActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActionBarUtils_New
{
	/**
	 * Set at the start of each setup method and used by initTitleButtons and bindSearchMenuViews;
	 * setupTwoPagesSearchBar, setupModeActionBar and setupSearchActionBar set it back to null
	 * afterward, so those binders need to run between the two steps.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;// 适应不同屏幕
	private ActionBarMode actionBarMode;
	/**
	 * Assigned only in setupModeActionBar; while it is null, setTitle starts no animation.
	 */
	private ActionBarTitleAnimMode titleAnimMode;
	private LinearLayout leftSideLayout;
	private LinearLayout rightSideLayout;
	private LinearLayout searchLeftLayout;// 搜索界面
	private LinearLayout searchRightLayout;// 搜索界面
	/**
	 * Needed by setFavoriteIcon and setKeepIcon to read string resources; each setup method and
	 * the ...WithContext updates assign it.
	 */
	private Context context;
	/**
	 * The view inflated by the most recent setup call; every later lookup searches this tree.
	 */
	private View actionBarView;
	private View contentActionBarView;// 内容固定actionBar
	private View menuActionBarView;// 顶层显示的menuActionBar
	/**
	 * True after setupTwoPagesSearchBar or setupSearchActionBar; it makes the menu button visible
	 * and mirrors setTitle into the search title.
	 */
	private boolean searchMode = false;
	private CommonActionBarTextView searchTitle;// 用在跑马灯模式
	private CommonActionBarTextView searchMenuButton;// 搜索
	private CommonActionBarTextView searchClearButton;// 搜索栏关闭按钮
	private CommonActionBarTextView exitSearchButton;// 退出搜索结果界面
	private CommonActionBarTextView menuButton;// 菜单按钮
	private CommonActionBarTextView menuBackButton;// 菜单的返回按钮
	private CommonActionBarTextView releaseButton;// 发布按钮
	private CommonActionBarTextView plusButton;// +按钮
	private CommonTwoPagesActionBarTitleLayout twoPagesTitleLayout;
	/**
	 * Guarded by this object's lock, because startSideLayoutTimer and clearTitleAnimation replace
	 * it on the caller's thread while SideWidthCheckTask clears it on the timer thread.
	 */
	private Timer scrollTimer;

	private CommonActionBarTextView favCheckedButton;// 收藏框
	private CommonActionBarTextView searchActionButton;// 搜索按钮
	private CommonActionBarTextView keepButton;// 关注
	private CommonActionBarTextView sureButton;// 发送
	private CommonActionBarTextView backButton;// 返回按钮
	private CommonActionBarTextView cancelButton;// 取消按钮
	private CommonActionBarTextView cancelTextButton;// 取消按钮
	private CommonActionBarTextView lawcaseCancelButton;// 案件流程选择照片、签字取消按钮
	private CommonActionBarTextView clearButton;// 清除按钮
	private CommonActionBarTextView addButton;// 新建日程按钮
	private CommonActionBarTextView addFileButton;// 新建日程按钮
	private CommonActionBarTextView dailyButton;// 日程
	private CommonActionBarTextView deleteButton;// 删除按钮
	private CommonActionBarTextView titleView;// 标题
	private CommonActionBarTextView timeButton;// 时间按钮
	private CommonActionBarTextView favButton;// 粉丝按钮
	private CommonActionBarTextView unloadButton;// 文档 下载按钮
	private CommonActionBarTextView moreButton;// 多功能按钮
	private CommonActionBarTextView selectButton;// 挑选按钮
	private CommonActionBarTextView editButton;// 编辑按钮
	private CommonActionBarTextView settingButton;// 设置按钮
	private CommonActionBarTextView examineButton;// 送审按钮

	public enum LayoutVisibleType
	{
		VISIBLE, GONE
	}

	public enum ActionBarTitleAnimMode
	{// 分为有动画和没有动画
		HAS_ANIM, NONE_ANIM
	}

	public enum ActionBarMode
	{// 分为主界面的模式和一般模式
		NORMAL_MODE, HOME_PAGE_MODE
	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that builds this object; SideWidthCheckTask posts here from its timer thread so that layout
	 * widths are changed off the timer thread.
	 */
	public Handler scrollHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg != null && msg.obj != null && msg.obj instanceof ActionBarComparision)
			{
				switch ((ActionBarComparision) msg.obj)
				{
					// The narrower side takes the wider side's width as its minimum. For example,
					// left 120 px and right 80 px gives the right layout a minimum of 120 px, so
					// both columns end up equal.
					case LEFT_SIDE_LARGER:
						if (rightSideLayout != null && leftSideLayout != null)
						{
							rightSideLayout.setMinimumWidth(leftSideLayout.getWidth());
						}
						break;
					case RIGHT_SIDE_LARGER:
						if (rightSideLayout != null && leftSideLayout != null)
						{
							leftSideLayout.setMinimumWidth(rightSideLayout.getWidth());
						}
						break;
					default:
						break;
				}

			}

		};
	};

	public ActionBarUtils_New()
	{
		super();
	}

	public enum ActionBarComparision
	{
		LEFT_SIDE_LARGER, RIGHT_SIDE_LARGER
	}

	/**
	 * Used for a view that is not a CommonActionBarTextView, so no text resizing is applied; a
	 * missing id or a missing actionBarView is skipped without error.
	 */
	private void bindOptionalView(int viewId, boolean visibility, View.OnClickListener binder)
	{

		View optionView = null;
		if (actionBarView != null)
			optionView = actionBarView.findViewById(viewId);
		if (optionView != null)
		{
			if (!visibility)
			{
				optionView.setVisibility(View.GONE);
			}
			else
			{
				optionView.setVisibility(View.VISIBLE);
			}

			optionView.setOnClickListener(binder);
		}

	}

	/**
	 * Looks the button up by id in actionBarView, rescales its text, sets its visibility and
	 * attaches the shared listener; if the id is absent from the layout nothing happens.
	 */
	private void bindTextButton(CommonActionBarTextView button, int viewId, boolean visibility,
			View.OnClickListener binder)
	{
		if (actionBarView != null)
		{
			button = (CommonActionBarTextView) actionBarView.findViewById(viewId);
		}

		if (button != null)
		{
			IPhone5ScreenResizeUtil resize = new IPhone5ScreenResizeUtil(button.getContext());
			// getTextSize is in pixels and is compared with the side-text dimension in pixels: a
			// button at exactly that size is scaled as a side button with 28, and any other size,
			// such as the title size, is scaled with 38.
			if (button.getTextSize() == actionBarView.getContext().getResources()
					.getDimensionPixelSize(R.dimen.common_action_bar_side_text_size))
			{
				resize.adjustTextSize(button, 28);
			}
			else
			{
				resize.adjustTextSize(button, 38);
			}

			if (!visibility)
			{
				button.setVisibility(View.GONE);
			}
			else
			{
				button.setVisibility(View.VISIBLE);
			}
			button.setOnClickListener(binder);
		}
	}

	/**
	 * A null visibility is treated as GONE; the id and listener arguments are not used.
	 */
	private void bindLayoutVisibility(ViewGroup layout, int viewId, LayoutVisibleType visibility,
			View.OnClickListener binder)
	{
		if (layout != null)
		{
			if (visibility != null)
			{
				switch (visibility)
				{
					case VISIBLE:
						layout.setVisibility(View.VISIBLE);
						break;
					case GONE:
						layout.setVisibility(View.GONE);
						break;
				}
			}
			else
			{
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Call only after resizeUtil is set, since searchTitle is resized through it; the back button
	 * starts hidden while the clear, search and exit buttons and both search side layouts are
	 * shown.
	 */
	private void bindSearchMenuViews(final Activity activity, View.OnClickListener ibclick)
	{
		if (actionBarView != null)
		{
			contentActionBarView = actionBarView.findViewById(R.id.content_action_bar);
			menuActionBarView = actionBarView.findViewById(R.id.menu_action_bar);
			bindTextButton(searchTitle, R.id.menu_search_title, true, ibclick);
			// Fetched again after binding so the field points at the view in the current layout
			// before it is resized.
			searchTitle = (CommonActionBarTextView) actionBarView.findViewById(R.id.menu_search_title);
			resizeUtil.adjustTextSize(searchTitle, 32);
			bindTextButton(menuBackButton, R.id.menu_back, false, ibclick);
			bindTextButton(searchClearButton, R.id.menu_search_clear, true, ibclick);
			bindTextButton(searchMenuButton, R.id.menu_search, true, ibclick);
			bindTextButton(exitSearchButton, R.id.menu_exit_search_page, true, ibclick);
			bindLayoutVisibility(searchLeftLayout, R.id.menu_search_leftside_layout,
					LayoutVisibleType.VISIBLE, ibclick);
			bindLayoutVisibility(searchRightLayout, R.id.menu_search_rightside_layout,
					LayoutVisibleType.VISIBLE, ibclick);
		}
	}

	/**
	 * Both the custom view and the activity must be non-null; otherwise the action bar is left
	 * untouched.
	 */
	private void setupCustomActionBar(final View inflated, AppCompatActivity activity)
	{

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
		if (inflated != null && activity != null)
		{
			activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
			// When the platform home view exists, its parent is hidden so nothing is drawn left of
			// the custom view.
			final View home = activity.findViewById(android.R.id.home);
			if (home != null)
			{
				((View) home.getParent()).setVisibility(View.GONE);
			}
			activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
			activity.getSupportActionBar().setCustomView(inflated, params);
			activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
			activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
			// The custom view's parent is the Toolbar that backs the support action bar; zeroing
			// its content insets lets the custom view reach both screen edges.
			Toolbar parent = (Toolbar) activity.getSupportActionBar().getCustomView().getParent();
			parent.setContentInsetsAbsolute(0, 0);
		}
	}

	// "0"未收藏，"1"已收藏
	public void updateFavoriteState(String newState)
	{

		// Only "0" and "1" change the icon; null, empty or any other value leaves it as it is.
		if (!TextUtils.isEmpty(newState) && "0".equals(newState))
		{
			setFavoriteIcon(false);
		}
		else if (!TextUtils.isEmpty(newState) && "1".equals(newState))
		{
			setFavoriteIcon(true);
		}
	}

	/**
	 * context用在getResource()
	 * @param newState
	 */
	public void updateKeepStateWithContext(Context mContext, String newState)
	{
		// Stores the context first because setKeepIcon does nothing while context is null; it
		// still has no effect if no setup method has created actionBarView.
		this.context = mContext;

		if (!TextUtils.isEmpty(newState) && "0".equals(newState))
		{
			setKeepIcon(false);
		}
		else if (!TextUtils.isEmpty(newState) && "1".equals(newState))
		{
			setKeepIcon(true);
		}
	}

	// 根据收藏状态设置收藏图标
	public void updateThemeKeepIcon(ImageView img, String newState)
	{
		// Same mapping as updateKeepState, but it updates the given ImageView through
		// setKeepIconImage instead of the action bar's keep button.
		if (!TextUtils.isEmpty(newState) && "0".equals(newState))
		{
			setKeepIconImage(img, false);
		}
		else if (!TextUtils.isEmpty(newState) && "1".equals(newState))
		{
			setKeepIconImage(img, true);
		}

	}

	// 根据关注状态设置关注图标
	public void updateKeepState(String newState)
	{

		if (!TextUtils.isEmpty(newState) && "0".equals(newState))
		{
			setKeepIcon(false);
		}
		else if (!TextUtils.isEmpty(newState) && "1".equals(newState))
		{
			setKeepIcon(true);
		}

	}

	/** 更新搜索title */
	public void updateSearchTitle(String newTitle)
	{
		// A null title is ignored; an empty string is still set as the text.
		if (newTitle != null)
		{
			if (actionBarView != null && actionBarView.findViewById(R.id.menu_search_title) != null)
			{
				((CommonActionBarTextView) actionBarView.findViewById(R.id.menu_search_title))
						.setText(newTitle);
			}
			searchTitle = (CommonActionBarTextView) actionBarView.findViewById(R.id.menu_search_title);
			IPhone5ScreenResizeUtil resize = new IPhone5ScreenResizeUtil(context);
			resize.adjustTextSize(searchTitle, 32);

		}
	}

	/** 设置按钮的可点击性 */
	public void setViewEnabled(int viewId, boolean isEnable)
	{
		if (actionBarView != null && actionBarView.findViewById(viewId) != null)
		{
			actionBarView.findViewById(viewId).setEnabled(isEnable);
		}

	}

	/*
	 * 设置收藏Icon的图案（有收藏、无收藏）
	 * 
	 * @param isFav：是否收藏
	 */
	public void setFavoriteIcon(boolean isFav)
	{
		// Does nothing until context is set, either by a setup method or by a ...WithContext
		// variant. The button is looked up in the current actionBarView on every call.
		if (context != null)
		{
			if (actionBarView != null)
			{
				favCheckedButton = (CommonActionBarTextView) actionBarView
						.findViewById(R.id.common_actionbar_fav_checked);

				if (favCheckedButton != null)
				{
					if (isFav)
					{
						favCheckedButton.setText(context.getResources()
								.getString(R.string.action_bar_fav_icon));
					}
					else
					{
						favCheckedButton.setText(context.getResources()
								.getString(R.string.action_bar_unfavorite_icon));
					}
				}
			}

		}
	}

	/** 隐藏actionBar中的控件 */
	public void hideView(int viewId)
	{
		if (actionBarView != null)
		{
			View textView = actionBarView.findViewById(viewId);
			if (textView != null)
			{
				textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same as hideView but searches the given view tree instead of actionBarView.
	 */
	public void hideChildView(View abView, int viewId)
	{
		if (abView != null)
		{
			View textView = abView.findViewById(viewId);
			if (textView != null)
			{
				textView.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 设置ImageView的图片（有收藏、无收藏）
	 * 
	 * @param isFav：是否收藏
	 * @param img
	 */
	public void setKeepIconImage(ImageView img, boolean isFav)
	{
		// The first theme flag that is true picks the drawable, in the order red, orange, light
		// green, army green, purple, sky blue, gray, blue; if no flag is set the image is left
		// unchanged.
		if (img != null)
		{
			if (isFav)
			{
				if (MemoryVariable.theme_red)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_red);
				}
				else if (MemoryVariable.theme_orange)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_orange);
				}
				else if (MemoryVariable.theme_light_green)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_lightgreen);
				}
				else if (MemoryVariable.theme_army_green)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_armygreen);
				}

				else if (MemoryVariable.theme_purple)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_violet);
				}
				else if (MemoryVariable.theme_sky_blue)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_skybule);
				}

				else if (MemoryVariable.theme_gray)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_grey);
				}
				else if (MemoryVariable.theme_blue)
				{
					img.setImageResource(R.drawable.common_title_keep_on_big_bule);
				}

			}
			else
			{
				if (MemoryVariable.theme_red)
				{
					img.setImageResource(R.drawable.common_title_keep_big_red);
				}
				else if (MemoryVariable.theme_orange)
				{
					img.setImageResource(R.drawable.common_title_keep_big_orange);
				}
				else if (MemoryVariable.theme_light_green)
				{
					img.setImageResource(R.drawable.common_title_keep_big_lightgreen);
				}
				else if (MemoryVariable.theme_army_green)
				{
					img.setImageResource(R.drawable.common_title_keep_big_armygreen);
				}

				else if (MemoryVariable.theme_purple)
				{
					img.setImageResource(R.drawable.common_title_keep_big_violet);
				}
				else if (MemoryVariable.theme_sky_blue)
				{
					img.setImageResource(R.drawable.common_title_keep_big_skybule);
				}

				else if (MemoryVariable.theme_gray)
				{
					img.setImageResource(R.drawable.common_title_keep_big_grey);
				}
				else if (MemoryVariable.theme_blue)
				{
					img.setImageResource(R.drawable.common_title_keep_big_bule);
				}

			}
		}
	}

	/*
	 * 设置关注Icon的图案（有关注、无关注）
	 * 
	 * @param isFav：是否关注
	 */
	public void setKeepIcon(boolean isFav)
	{
		// Like setFavoriteIcon: it needs context and looks up the keep button in the current
		// actionBarView on every call.
		if (context != null)
		{
			if (actionBarView != null)
			{
				keepButton = (CommonActionBarTextView) actionBarView.findViewById(R.id.keep);

				if (keepButton != null)
				{
					if (isFav)
					{
						keepButton.setText(context.getResources().getString(
								R.string.action_bar_attention_icon));
					}
					else
					{
						keepButton.setText(context.getResources().getString(
								R.string.action_bar_non_attention_icon));
					}
				}
			}

		}
	}

	/**
	 * Needs a prior setup call because titleView is used before any null check.
	 */
	public void setTitle(String titleStr)
	{
		if (titleStr != null)
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleStr);
			if (titleAnimMode != null)
			{
				switch (titleAnimMode)
				{
					// Animation starts only when the title has more than 8 chars: "Contracts" (9)
					// scrolls while "Cases" (5) stays still. Compound drawables are removed first
					// so that only text scrolls.
					case HAS_ANIM:
						// 标题过长时启用滚动动画
						if (titleStr.length() > 8)
						{
							if (titleView != null)
							{
								titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}
							startSideLayoutTimer();
							if (searchMode)
							{
								startSearchAnimation();
							}
						}
						break;
					case NONE_ANIM:
						break;
				}
			}

			// In search mode the same text is copied to the search title, so both titles stay in
			// step.
			if (searchMode)
			{
				updateSearchTitle(titleStr);
			}
		}
	}

	public void updateFavoriteStateWithContext(Context mContext, String newState)
	{
		this.context = mContext;
		// "0"未收藏，"1"已收藏
		if (!TextUtils.isEmpty(newState) && "0".equals(newState))
		{
			setFavoriteIcon(false);
		}
		else if (!TextUtils.isEmpty(newState) && "1".equals(newState))
		{
			setFavoriteIcon(true);
		}
	}

	/**
	 * Replaces the title with the radio selector view, sized w by h and centered, with a left
	 * margin derived from screen width, back button width and w.
	 */
	public void setupRadioSelector(
			Context mContext,
			int buttonCount,
			String[] words,
			RadioSelectorView.OnSelectListener listener,
			int w,
			int h)
	{
		// 取消标题显示
		if (titleView != null)
			titleView.setVisibility(View.GONE);

		RadioSelectorView mView = null;
		if (actionBarView != null)
			mView = (RadioSelectorView) actionBarView.findViewById(R.id.rsTitleView);
		if (mView != null)
		{
			mView.setVisibility(View.VISIBLE);
			backButton = (CommonActionBarTextView) actionBarView.findViewById(R.id.back);
			int backWidth = 0;
			// getWidth is 0 until the back button has been laid out, so a call made before the
			// first layout ignores the back button.
			if (backButton.getVisibility() == View.VISIBLE)
				backWidth = backButton.getWidth();
			// Example: screen 1080, visible back button 150 and w 400 give (1080 - 150 - 400) / 2
			// = 265 as the left margin.
			int offset = (DensityUtil.getScreenWidth(mContext) - backWidth - w) / 2;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.leftMargin = offset;
			mView.setLayoutParams(params);
			mView.initButtons(buttonCount, words);
			mView.setOnChangeListener(listener);
			mView.refresh();
		}
	}

	public void showView(int viewId)
	{
		if (actionBarView != null)
		{
			View textView = actionBarView.findViewById(viewId);
			if (textView != null)
			{
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showChildView(View abView, int viewId)
	{
		if (abView != null)
		{
			View textView = abView.findViewById(viewId);
			if (textView != null)
			{
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Makes both search side layouts equal in width once, on the right layout's next layout pass,
	 * then starts the same endless marquee on the search title that startSideLayoutTimer uses for
	 * the title.
	 */
	public void startSearchAnimation()
	{
		if (actionBarView != null)
		{
			searchRightLayout = (LinearLayout) actionBarView
					.findViewById(R.id.menu_search_rightside_layout);
			searchLeftLayout = (LinearLayout) actionBarView
					.findViewById(R.id.menu_search_leftside_layout);
			if (searchRightLayout != null && searchLeftLayout != null)
			{
				// The listener removes itself after its first call, so repeated calls each add one
				// listener that fires once.
				searchRightLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
				{

					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom,
							int oldLeft, int oldTop, int oldRight, int oldBottom)
					{
						searchLeftLayout.setMinimumWidth(v.getWidth());
						searchLeftLayout.requestLayout();
						v.removeOnLayoutChangeListener(this);
					}
				});
			}
		}

		if (searchTitle != null)
		{
			// Moves the view from one own-width to the right to one own-width to the left, 10000
			// ms per pass, repeating until clearSearchAnimation is called.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,
					1f,
					Animation.RELATIVE_TO_SELF,
					-1f,
					Animation.RELATIVE_TO_SELF,
					0f,
					Animation.RELATIVE_TO_SELF,
					0f);
			animation.setDuration(10000);// 设置动画持续时间
			animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
			if (searchTitle != null)
			{
				searchTitle.startAnimation(animation);
			}
		}

	}

	/**
	 * actionBarView is read without a null check, so a setup method must run first.
	 */
	public void startSideLayoutTimer()
	{
		leftSideLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionbar_left_side_layout);
		rightSideLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionbar_right_side_layout);

		// Cancels the previous timer before making a new one, so at most one width check runs per
		// instance.
		synchronized (this)
		{
			if (scrollTimer != null)
			{
				scrollTimer.cancel();
				scrollTimer = null;
			}

			SideWidthCheckTask task = new SideWidthCheckTask();
			scrollTimer = new Timer();
			task.ownTimer = scrollTimer;
			// First check after 50 ms and then every 50 ms, until SideWidthCheckTask sees a
			// laid-out side and cancels its own timer.
			scrollTimer.schedule(task, 50, 50);
		}

		if (titleView != null)
		{
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,
					1f,
					Animation.RELATIVE_TO_SELF,
					-1f,
					Animation.RELATIVE_TO_SELF,
					0f,
					Animation.RELATIVE_TO_SELF,
					0f);
			animation.setDuration(10000);// 设置动画持续时间
			animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
			titleView.startAnimation(animation);
		}

	}

	public void setTwoPagesProgress(float progress)
	{
		if (twoPagesTitleLayout != null)
		{
			twoPagesTitleLayout.setProgress(progress);
		}
	}

	/**
	 * Call with resizeUtil set; the back button starts visible, every other button and the comment
	 * view start hidden, and the menu button is shown only in search mode.
	 */
	public void initTitleButtons(
			View.OnClickListener ibclick,
			final Context mContext)
	{
		titleView = (CommonActionBarTextView) actionBarView.findViewById(R.id.title);
		resizeUtil.adjustTextSize(titleView, 32);
		bindTextButton(backButton, R.id.back, true, ibclick);
		bindTextButton(cancelButton, R.id.cancel, false, ibclick);
		bindTextButton(clearButton, R.id.clear, false, ibclick);
		bindTextButton(addButton, R.id.add, false, ibclick);
		bindTextButton(addFileButton, R.id.addfile, false, ibclick);
		bindTextButton(keepButton, R.id.keep, false, ibclick);// 关注
		bindTextButton(dailyButton, R.id.daily, false, ibclick);// 转日志
		bindTextButton(deleteButton, R.id.delete, false, ibclick);// 删除按钮
		bindTextButton(timeButton, R.id.time, false, ibclick);// 时间按钮
		bindTextButton(favButton, R.id.ivFav, false, ibclick);// 粉丝按钮
		bindTextButton(unloadButton, R.id.common_actionbar_unload, false, ibclick);// 文档，下载按钮

		bindTextButton(favCheckedButton, R.id.common_actionbar_fav_checked, false, ibclick);// 收藏
		bindTextButton(searchActionButton, R.id.search, false, ibclick);// 搜索按钮
		bindTextButton(moreButton, R.id.function_more, false, ibclick);// 多功能
		bindTextButton(sureButton, R.id.sure, false, ibclick); // “确定”按钮
		bindTextButton(selectButton, R.id.tvSelect, false, ibclick);// 选择按钮
		bindTextButton(cancelTextButton, R.id.tvCancel, false, ibclick);// 取消按钮
		bindTextButton(lawcaseCancelButton, R.id.tvlawcaseCancle, false, ibclick);// 案件流程取消按钮
		bindTextButton(editButton, R.id.edit, false, ibclick);//文件编辑按钮
		bindTextButton(settingButton, R.id.setting, false, ibclick);//设置按钮
		bindTextButton(examineButton, R.id.examine, false, ibclick); // “送审”按钮

		bindTextButton(plusButton, R.id.jiahao, false, ibclick);// +按钮
		bindTextButton(releaseButton, R.id.release, false, ibclick);// 发布按钮
		bindOptionalView(R.id.common_action_bar_comment, false, ibclick);// 评论

		bindTextButton(menuButton, R.id.menu, searchMode, ibclick);

		// An empty or null popup list leaves the title without a click listener.
		List<RequestCommonPopup> popups = new ActionBarHelper().buildPopupList(mContext);

		if (popups != null && popups.size() > 0)
		{
			// Measuring with UNSPECIFIED specs gives the title a measured size before the first
			// layout pass.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			titleView.measure(w, h);

			titleView.setTag(popups);
			titleView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The popup list is read back from the view tag; a null mode and NORMAL_MODE
					// both show the standard list, and only HOME_PAGE_MODE shows the home variant.
					if (actionBarMode == null)
					{
						DialogUtil.getInstance().showPopupList(mContext, v,
								(List<RequestCommonPopup>) v.getTag(), 0);
					}
					else
					{
						switch (actionBarMode)
						{
							case NORMAL_MODE:
								DialogUtil.getInstance().showPopupList(mContext, v,
										(List<RequestCommonPopup>) v.getTag(), 0);
								break;
							case HOME_PAGE_MODE:

								DialogUtil.getInstance().showHomePopupList(mContext, v,
										(List<RequestCommonPopup>) v.getTag(), 0);
								break;
						}
					}

				}
			});
		}
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the number of selected photos on the sure button; if the layout has no sure view it
	 * returns without changes.
	 */
	public void updateSureButtonText(Context mContext, ImageSelectAdapter mAdapter,
			int constMaxSelectPhoto)
	{

		if (mAdapter != null)
		{
			int size = mAdapter.selectedPaths.size();
			CommonActionBarTextView shownSure = (CommonActionBarTextView) findViewInActionBar(R.id.sure);
			if (shownSure == null)
			{
				return;
			}
			if (sureButton != shownSure)
			{
				sureButton = shownSure;
				// The typeface is reset only on the first lookup of each shown button, because
				// later calls reuse the cached button.
				sureButton.setTypeface(null);

			}
			// Example: 3 selected with a maximum of 9 shows "(3/9)" before the sure string; 0
			// selected or more than the maximum shows the plain string.
			if (size <= constMaxSelectPhoto && size > 0)
			{
				sureButton.setText("(" + size + "/" + constMaxSelectPhoto + ")"
						+ mContext.getResources().getString(R.string.button_sure));
			}
			else
			{

				sureButton.setText(mContext.getResources().getString(R.string.button_sure));
			}

		}
	}

	public void clearSearchAnimation()
	{
		if (searchTitle != null)
		{
			searchTitle.clearAnimation();
		}
	}

	/**
	 * Stops a pending width check under the same lock the timer task uses, then stops the title
	 * marquee; minimum widths already applied stay in place.
	 */
	public void clearTitleAnimation()
	{
		synchronized (this)
		{
			if (scrollTimer != null)
			{
				scrollTimer.cancel();
				scrollTimer = null;
			}
		}
		if (titleView != null)
		{
			titleView.clearAnimation();
		}
	}

	/** 在actionBar中查找控件 */
	public View findViewInActionBar(int viewId)
	{
		View optionView = null;
		if (actionBarView != null)
		{
			optionView = actionBarView.findViewById(viewId);
		}
		return optionView;
	}

	public void initActionBarButtons(
			View.OnClickListener ibclick,
			final Context mContext)
	{
		// 初始化按钮
		titleView = (CommonActionBarTextView) actionBarView.findViewById(R.id.title);
		bindTextButton(backButton, R.id.back, true, ibclick);
		bindTextButton(cancelButton, R.id.cancel, false, ibclick);
		bindTextButton(clearButton, R.id.clear, false, ibclick);
		bindTextButton(addButton, R.id.add, false, ibclick);
		bindTextButton(addFileButton, R.id.addfile, false, ibclick);
		bindTextButton(keepButton, R.id.keep, false, ibclick);// 关注
		bindTextButton(dailyButton, R.id.daily, false, ibclick);// 转日志
		bindTextButton(deleteButton, R.id.delete, false, ibclick);// 删除按钮
		bindTextButton(timeButton, R.id.time, false, ibclick);// 时间按钮
		bindTextButton(favButton, R.id.ivFav, false, ibclick);// 粉丝按钮
		bindTextButton(unloadButton, R.id.common_actionbar_unload, false, ibclick);// 下载
		bindTextButton(favCheckedButton, R.id.common_actionbar_fav_checked, false, ibclick);// 收藏
		bindTextButton(searchActionButton, R.id.search, false, ibclick);// 搜索按钮
		bindTextButton(moreButton, R.id.function_more, false, ibclick);// 多功能
		bindTextButton(sureButton, R.id.sure, false, ibclick); // “确定”按钮
		bindTextButton(selectButton, R.id.tvSelect, false, ibclick);// 选择按钮
		bindTextButton(cancelTextButton, R.id.tvCancel, false, ibclick);// 取消按钮
		bindTextButton(lawcaseCancelButton, R.id.tvlawcaseCancle, false, ibclick);// 案件流程取消按钮
		bindTextButton(editButton, R.id.edit, false, ibclick);//文件编辑按钮
		bindTextButton(settingButton, R.id.setting, false, ibclick);//设置按钮
		bindTextButton(examineButton, R.id.examine, false, ibclick); // “送审”按钮

		bindTextButton(plusButton, R.id.jiahao, false, ibclick);// +按钮
		bindTextButton(releaseButton, R.id.release, false, ibclick);// 发布按钮
		bindOptionalView(R.id.common_action_bar_comment, false, ibclick);// 评论

		bindTextButton(menuButton, R.id.menu, searchMode, ibclick);

		titleView.setVisibility(View.GONE);
	}

	public View getActionBarView()
	{
		return actionBarView;
	}

	/**
	 * Returns null unless setupTwoPagesSearchBar has found the two-page title group.
	 */
	public String getLeftTitle()
	{
		if (twoPagesTitleLayout != null)
		{
			return twoPagesTitleLayout.getLeftTitleStr();
		}
		return null;
	}

	/**
	 * Refreshes the cached view from the current layout when there is one; otherwise returns the
	 * last cached value, which is null if none was ever found.
	 */
	public View getContentActionBarView()
	{
		if (actionBarView != null)
		{
			contentActionBarView = actionBarView.findViewById(R.id.content_action_bar);
		}
		return contentActionBarView;
	}

	public View getMenuActionBarView()
	{
		if (actionBarView != null)
		{
			menuActionBarView = actionBarView.findViewById(R.id.menu_action_bar);
		}
		return menuActionBarView;
	}

	public String getRightTitle()
	{

		if (twoPagesTitleLayout != null)
		{
			return twoPagesTitleLayout.getRightTitleStr();
		}
		return null;
	}

	/** 初始化带左右两页标题和搜索菜单的ActionBar */
	public void setupTwoPagesSearchBar(
			final Activity activity,
			int leftTitleID,
			int rightTitleID,
			View.OnClickListener ibclick)
	{

		// Search mode must be set before initActionBarButtons, because the menu button's
		// visibility is read from it there.
		searchMode = true;// 四个frag的actionBar的特殊模式
		context = activity;
		// Inflating against a throwaway LinearLayout without attaching gives the root view layout
		// params from a real parent while leaving it free to be set as the custom view.
		actionBarView = (LayoutInflater.from(activity).inflate(
				R.layout.xml_common_actionbar_font_style, new LinearLayout(activity), false));
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		setupCustomActionBar(actionBarView, (AppCompatActivity) activity);
		initActionBarButtons(ibclick, activity);
		bindSearchMenuViews(activity, ibclick);
		// Only for this activity type: the two title ids are stored in the activity's id and mode
		// fields, and the two-page title group is shown in place of the plain title that
		// initActionBarButtons hid.
		if (activity instanceof TwoPagesSearchMenuSlidingActivity)
		{

			((TwoPagesSearchMenuSlidingActivity) activity).id = leftTitleID;
			((TwoPagesSearchMenuSlidingActivity) activity).mode = rightTitleID;

			twoPagesTitleLayout = (CommonTwoPagesActionBarTitleLayout) actionBarView
					.findViewById(R.id.actionbar_four_frag_title_group);
			twoPagesTitleLayout.setVisibility(View.VISIBLE);
			twoPagesTitleLayout.setupTitles(leftTitleID, rightTitleID, resizeUtil, ibclick);

			searchTitle = (CommonActionBarTextView) actionBarView
					.findViewById(R.id.menu_search_title);
			resizeUtil.adjustTextSize(searchTitle, 32);
		}
		// Cleared after use, so any later method that depends on resizeUtil will not work until
		// another setup call sets it again.
		resizeUtil = null;
	}

	/**
	 * Unlike the other setup methods, this one leaves resizeUtil set after binding.
	 */
	public void setupSimpleActionBar(final Activity activity, View.OnClickListener ibclick)
	{

		searchMode = false;
		context = activity;
		actionBarView = (LayoutInflater.from(activity).inflate(
				R.layout.xml_common_actionbar_font_style, new LinearLayout(activity), false));
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		setupCustomActionBar(actionBarView, (AppCompatActivity) activity);

		initTitleButtons(ibclick, activity);

	}

	/** 按指定的ActionBar模式和标题动画模式初始化ActionBar */
	public void setupModeActionBar(
			final Activity activity,
			View.OnClickListener ibclick,
			ActionBarMode actionBarMode,
			ActionBarTitleAnimMode titleAnimMode)
	{
		// Every setup method repeats these steps: pick the mode, record the context, inflate the
		// layout, install it and bind the buttons; the activity must be an AppCompatActivity
		// because setupCustomActionBar is passed a cast.
		searchMode = false;
		context = activity;
		this.actionBarMode = actionBarMode;
		this.titleAnimMode = titleAnimMode;
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		actionBarView = (LayoutInflater.from(activity).inflate(
				R.layout.xml_common_actionbar_font_style, new LinearLayout(activity), false));
		setupCustomActionBar(actionBarView, (AppCompatActivity) activity);

		initTitleButtons(ibclick, activity);
		resizeUtil = null;
	}

	/**
	 * Like setupSimpleActionBar, but in search mode, and it also binds the search menu views
	 * before resizeUtil is cleared.
	 */
	public void setupSearchActionBar(
			final Activity activity,
			View.OnClickListener ibclick,
			ActionBarTitleAnimMode titleAnimMode)
	{

		searchMode = true;
		context = activity;

		actionBarView = (LayoutInflater.from(activity).inflate(
				R.layout.xml_common_actionbar_font_style, new LinearLayout(activity), false));
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		setupCustomActionBar(actionBarView, (AppCompatActivity) activity);

		initTitleButtons(ibclick, activity);

		bindSearchMenuViews(activity, ibclick);

		resizeUtil = null;
	}

	/**
	 * An inner class, so it reads the outer instance's side layouts and timer field directly.
	 */
	public class SideWidthCheckTask extends TimerTask
	{
		// The timer that runs this task, set before scheduling.
		private Timer ownTimer;

		@Override
		public void run()
		{
			if (leftSideLayout != null && rightSideLayout != null)
			{
				// While neither side has been laid out, both widths are 0 and the task waits for
				// the next 50 ms tick.
				if (rightSideLayout.getWidth() > 0 || leftSideLayout.getWidth() > 0)
				{
					Message msg = new Message();
					// Equal widths count as RIGHT_SIDE_LARGER, which sets the left minimum to the
					// same width and changes nothing visible.
					if (leftSideLayout.getWidth() > rightSideLayout.getWidth())
					{
						msg.obj = ActionBarComparision.LEFT_SIDE_LARGER;
					}
					else
					{
						msg.obj = ActionBarComparision.RIGHT_SIDE_LARGER;
					}

					if (scrollHandler != null)
					{
						scrollHandler.sendMessage(msg);
					}
					// The task stops its own timer, so exactly one comparison is posted per
					// startSideLayoutTimer call.
					ownTimer.cancel();
					synchronized (ActionBarUtils_New.this)
					{
						// The field is cleared only if it still holds this timer; a newer timer
						// made by a later startSideLayoutTimer call is kept.
						if (scrollTimer == ownTimer)
						{
							scrollTimer = null;
						}
					}
				}
			}

		}
	}
}
