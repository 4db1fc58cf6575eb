/*
 * Shows the signed-in user's schedules with status "N" in a pull-to-refresh list that is grouped
 * by start day under sticky headers. onCreate builds the views and the action bar, and each
 * onResume calls loadSchedules, which shows a loading dialog and runs a search task through
 * TaskExecutor. When a reply's mgid is "true", the records go into the shared scheduleItems list.
 * That list is then sorted newest first, given per-day group indexes and tail flags, and bound
 * through a StickyHeaderAdapter that hands row drawing to itemAdapter. Tapping a row opens
 * ScheduleManagementDetailActivity for that schedule, while pulling the list only ends the refresh
 * animation after a short delay.
 */
package com.norderix.elinklaw.ui.schedule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResult;
import com.norderix.elinklaw.bean.response.schedule.ResponseScheduleSearchResultItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import app.schedule.ScheduleManagementService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class WaitingConfirmationActivity extends MainBaseActivity implements
		OnClickListener {
	/**
	 * Created on the first successful load around scheduleItems, after which loads only notify it,
	 * so scheduleItems has to stay the same list object once it is bound.
	 */
	private StickyHeaderAdapter<ResponseScheduleSearchResultItem> scheduleAdapter;
	/** 要显示在界面上的日程列表 */
	private List<ResponseScheduleSearchResultItem> scheduleItems = null;
	/** 日程列表UI控件 */
	private PullToRefreshStickyList listView;
	/** 当前登录用户信息 */
	private ResponseUserLogin userLogin;
	/** UI界面自适应帮助类 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/** 当无日程时，显示的提示信息控件 */
	private TextView emptyView;
	/** 用于不同的创建人分配不同颜色的帮助类 */
	private CircleTextSwitchUtil colorUtil;
	/** 创建人和颜色的对照表 */
	private HashMap<String, Integer> creatorColorMap;
	/** 具体日程项目显示相关的Adapter */
	private AdapterCallback<ResponseScheduleSearchResultItem> itemAdapter;

	/**
	 * 初始化日程项目Adapter
	 */
	private void initItemAdapter() {
		// Built once and reused by the sticky adapter. avatarSize is computed when the anonymous
		// class is created, so resizeUtil must already be set, which onCreate does before any
		// load.
		if (itemAdapter == null) {
			itemAdapter = new AdapterCallback<ResponseScheduleSearchResultItem>() {

				final short avatarSize = (short) resizeUtil.getPxValue(
						100.0f);

				@Override
				public View createView(
						List<ResponseScheduleSearchResultItem> datas,
						int position, View contentView, ViewGroup parent) {
					ViewHolder holder;
					View view;
					// Sizing and margins are applied only when a row is freshly inflated. A
					// recycled row reuses the holder from its tag, so every per-item value set
					// below (icon, texts, colors, divider visibility) has to be set on both paths,
					// or it shows stale data from another schedule.
					if (contentView == null) {
						holder = new ViewHolder();
						view = LayoutInflater.from(
								WaitingConfirmationActivity.this)
								.inflate(
										R.layout.listview_working_schedule_item_tag,
										null);
						holder.avatarView = (CommonPhotoAutoChoiceUtil) view
								.findViewById(R.id.civ_user_profile_icon);
						holder.creatorNameView = (TextView) view
								.findViewById(R.id.sc_creator_name);
						holder.startTimeView = (TextView) view
								.findViewById(R.id.tv_start_time);
						holder.endTimeView = (TextView) view
								.findViewById(R.id.tv_end_time);
						holder.titleView = (TextView) view
								.findViewById(R.id.tv_schedule_title);
						holder.descView = (TextView) view
								.findViewById(R.id.tv_schedule_desc);
						// The vertical padding of the first child is half the common gap because
						// of the shift, so a gap of 20 px gives 20 left and right and 10 top and
						// bottom.
						holder.colorBarView = view.findViewById(R.id.view);
						holder.stateIconView = (CommonIconTextView) view
								.findViewById(R.id.agenda_state_icon);
						holder.dividerView = view.findViewById(R.id.divider);
						// Fix the padding value.
						((ViewGroup) view).getChildAt(0).setPadding(
								resizeUtil.getCommonDividerGap(),
								resizeUtil.getCommonDividerGap() >> 1,
								resizeUtil.getCommonDividerGap(),
								resizeUtil.getCommonDividerGap() >> 1);
						// Fix the avatar view size.
						((LinearLayout.LayoutParams) holder.avatarView
								.getLayoutParams()).width = avatarSize;
						((LinearLayout.LayoutParams) holder.avatarView
								.getLayoutParams()).height = avatarSize;
						// Fix the creator name text view param.
						resizeUtil.setCommonContentTextSize(
								holder.creatorNameView);
						// Fix the start time text view param.
						((LinearLayout.LayoutParams) holder.startTimeView
								.getLayoutParams()).leftMargin = resizeUtil
								.getPxValue(20.0f);
						((LinearLayout.LayoutParams) holder.startTimeView
								.getLayoutParams()).topMargin = resizeUtil
								.getPxValue(10.0f);
						((LinearLayout.LayoutParams) holder.startTimeView
								.getLayoutParams()).rightMargin = resizeUtil
								.getPxValue(20.0f);
						resizeUtil.setCommonContentTextSize(
								holder.startTimeView);
						// Fix the end time text view param.
						((LinearLayout.LayoutParams) holder.endTimeView
								.getLayoutParams()).leftMargin = resizeUtil
								.getPxValue(20.0f);
						((LinearLayout.LayoutParams) holder.endTimeView
								.getLayoutParams()).rightMargin = resizeUtil
								.getPxValue(20.0f);
						((LinearLayout.LayoutParams) holder.endTimeView
								.getLayoutParams()).bottomMargin = resizeUtil
								.getPxValue(10.0f);
						resizeUtil.setCommonContentTextSize(
								holder.endTimeView);
						// Fix the color bar view param.
						holder.colorBarView.setBackgroundColor(getResources()
								.getColor(
										ThemeColorFontUtil.getInstance()
												.getThemeColorValue()));
						holder.colorBarView.setBackgroundColor(getResources()
								.getColor(
										ThemeColorFontUtil.getInstance()
												.getThemeColorValue()));
						((LinearLayout.LayoutParams) holder.colorBarView
								.getLayoutParams()).width = resizeUtil
								.getPxValue(6.0f);
						((LinearLayout.LayoutParams) holder.colorBarView
								.getLayoutParams()).rightMargin = resizeUtil
								.getPxValue(20.0f);
						// Fix the state icon view param.
						resizeUtil.adjustIconFontSize(
								holder.stateIconView, 30.0f);
						// Fix the title text view param.
						((RelativeLayout.LayoutParams) holder.titleView
								.getLayoutParams()).topMargin = resizeUtil
								.getPxValue(10.0f);
						((RelativeLayout.LayoutParams) holder.titleView
								.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
						((RelativeLayout.LayoutParams) holder.titleView
								.getLayoutParams()).addRule(
								RelativeLayout.LEFT_OF,
								holder.stateIconView.getId());
						((RelativeLayout.LayoutParams) holder.titleView
								.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						// The LEFT_OF rule above keeps the wrap-content title from running under
						// the state icon on the right.
						holder.titleView.setCompoundDrawablePadding(resizeUtil.getPxValue(5));
						resizeUtil.setCommonLargeTitleTextSize(
								holder.titleView);
						// Fix the description text view param.
						((LinearLayout.LayoutParams) holder.descView
								.getLayoutParams()).bottomMargin = resizeUtil
								.getPxValue(10.0f);
						resizeUtil.setCommonContentTextSize(
								holder.descView);
						view.setTag(holder);
					} else {
						holder = (ViewHolder) contentView.getTag();
						view = contentView;
					}
					// 获取当前List项目的UI容器中的内容完毕，下面就是显示本条日程
					ResponseScheduleSearchResultItem rec = datas.get(position);
					// Set the data.
					if(rec.getSc_isConvert()!=1){
						// Reached for every sc_isConvert value other than 1, including 0. Only
						// exactly 1 takes the turned icon in blue below.
						holder.stateIconView.setVisibility(View.VISIBLE);
						holder.stateIconView
								.setText(R.string.not_turned_icon);
						holder.stateIconView.setTextColor(Color
								.parseColor("#00a551"));
					}else{
						holder.stateIconView.setVisibility(View.VISIBLE);
						holder.stateIconView
								.setText(R.string.turned_icon);
						holder.stateIconView.setTextColor(Color
								.parseColor("#007aff"));
					}
					// The photo or its placeholder is chosen per row, so a recycled avatar gets
					// the current creator's image instead of keeping the old one.
					holder.avatarView.showPhotoOrPlaceholder(
							rec.getSc_creator_photo(),
							rec.getSc_creator_name());
					// Only the text fallback child of the avatar is restyled and colored. When the
					// first child is not a MyTextView, it is left as showPhotoOrPlaceholder set it.
					if (holder.avatarView.getChildAt(0) instanceof MyTextView) {
						resizeUtil.setCommonEditTitleTextSize(
								(MyTextView) holder.avatarView.getChildAt(0));
						((MyTextView) holder.avatarView.getChildAt(0))
								.setGravity(Gravity.CENTER);
						((MyTextView) holder.avatarView.getChildAt(0))
								.setText(ColorTagHelper.getInstance()
										.getDisplayText(
												rec.getSc_creator_name()));
						((MyTextView) holder.avatarView.getChildAt(0))
								.setTextColor(Color.WHITE);

						// The color map is keyed by sc_creator rather than the displayed name. It
						// lives until onDestroy, so a creator keeps the same color across
						// scrolling and reloads, and a creator seen for the first time takes the
						// next color from colorUtil.
						if (creatorColorMap == null) {
							creatorColorMap = new HashMap<String, Integer>();
						}
						if (!creatorColorMap.containsKey(rec.getSc_creator())) {
							if (colorUtil == null) {
								colorUtil = new CircleTextSwitchUtil(
										WaitingConfirmationActivity.this);
							}
							int color = colorUtil.nextColor();
							creatorColorMap.put(rec.getSc_creator(), color);
							holder.avatarView.getChildAt(0).setBackgroundColor(
									color);
						} else {
							holder.avatarView.getChildAt(0).setBackgroundColor(
									creatorColorMap.get(rec.getSc_creator()));
						}
					}
					// Dates are expected as "yyyy-MM-dd HH:mm", the format that sortItems parses.
					String startDate = rec.getSc_start_date();
					String endDate = rec.getSc_end_date();
					String creatorName = rec.getSc_creator_name();
					holder.creatorNameView.setText(creatorName);
					// A schedule that starts and ends on the same day shows two clock times. One
					// that spans days shows two month-day dates instead, for example a start on
					// one day and an end on the next shows both dates and no times.
					if (DateFormatUtil.isSameDay(startDate, endDate)) {
						holder.startTimeView.setText(DateFormatUtil
								.toHourMinute(startDate));
						holder.endTimeView.setText(DateFormatUtil
								.toHourMinute(endDate));
					} else {
						holder.startTimeView.setText(DateFormatUtil
								.toMonthDay(startDate));
						holder.endTimeView.setText(DateFormatUtil
								.toMonthDay(endDate));
					}
					holder.titleView.setText(rec.getSc_title());
					// A schedule without a case id shows the no-case text, and otherwise it shows
					// the case name.
					if (TextUtils.isEmpty(rec.getSc_case_id())) {
						holder.descView
								.setText(getString(R.string.customer_no_case));
					} else {
						holder.descView.setText(rec.getSc_case_name());
					}
					
					// The tail flag marks the last row of a day group, so its divider is hidden
					// and no line is drawn between one day's last row and the next group.
					if(!rec.isTail()){
						holder.dividerView.setVisibility(View.VISIBLE);
					}else{
						holder.dividerView.setVisibility(View.GONE);
					}
					return view;
				}
			};
		}
	}

	/**
	 * 启动下拉刷新功能
	 */
	private void setupPullToRefresh() {
		// BOTH turns on pull-down and pull-up, and both are routed to refreshList below.
		listView.setMode(Mode.BOTH);
		// 定制下拉刷新的图标和文字
		if (listView.getLoadingLayoutProxy() != null) {
			// A null drawable and empty labels leave the loading header and footer without an icon
			// or text.
			ILoadingLayout ll = listView.getLoadingLayoutProxy();
			ll.setLoadingDrawable(null);
			ll.setPullLabel("");
			ll.setRefreshingLabel("");
			ll.setReleaseLabel("");
			ll.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new OnRefreshListener2<StickyListHeadersListView>() {
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Pull-up does not fetch more data; it only closes the refresh state.
				refreshList();
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Pull-down also does not reload. New data arrives only through loadSchedules in
				// onResume.
				refreshList();
			}
		});
		// 不要画出分割线
		listView.getRefreshableView().setDividerHeight(0);
	}

	/**
	 * 延时0.1秒后通知列表控件结束刷新状态
	 */
	private void refreshList() {
		// 利用Handler类的postDelayed属性让它动画效果延时0.1秒显示
		Handler handler = new Handler();
		// listView is checked because onDestroy sets it to null, and the delayed runnable can
		// still run after that.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		};
		// A Handler built with no arguments posts to the looper of the thread that creates it, and
		// this runs from the list's refresh listener.
		handler.postDelayed(runnable, 100);
	}

	/**
	 * 从服务端加载日程
	 */
	private void loadSchedules() {
		// execute builds the result by passing the request to
		// ScheduleManagementService.searchSchedules, and onResult consumes that TaskResult.
		TaskRequest<RequestSchedule, ResponseScheduleSearchResult> task = new TaskRequest<RequestSchedule, ResponseScheduleSearchResult>(
				0, this,
				new TaskCallback<RequestSchedule, ResponseScheduleSearchResult>() {
					@Override
					public void onResult(
							TaskResult<ResponseScheduleSearchResult> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null) {
								// The mgid comparison ignores case. Any other value, or a missing
								// result, leaves the list and adapter as they were, and the
								// loading dialog is still closed further down.
								if ("true".equalsIgnoreCase(result
										.getBusinessObj().getMgid())) {
									// The list already exists, so it is refilled in place, and the
									// adapter that holds this same list sees the new rows when
									// notified. A null record list leaves it empty.
									if (scheduleItems != null) {
										scheduleItems.clear();
										if (result.getBusinessObj()
												.getRecord_list() != null) {
											scheduleItems.addAll(result
													.getBusinessObj()
													.getRecord_list());
										}
									} else {
										// On the first load the response's list is used directly,
										// and a null one becomes an empty list so that later loads
										// can refill it.
										scheduleItems = result.getBusinessObj()
												.getRecord_list();
										if (scheduleItems == null) {
											scheduleItems = new ArrayList<ResponseScheduleSearchResultItem>();
										}
									}

									if (scheduleItems != null) {
										for (ResponseScheduleSearchResultItem item : scheduleItems) {
											// The group name is the first 10 characters of the
											// start date, e.g. "yyyy-MM-dd HH:mm" gives
											// "yyyy-MM-dd", the day sortItems groups by. A
											// non-empty start date shorter than 10 characters
											// throws here, and the catch at the end closes the
											// dialog.
											if (!TextUtils.isEmpty(item.getSc_start_date())) {

												item.setGroupName(item
														.getSc_start_date()
														.substring(0, 10));

											}
										}
									}

									// Group names must be set before sorting, because sortItems
									// compares neighbouring group names to number the days.
									sortItems();

									if ((null == scheduleItems)
											|| (scheduleItems.size() <= 0)) {
										resizeUtil
												.setCommonContentTextSize(
														emptyView);
										emptyView.setVisibility(View.VISIBLE);
									} else {
										emptyView.setVisibility(View.GONE);

										// The indexes from sortItems (0, -1, -2 …) are flipped to
										// count up from the first day. For example 0, 0, -1, -2
										// becomes 0, 0, 1, 2.
										int currentGroupIndex = scheduleItems
												.get(0).getGroupIndex();
										for (int k = 0; k < scheduleItems
												.size(); k++) {
											ResponseScheduleSearchResultItem item = scheduleItems
													.get(k);
											int gIndex = currentGroupIndex
													- item.getGroupIndex();
											item.setGroupIndex(gIndex);

											// The previous item was already converted in an
											// earlier pass, so both indexes are on the new scale.
											// In the example above, the items at positions 1 and 2
											// get tail set, and the last item is not flagged by
											// this loop.
											if (k > 0) {
												ResponseScheduleSearchResultItem previousItem = scheduleItems
														.get(k - 1);
												if (gIndex != previousItem
														.getGroupIndex()) {
													previousItem.setTail(true);
												}
											}

										}
									}

									// The first successful load builds the row adapter and the
									// sticky adapter and attaches them, and later loads only tell
									// the attached adapter to redraw.
									if (scheduleAdapter == null) {
										initItemAdapter();
										scheduleAdapter = new StickyHeaderAdapter<ResponseScheduleSearchResultItem>(
												scheduleItems,
												WaitingConfirmationActivity.this,
												resizeUtil, itemAdapter);
										listView.getRefreshableView()
												.setAdapter(scheduleAdapter);
									} else {
										scheduleAdapter.notifyDataSetChanged();
									}
								}
							}
							// This runs whether or not the reply was successful, and the catch
							// below closes the dialog shown in loadSchedules on a result that
							// throws.
							DialogUtil.getInstance().dismissLoadingDialogs();
							// The list animation runs only after the data is bound, so it plays on
							// the new rows.
							runListAnimation();
							System.gc();
						} catch (Exception e) {
							e.printStackTrace();
							// Redraws with whatever state the list reached before the exception,
							// so the screen matches scheduleItems.
							if (scheduleAdapter != null) {
								scheduleAdapter.notifyDataSetChanged();
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					@Override
					public TaskResult<ResponseScheduleSearchResult> execute(
							RequestSchedule tp) {
						return ScheduleManagementService.getInstance()
								.searchSchedules(tp,
										WaitingConfirmationActivity.this);
					}
				});
		// The dialog is shown before the task starts and is closed in either path of onResult.
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestSchedule param = new RequestSchedule();
		param.setAttach_requestkey("myScheduleLst");
		// userLogin is read in onCreate, so this relies on the cached login user being present.
		param.setUserID(userLogin.getUserKey());
		// Set the status is 'not confirm'
		param.setSc_status("N");
		task.setParams(param);
		// The task is submitted only after its params are set, because execute receives them as
		// its argument.
		TaskExecutor.getInstance().execute(task);
	}

	private void sortItems() {
		if (null != scheduleItems) {
			// A new SimpleDateFormat is created for each comparison. Both start dates must parse
			// as "yyyy-MM-dd HH:mm" to get a real ordering.
			Collections.sort(scheduleItems,
					new Comparator<ResponseScheduleSearchResultItem>() {

						@Override
						public int compare(
								ResponseScheduleSearchResultItem schedule1,
								ResponseScheduleSearchResultItem schedule2) {
							final DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							int ret = -1;
							try {
								Date date1 = df.parse(schedule1
										.getSc_start_date());
								Date date2 = df.parse(schedule2
										.getSc_start_date());

								// The comparator returns 1 when the first item starts earlier, so
								// later start times come first. Equal times return 0. If a
								// date fails to parse, it returns -1.
								ret = date2.compareTo(date1);
							} catch (Exception e) {
								e.printStackTrace();
							}

							return ret;
						}
					});
			// After sorting, the first day gets index 0 and each later day one less.
			int groupIndex = 0;
			for (int k = 0; k < scheduleItems.size(); k++) {
				// TextUtils.equals treats two null group names as equal, so consecutive items with
				// no start date stay in one group. For example names A, A, B give indexes 0, 0,
				// -1.
				if (k > 0 && !TextUtils.equals(scheduleItems.get(k).getGroupName(),
						scheduleItems.get(k - 1).getGroupName())) {
					groupIndex--;
				}
				scheduleItems.get(k).setGroupIndex(groupIndex);
			}
		}
	}

	/**
	 * 列表动画。
	 */
	@SuppressWarnings("deprecation")
	private void runListAnimation() {
		// The first call only installs the layout animation controller, and later calls replay it
		// with startLayoutAnimation.
		if (listView != null
				&& listView.getRefreshableView().getWrappedList() != null) {
			if (listView.getRefreshableView().getWrappedList()
					.getLayoutAnimation() == null) {
				Animation anim = new JamesLuThreeDimensionXAxisRotateAnimation(
						90, 0, -1f, -1f);
				anim.setDuration(500);
				// The 0.2 delay is a fraction of the 500 ms duration, so each child starts 100 ms
				// after the one before.
				listView.getRefreshableView().getWrappedList()
						.setLayoutAnimation(new LayoutAnimationController(anim,
								0.2f));
			} else {
				listView.getRefreshableView().getWrappedList()
						.startLayoutAnimation();
			}
		}
	}

	protected void initViews() {
		emptyView = (TextView) findViewById(R.id.textview);
		listView = (PullToRefreshStickyList) findViewById(R.id.lv_schedule_increase_daily);
		// The clicked position is used directly as an index into scheduleItems.
		listView.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle b = new Bundle();
						// The detail screen receives the schedule id together with the
						// "delete_layout" flag set to "1".
						b.putString(
								"sc_schedule_id",
								scheduleItems.get(position).getSc_schedule_id());
						b.putString("delete_layout", "1");
						CommonUtils.startActivityWithBundle(
								WaitingConfirmationActivity.this,
								ScheduleManagementDetailActivity.class, b);
					}
				});
		// Pull-to-refresh is configured only after listView has been found above.
		setupPullToRefresh();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and every other view id is ignored.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resizeUtil is created first because the row adapter and the empty view both read it for
		// sizes.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_working_schedule_list);
		// Read once per creation. Each load in onResume then sends this user's key.
		userLogin = LoginCacheHelper.getLoginUser(this);
		initViews();
		ActionBarUtils_New bar = new ActionBarUtils_New();
		bar.setupModeActionBar(WaitingConfirmationActivity.this,
				WaitingConfirmationActivity.this,
				ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		bar.setTitle(getResources().getString(R.string.wait_schedule));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Failures while recycling drawing caches are swallowed, so the fields are still set to
		// null below.
		try {
			// Clear the listview.
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			// Clear the empty view.
			if (emptyView != null && emptyView.getDrawingCache() != null) {
				emptyView.getDrawingCache().recycle();
			}
			if (scheduleItems != null) {
				scheduleItems.clear();
			}
		} catch (Exception e) {
		}
		if (creatorColorMap != null) {
			creatorColorMap.clear();
		}
		
		// Setting these to null releases the views, lists and helpers. Callbacks that arrive later
		// either check listView for null or fail inside onResult's catch.
		creatorColorMap = null;
		listView = null;
		scheduleAdapter = null;
		userLogin = null;
		emptyView = null;
		scheduleItems = null;
		resizeUtil = null;
		colorUtil = null;
		itemAdapter = null;
		// Recycle.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so coming back from the detail screen shows
		// current data.
		loadSchedules();
	}

	/**
	 * One holder is created per inflated row and stored as the row's tag, so recycled rows skip
	 * the findViewById lookups.
	 */
	class ViewHolder {
		CommonPhotoAutoChoiceUtil avatarView;
		TextView startTimeView;
		TextView endTimeView;
		TextView creatorNameView;
		TextView titleView;
		TextView descView;
		View colorBarView;
		CommonIconTextView stateIconView;
		View dividerView;
	}
}
