/*
 * Lets the user build a list of dependents, each with an age and a head count, and send them in
 * one request; the server's record list then goes back to the calling activity as the result.
 * initData fills the shared request from intent extras and seeds one row whose age and count are
 * -1, meaning not yet entered. DependentsAdapter binds each list row to one RecordList in that
 * request. Text watchers write edits straight into the request, and the confirm button checks
 * every row before running requestTask. Three flags (animating, animationCancelled, addAllowed)
 * are shared by the staggered first-layout animation, the add-row animation and the touch handler
 * that cancels them.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.calculator.RequestRaisingFeeAmount;
import com.norderix.elinklaw.bean.request.calculator.RequestRaisingFeeAmount.RecordList;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseRaisingFeeAmount;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Registered as the click listener for the action bar and the confirm button; onClick dispatches
 * on the view id.
 */
public class ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences extends MainBaseActivity implements
		View.OnClickListener {
	/**
	 * Created in initData, which onCreate calls first; setupConfirmButton and getView size views
	 * through it, so it must exist before the list is built.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshListView listView;
	/**
	 * Width of each row's title label, computed once in initData and applied to every age and
	 * count title.
	 */
	private int labelWidth;
	/**
	 * True while rows are sliding in; the list's touch listener reads it to decide whether a touch
	 * should cancel the animation and be consumed.
	 */
	private boolean animating;
	/**
	 * Set by a touch during an animation; pending slide-in runnables and the add-row layout
	 * listener check it and skip their animation.
	 */
	private boolean animationCancelled;
	/**
	 * While false, getView hides the last row so the newly added row stays invisible until its
	 * slide-in starts; it becomes true 400 ms after that animation begins, or when a touch cancels
	 * it.
	 */
	private boolean addAllowed = true;

	/**
	 * Single request object shared by the adapter, the text watchers, the add and delete actions
	 * and requestTask; its record list is the adapter's data.
	 */
	private RequestRaisingFeeAmount request;
	/**
	 * Built in initRequestTask from request; onClick returns early while it is null.
	 */
	private TaskRequest<RequestRaisingFeeAmount, ResponseRaisingFeeAmount> requestTask;
	private DependentsAdapter adapter;

	/**
	 * 设置ListView
	 */
	private void setupListView() {
		listView = (PullToRefreshListView) findViewById(R.id.scroll_content);

		// Both pull directions are enabled, but the labels are blanked and the drawable is
		// removed, so a pull shows no loading text or image.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				View v = null;
				// Focus is cleared only once scrolling starts; because the text watchers write
				// only while their field has focus, a scroll also stops edits from reaching a
				// row's record.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					v = getCurrentFocus();
				}

				if (v != null) {
					v.clearFocus();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// Neither pull loads data; both just end the refresh state through scrollToEnd.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				scrollToEnd();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				scrollToEnd();
			}
		});
		adapter = new DependentsAdapter();

		listView.getRefreshableView().setAdapter(adapter);
		// Must run after initData, because setupConfirmButton sizes the button with resizeUtil.
		setupConfirmButton();

	}

	/**
	 * Handles a pull in either direction after a short delay.
	 */
	private void scrollToEnd() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// listView is nulled in onDestroy, so a runnable that fires after the activity is
				// destroyed does nothing.
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	private void setupTouchAndLayout() {

		listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 正在播放动画时触摸会终止播放动画
				// when animating, a touch cancels the playing animation
				if (animating && listView != null && listView.getRefreshableView() != null) {
					// A touch during the animation gives touch interception back to the list's
					// parents, shows every row, and stops their animations at once.
					listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
					for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
						View tempView = listView.getRefreshableView().getChildAt(i);
						if (tempView == null) {
							break;
						}
						tempView.setVisibility(View.VISIBLE);
						tempView.clearAnimation();
					}
					// Pending slide-in runnables read this flag and skip their animation, so rows
					// that are already visible are not animated again.
					animationCancelled = true;
					animating = false;
					addAllowed = true;
					// The touch that cancels is consumed, so it does not also scroll the list or
					// start a row slide.
					return true;
				}
				return false;
			}
		});

		listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// staggered slide-in of the visible rows
				int viewCount = listView.getRefreshableView().getChildCount();
				// Spreads about 1600 ms across the visible rows; with 4 rows delayTime is 400,
				// firstY is 0 and eventDelay is (400 - 0) / 3 = 133.
				int delayTime = 1600 / viewCount;
				int firstY = delayTime - 400;
				int eventDelay;
				// firstY stays at most 400 for two or more rows, so row durations start at 400 ms
				// and shrink by eventDelay for each row; with 4 rows they are 400, 267, 134 and 1
				// ms.
				if (400 > firstY) {
					eventDelay = (400 - firstY) / (viewCount - 1);
				} else {
					// With 2 rows firstY is exactly 400, so this branch runs: delayTime becomes 0,
					// eventDelay is 0 and both rows animate for 400 ms.
					delayTime -= 800;
					eventDelay = delayTime / (viewCount - 1);
				}

				animating = true;
				// Asks the list's parents not to intercept touches while the rows animate; each
				// path that ends the animation releases this again.
				listView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
				int delayFor = 0;
				for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
					final View tempView = listView.getRefreshableView().getChildAt(i);
					if (tempView == null) {
						break;
					}
					// Rows are hidden until their own runnable fires; otherwise they would show
					// before sliding in.
					tempView.setVisibility(View.INVISIBLE);
					final int index = i;
					final int eventFirstY = firstY;
					final int eventDelay1 = eventDelay;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// A cancel that arrives between posting and firing skips the animation
							// and only resets the flags.
							if (listView != null && listView.getRefreshableView() != null && !animationCancelled) {
								View tempView = listView.getRefreshableView().getChildAt(index);
								animateIn(
										tempView,
										(eventFirstY > 400) ? (eventFirstY - (eventDelay1 * index)) : (400 - (eventDelay1 * index)));
								// Only the runnable for the last child ends the animating state,
								// so touches keep cancelling until the final row has started.
								if (index == listView.getRefreshableView().getChildCount() - 1) {
									listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
									animating = false;
								}
							} else {
								animating = false;
								if (listView != null && listView.getRefreshableView() != null) {
									listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
								}
							}
						}
					}, delayFor);
					// Start offsets grow by the previous row's step; with 4 rows (eventDelay 133)
					// the rows start at 0, 533, 933 and 1200 ms.
					delayFor += (firstY > 400) ? (firstY - ((index - 1) * eventDelay)) : (400 - ((index - 1) * eventDelay));
				}
				// The listener removes itself, so the staggered entrance runs on the first layout
				// only and not on later relayouts.
				v.removeOnLayoutChangeListener(this);
			}
		});
	}

	/**
	 * Slides the view in from above while fading it in.
	 * 
	 * @param view
	 *            View to animate
	 * @param y
	 *            animation duration in ms; 100 ms when not positive
	 */
	private void animateIn(View view, int y) {
		if (view != null) {

			view.setVisibility(View.VISIBLE);
			AnimationSet set = new AnimationSet(false);
			// Moves the view from one full view height above its place down to its final position.
			Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			// A non-positive y falls back to 100 ms, so a large row index cannot give a zero or
			// negative duration.
			animation.setDuration((y > 0) ? y : 100);
			animation.setInterpolator(new PingPongInterpolator(1.5f));
			set.addAnimation(animation);
			// Fades from 30% to full opacity over the same duration as the slide.
			Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
			fadeIn.setDuration((y > 0) ? y : 100);
			set.addAnimation(fadeIn);
			view.startAnimation(set);
		}
	}

	private void setupConfirmButton() {

		CommonThemeColorBtn confirmBtn = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		// Text and padding sizes go through resizeUtil, so the button scales the same way as the
		// rest of the screen.
		resizeUtil.adjustTextSize(confirmBtn, 26);
		((LinearLayout) confirmBtn.getParent()).setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15),
				resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
		((LinearLayout.LayoutParams) confirmBtn.getLayoutParams()).height = resizeUtil.getPxValue(68);
		((LinearLayout.LayoutParams) confirmBtn.getLayoutParams()).setMargins(0, 0, 0, 0);
		// Taps arrive in onClick under R.id.btn_sure.
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * 设置ActionBar
	 */
	private void setupActionBar() {
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		abun.setTitle(getString(R.string.title_being_living_dependents_cal));
		// Makes the add button visible; its click arrives in onClick under R.id.add.
		abun.showView(R.id.add);
	}

	/**
	 * 初始化请求任务
	 */
	private void initRequestTask() {
		// The callback's execute builds the result, and onResult handles it; the task is started
		// only from the confirm button.
		requestTask = new TaskRequest<RequestRaisingFeeAmount, ResponseRaisingFeeAmount>(0, this,
				new TaskCallback<RequestRaisingFeeAmount, ResponseRaisingFeeAmount>() {

					@Override
					public void onResult(TaskResult<ResponseRaisingFeeAmount> data) {
						try {
							// Counts as success only when a business object and its record list
							// are present and mgid equals "true" in any letter case; anything else
							// shows a no-data toast.
							if (data != null && data.getBusinessObj() != null
									&& data.getBusinessObj().getRecord_list() != null
									&& "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
								Bundle bundle = new Bundle();
								// The caller receives the server's record list under the key
								// "raisingFeeAmount" in the result bundle, and this activity then
								// finishes.
								bundle.putSerializable("raisingFeeAmount", data.getBusinessObj().getRecord_list());

								CommonUtils.finishActivityWithResult(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this,
										bundle);
								// The loading dialog is dismissed on both branches, but an
								// exception thrown before this point is swallowed and leaves the
								// dialog showing.
								ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							} else {
								ProgressDialogUtil.getInstance().dismissLoadingDialogs();
								ToastUtil.showLongText(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this, getString(R.string.no_data_from_server));
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseRaisingFeeAmount> execute(RequestRaisingFeeAmount params) {
						return ApiClient.getInstance().getRaisingFeeAmount(params, ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
					}
				});
		// Depends on request already being built by initData, which is why onCreate calls
		// initRequestTask last.
		requestTask.setParams(request);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		// Half of the screen width that remains after subtracting the divider gap on each side,
		// minus one; for example, with width 1080 and gap 20 the result is ((1080 - 40) >> 1) - 1
		// = 519.
		labelWidth = (((getResources().getDisplayMetrics().widthPixels - (resizeUtil.getCommonDividerGap() << 1)) >> 1) - 1);

		this.request = new RequestRaisingFeeAmount();
		this.request.setRequestKey("raisingfeeamount");
		// The area, anmelden and injury level values come unchanged from the launching intent's
		// extras.
		this.request.setAreaId(getIntent().getStringExtra("area_id"));
		this.request.setAnmelden(getIntent().getStringExtra("anmelden"));
		this.request.setInjuryLevelId(getIntent().getStringExtra("injury_level_id"));
		List<RecordList> recordList = new ArrayList<RecordList>();
		// RecordList is an inner class of the request, so each row is created through the request
		// instance.
		RecordList record = this.request.new RecordList();
		// 默认值为负数 ,发送请求前判断
		record.setAge(-1);
		record.setNum(-1);
		recordList.add(record);
		this.request.setRecordList(recordList);
	}

	/**
	 * ListView适配器
	 * 
	 */
	public class DependentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Rows map one-to-one onto the request's record list; a missing request or list yields
			// an empty list view.
			return (request != null && request.getRecordList() != null) ? request.getRecordList().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position straight from request, so getItem and getItemId are not
			// used for binding.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			RowHolder rowHolder = null;
			// The row's view tree is built only once per recycled view; later calls reuse the
			// children through the RowHolder stored as the view's tag.
			if (view == null) {
				rowHolder = new RowHolder();

				// row
				rowHolder.slideRow = new CommonSlideListViewLinearLayout(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.rowParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.slideRow.setLayoutParams(rowHolder.rowParams);
				rowHolder.slideRow.setOrientation(LinearLayout.VERTICAL);
				rowHolder.slideRow.setOnClickListener(null);

				// age container
				rowHolder.ageContainer = new LinearLayout(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.ageContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.ageContainer.setLayoutParams(rowHolder.ageContainerParams);
				rowHolder.ageContainer.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				rowHolder.ageContainer.setGravity(Gravity.CENTER_VERTICAL);
				rowHolder.slideRow.addView(rowHolder.ageContainer);

				// age title
				rowHolder.ageTitle = new TextView(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.ageTitleParams = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.ageTitleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap());
				rowHolder.ageTitle.setLayoutParams(rowHolder.ageTitleParams);
				resizeUtil.setCommonEditTitleTextSize(rowHolder.ageTitle);
				rowHolder.ageTitle.setText(R.string.title_being_living_dependents_people_age);
				rowHolder.ageContainer.addView(rowHolder.ageTitle);

				// age divider
				rowHolder.ageDivider = new View(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.ageDividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				rowHolder.ageDividerParams.setMargins(0, resizeUtil.getPxValue(10), 0, resizeUtil.getPxValue(10));
				rowHolder.ageDivider.setLayoutParams(rowHolder.ageDividerParams);
				rowHolder.ageDivider.setBackgroundColor(getResources().getColor(R.color.gray));
				rowHolder.ageContainer.addView(rowHolder.ageDivider);

				// age input
				rowHolder.ageInput = new EditText(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.ageInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.ageInput.setLayoutParams(rowHolder.ageInputParams);
				resizeUtil.setCommonEditContentTextSize(rowHolder.ageInput);
				
				// When the manufacturer string contains "samsung" (in any case) a text keyboard is
				// shown instead of the phone keypad; the digit filter below still limits what can
				// be entered.
				if (!(android.os.Build.MANUFACTURER.toString().toLowerCase().contains("samsung"))) {
					rowHolder.ageInput.setInputType(InputType.TYPE_CLASS_PHONE);
				} else {
					rowHolder.ageInput.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				rowHolder.ageInput.setBackground(null);
				rowHolder.ageInput.setGravity(Gravity.CENTER);
				rowHolder.ageInput.setHint(R.string.hint_please_input_age);
				rowHolder.ageInput.setHintTextColor(getResources().getColor(R.color.gray));
				rowHolder.ageContainer.addView(rowHolder.ageInput);
				rowHolder.ageInput.setFilters(new InputFilter[] { new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
											   int dend) {
						// A chunk of input is accepted only if every character is a digit; a
						// pasted "12a" is rejected as a whole. A deletion has an empty source, and
						// replacing it with "" still lets the deletion go through.
						String re = "[0-9]{1,}";
						if (Pattern.matches(re, source)) {
							return null;
						} else {
							return "";
						}
					}
				} });

				// row divider
				rowHolder.rowDivider = new View(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.rowDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				rowHolder.rowDividerParams.setMargins(resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				rowHolder.rowDivider.setLayoutParams(rowHolder.rowDividerParams);
				rowHolder.rowDivider.setBackgroundColor(getResources().getColor(R.color.gray));
				rowHolder.slideRow.addView(rowHolder.rowDivider);

				// num container
				rowHolder.numContainer = new LinearLayout(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.numContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.numContainer.setLayoutParams(rowHolder.numContainerParams);
				rowHolder.numContainer.setPadding(resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				rowHolder.numContainer.setGravity(Gravity.CENTER_VERTICAL);
				rowHolder.slideRow.addView(rowHolder.numContainer);

				// num title
				rowHolder.numTitle = new TextView(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.numTitleParams = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.numTitleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap());
				rowHolder.numTitle.setLayoutParams(rowHolder.numTitleParams);
				resizeUtil.setCommonEditTitleTextSize(rowHolder.numTitle);
				rowHolder.numTitle.setText(R.string.title_living_dependents_people);
				rowHolder.numContainer.addView(rowHolder.numTitle);

				// num divider
				rowHolder.numDivider = new View(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.numDividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				rowHolder.numDividerParams.setMargins(0, resizeUtil.getPxValue(10), 0, resizeUtil.getPxValue(10));
				rowHolder.numDivider.setLayoutParams(rowHolder.numDividerParams);
				rowHolder.numDivider.setBackgroundColor(getResources().getColor(R.color.gray));
				rowHolder.numContainer.addView(rowHolder.numDivider);

				// num input
				rowHolder.numInput = new EditText(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.numInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rowHolder.numInput.setLayoutParams(rowHolder.numInputParams);
				resizeUtil.setCommonEditContentTextSize(rowHolder.numInput);
				
				if
				(!(android.os.Build.MANUFACTURER.toString().toLowerCase().contains("samsung"))) {
					rowHolder.numInput.setInputType(InputType.TYPE_CLASS_PHONE);
				} else {
					rowHolder.numInput.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				rowHolder.numInput.setBackground(null);
				rowHolder.numInput.setGravity(Gravity.CENTER);
				rowHolder.numInput.setHint(R.string.hint_please_input_members);
				rowHolder.numInput.setHintTextColor(getResources().getColor(R.color.gray));
				rowHolder.numContainer.addView(rowHolder.numInput);

				rowHolder.numInput.setFilters(new InputFilter[] { new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
							int dend) {
						String re = "[0-9]{1,}";
						if (Pattern.matches(re, source)) {
							return null;
						} else {
							return "";
						}
					}
				} });

				// bottom divider
				rowHolder.bottomDivider = new View(ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.this);
				rowHolder.bottomDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						resizeUtil.getPxValue(10));
				rowHolder.bottomDivider.setLayoutParams(rowHolder.bottomDividerParams);
				rowHolder.bottomDivider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
				rowHolder.slideRow.addView(rowHolder.bottomDivider);

				view = rowHolder.slideRow;
				// The holder is stored in the tag so a recycled view can be rebound without
				// rebuilding its children.
				view.setTag(rowHolder);
			} else {
				rowHolder = (RowHolder) view.getTag();
			}

			rowHolder.slideRow.syncButtonHeight();
			// Both inputs carry the RecordList for this position, so after recycling the watchers
			// write into the row now shown.
			rowHolder.ageInput.setTag(request.getRecordList().get(position));
			rowHolder.numInput.setTag(request.getRecordList().get(position));
			// Negative sentinel values show as an empty field so the hint is visible.
			if (request.getRecordList().get(position).getAge() >= 0) {
				rowHolder.ageInput.setText(String.valueOf(request.getRecordList().get(position).getAge()));
			} else {
				rowHolder.ageInput.setText("");
			}
			if (request.getRecordList().get(position).getNum() >= 0) {
				rowHolder.numInput.setText(String.valueOf(request.getRecordList().get(position).getNum()));
			} else {
				rowHolder.numInput.setText("");
			}

			// The watchers are bound after setText, and they ignore changes to a field without
			// focus, so rebinding does not overwrite a record.
			bindAgeWatcher(rowHolder.ageInput);
			bindNumWatcher(rowHolder.numInput);

			// Hides the row just added until the add animation shows it; see addAllowed.
			if (request != null && request.getRecordList() != null && position == request.getRecordList().size() - 1
					&& !addAllowed) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}

			// Passes each touch on the input to the enclosing slide row, which is its parent's
			// parent, so a swipe that starts on a field can still open the row. Returning false
			// lets the EditText handle the touch as well.
			rowHolder.ageInput.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((View) v.getParent().getParent()).onTouchEvent(event);
					return false;
				}
			});

			rowHolder.numInput.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((View) v.getParent().getParent()).onTouchEvent(event);
					return false;
				}
			});

			// The open or closed state is kept on the record, so a recycled row view shows the
			// slide state of the record it now holds.
			if (request.getRecordList().get(position).getOpenState()) {
				rowHolder.slideRow.setOpenState(true);
			} else {
				rowHolder.slideRow.setOpenState(false);
			}

			final View finalView = view;
			rowHolder.slideRow.setDeleteBtnListener(new CommonSlideListViewLinearLayout.DeleteBtnListener() {

				@Override
				public void onDeleteClick() {
					 if (request != null && request.getRecordList() != null) {
						 // Removes the record at the position captured when this row was bound,
						 // then refreshes the list so positions and tags are rebound.
						 request.getRecordList().remove(request.getRecordList().get(position));
					 }
					 
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onSlideStart() {
					// The row is marked closed while it slides; onSlideEnd sets the final state.
					request.getRecordList().get(position).setOpenState(false);
				}

				@Override
				public void onSlideEnd() {
					// Closes the first other visible row found open, so at most one other row is
					// closed per slide.
					if (listView != null && listView.getRefreshableView() != null) {
						for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
							View sv = listView.getRefreshableView().getChildAt(i);
							if (sv != null) {
								if (sv instanceof CommonSlideListViewLinearLayout
										&& sv != finalView) {
									CommonSlideListViewLinearLayout slv = (CommonSlideListViewLinearLayout) sv;
									if (slv.isOpen()) {
										slv.closeSlide();
										break;
									}
								}
							}
						}
					}
					// Clears the open flag on every other record and sets it on this one only if
					// its view ended open.
					for (int i = 0; i < request.getRecordList().size(); i++) {
						if (i != position) {
							request.getRecordList().get(i).setOpenState(false);
						} else {
							if (((CommonSlideListViewLinearLayout) finalView).isOpen()) {
								request.getRecordList().get(i).setOpenState(true);
							}
						}
					}
				}
			});

			return view;
		}

		/**
		 * 绑定年龄Watcher
		 * 
		 * @param ageInput
		 */
		private void bindAgeWatcher(final EditText ageInput) {
			ageInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Skips changes with no RecordList tag or without focus; the text set in
					// getView while a row is rebound must not reach the model.
					if (ageInput.getTag() == null
							|| !ageInput.hasFocus()
							|| !(ageInput.getTag() instanceof com.norderix.elinklaw.bean.request.calculator.RequestRaisingFeeAmount.RecordList))
						return;
					// Empty text or a value beyond int range makes parseInt throw, which stores -1
					// so the confirm check treats the field as unfilled.
					try {
						((RecordList) ageInput.getTag()).setAge(Integer.parseInt(s.toString()));
					} catch (Exception e) {
						((RecordList) ageInput.getTag()).setAge(-1);
					}

				}
			});
		}

		/**
		 * 绑定人数Watcher
		 * 
		 * @param numInput
		 */
		private void bindNumWatcher(final EditText numInput) {
			numInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					if (numInput.getTag() == null
							|| !numInput.hasFocus()
							|| !(numInput.getTag() instanceof com.norderix.elinklaw.bean.request.calculator.RequestRaisingFeeAmount.RecordList))
						return;
					// Same rule as the age watcher: unparsable or empty input stores -1.
					try {
						((RecordList) numInput.getTag()).setNum(Integer.parseInt(s.toString()));
					} catch (Exception e) {
						((RecordList) numInput.getTag()).setNum(-1);
					}

				}
			});
		}

		/**
		 * Holds each row's child views and their layout params so getView can reuse a recycled
		 * row.
		 */
		class RowHolder {
			// row
			CommonSlideListViewLinearLayout slideRow;
			AbsListView.LayoutParams rowParams;

			// age container
			LinearLayout ageContainer;
			LinearLayout.LayoutParams ageContainerParams;

			// age title
			TextView ageTitle;
			LinearLayout.LayoutParams ageTitleParams;

			// age divider
			View ageDivider;
			LinearLayout.LayoutParams ageDividerParams;

			// age input
			EditText ageInput;
			LinearLayout.LayoutParams ageInputParams;

			// row divider
			View rowDivider;
			LinearLayout.LayoutParams rowDividerParams;

			// num container
			LinearLayout numContainer;
			LinearLayout.LayoutParams numContainerParams;

			// num title
			TextView numTitle;
			LinearLayout.LayoutParams numTitleParams;

			// num divider
			View numDivider;
			LinearLayout.LayoutParams numDividerParams;

			// num input
			EditText numInput;
			LinearLayout.LayoutParams numInputParams;

			// bottom divider
			View bottomDivider;
			LinearLayout.LayoutParams bottomDividerParams;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_sure:
			if (requestTask == null) {
				return;
			}
			if (request != null && request.getRecordList() != null) {
				// Every row must have both age and count entered; the first row with a negative
				// value shows a toast and nothing is sent.
				for (RecordList recordList : request.getRecordList()) {
					// 发送请求前判断
					if (recordList.getNum() < 0 || recordList.getAge() < 0) {
						ToastUtil.showShortText(v.getContext(),
								getString(R.string.toast_age_and_num_must_be_filled));
						return;
					}
				}
			}
			// The loading dialog is closed in requestTask's onResult.
			ProgressDialogUtil.getInstance().showLoading(this, "");
			TaskExecutor.getInstance().execute(requestTask);
			break;
		case R.id.add:
			hideKeyboard();
			if (request == null || request.getRecordList() == null) {
				return;
			}
			// New rows start with the same -1 sentinels as the seeded row.
			RecordList recordList = request.new RecordList();
			// 默认值为负数 ,发送请求前判断
			recordList.setAge(-1);
			recordList.setNum(-1);
			request.getRecordList().add(recordList);

			// Marked animating before the relayout so a touch can cancel the coming slide-in.
			animating = true;
			animationCancelled = false;
			if (listView != null && listView.getRefreshableView() != null) {
				// One-shot listener for the relayout that notifyDataSetChanged below causes; it
				// scrolls toward the bottom and, 300 ms later, animates the new row in.
				listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
							int oldTop, int oldRight, int oldBottom) {

						// A touch that cancelled before this layout still scrolls the list but
						// skips the animation.
						if (animationCancelled) {
							listView.getRefreshableView().smoothScrollToPosition(listView.getBottom());
							v.removeOnLayoutChangeListener(this);
							return;
						} else {
							listView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
							listView.getRefreshableView().smoothScrollToPosition(listView.getBottom());

							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (listView != null) {
										if (listView.getRefreshableView() != null) {
											// Picks the child whose index is the adapter count
											// minus the first visible position and the header and
											// footer counts; animateIn does nothing if no child
											// has that index.
											final View tempView = listView.getRefreshableView().getChildAt(
													listView.getRefreshableView().getCount()
															- listView.getRefreshableView().getFirstVisiblePosition()
															- listView.getRefreshableView().getHeaderViewsCount()
															- listView.getRefreshableView().getFooterViewsCount());

											animateIn(tempView, 400);

											// Shows the last row again once the 400 ms slide has
											// run, by letting getView mark it visible.
											new Handler().postDelayed(new Runnable() {

												@Override
												public void run() {
													addAllowed = true;
												}
											}, 400);
										}
									}
								}
							}, 300);
						}
						v.removeOnLayoutChangeListener(this);
					}
				});
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				// The relayout requested by notifyDataSetChanged runs after this handler returns,
				// so getView already sees addAllowed as false and hides the new row.
				addAllowed = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pull_refresh_listview_with_bottom_btn_layout);
		// Order matters: initData creates resizeUtil and request, setupListView needs them,
		// setupTouchAndLayout needs listView, and initRequestTask needs request.
		initData();
		setupActionBar();
		setupListView();
		setupTouchAndLayout();
		initRequestTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Any exception from recycling the drawing cache is ignored so the rest of the cleanup
			// still runs.
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		// Pending Handler runnables check listView for null, so nulling it here stops them from
		// touching the destroyed list.
		resizeUtil = null;
		listView = null;
		labelWidth = 0;
		animating = false;
		animationCancelled = false;
		request = null;
		adapter = null;
		addAllowed = false;
		requestTask = null;
		System.gc();
	}
}
