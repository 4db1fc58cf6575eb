/*
 * Shows the signed-in user's reminders in a swipeable list and lets the user open them, mark them
 * read, or delete them. Lifecycle drives setup: onCreateView inflates the layout and builds the
 * action bar and the resize helper. onActivityCreated then wires the views, builds three tasks,
 * attaches the adapter and the swipe menu, and onResume starts a load. On success, loadTask
 * refills remindList and resets the selection UI; deleteTask and detailTask each send a
 * RequestMyRemind and, on success, reload the list or open a screen chosen by the reminder's
 * category. remindList, selectedMap and selectionMode are shared by the adapter, the click
 * handlers and the task callbacks, and each adapter refresh reads them again.
 */
package com.norderix.elinklaw.fragment.remind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.remind.MyRemind;
import com.norderix.elinklaw.bean.response.remind.RemindPayload;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenu;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuCreator;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuItem;
import com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuListView;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityShowAuditWeb;
import com.norderix.elinklaw.ui.remind.ActivityNewStyleNotification;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import widget.ViewListAdapter;
import app.remind.MyRemindService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * my remind's list
 * 
 */
public class MyRemindFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView; initViews looks up its child views in it, so it must exist before
	 * onActivityCreated runs.
	 */
	private View rootView;
	private SwipeMenuListView remindListView;

	/**
	 * Backing list of the adapter and the source for selection, swipe-delete and row taps; created
	 * once in initTasks and cleared and refilled in place by a successful load.
	 */
	private ArrayList<MyRemind> remindList;
	/**
	 * Rows matched by deleteSelected, built fresh on each call that sends a delete; null until the
	 * first such call.
	 */
	private ArrayList<MyRemind> selectedList;
	private RequestUser userRequest;
	/**
	 * The request of the last row tap or mark-read, which detailTask sends and its result reads.
	 * Every action builds a new request and hands it to its task (a delete one of its own), so a
	 * task still waiting or running keeps the items it was given.
	 */
	private RequestMyRemind remindRequest;

	private ViewListAdapter<MyRemind> listAdapter;
	private TaskRequest<RequestUser, ResponseMyRemind> loadTask;
	private TaskRequest<RequestMyRemind, ResponseMyRemind> deleteTask;
	private TaskRequest<RequestMyRemind, ResponseMyRemind> detailTask;
	private AdapterCallback<MyRemind> remindAdapter;

	private ForwardUtil forwardUtil;

	private TextView remindInfoText;

	private LinearLayout deleteLayout;
	private CommonClearBtn markReadButton;
	private CommonThemeColorBtn deleteButton;
	/**
	 * Selected rows keyed by un_id. Cancel and each successful load replace it with a new empty
	 * map, which clears every checkmark on the next refresh.
	 */
	private HashMap<String, MyRemind> selectedMap = new HashMap<String, MyRemind>();
	private ActionBarUtils_New actionBarUtils;
	/**
	 * When true, createView shows each row's check icon and wires its click handling; cancel, load
	 * success, mark-read, delete and onResume set it back to false.
	 */
	private boolean selectionMode = false;// 选择模式

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Set true by mark-read and false by a row tap, so detailTask's result knows whether to only
	 * reload the list or to open the tapped reminder.
	 */
	private boolean needsRefresh;

	/**
	 * 对于所有控件进行初始化
	 */
	private void initViews() {
		// Must run after onCreateView, because it reads rootView and, through adjustLayoutSizes,
		// resizeUtil.
		deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_layout);
		markReadButton = (CommonClearBtn) rootView
				.findViewById(R.id.messageReaded);
		deleteButton = (CommonThemeColorBtn) rootView
				.findViewById(R.id.messageDelete);
		remindListView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvRemindList);
		remindListView.enableSwipe();
		remindInfoText = (TextView) rootView.findViewById(R.id.remindinfo);
		markReadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected, only a toast is shown and no request is sent.
				if (selectedMap == null || selectedMap.size() == 0) {
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(
											R.string.you_should_choose_one_notification_at_least),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// A new request per tap, so a detailTask still pending keeps its own list;
					// is_enter_detail is not set here, and needsRefresh makes the result reload
					// before that flag is ever read.
					remindRequest = new RequestMyRemind();
					remindRequest.setFields_list(new ArrayList<MyRemind>());
					for (MyRemind remindModel : remindList) {
						if (selectedMap.containsKey(remindModel.getUn_id())) {
							// Rows are marked read locally before the server answers, so they show
							// the read colour on the next adapter refresh even if the request
							// fails.
							remindModel.setUn_status("A");
							remindRequest.getFields_list().add(remindModel);
						}
					}
					// Tells the detailTask callback to reload and notify the homepage instead of
					// navigating.
					needsRefresh = true;
					detailTask.setParams(remindRequest);
					TaskExecutor.getInstance().execute(detailTask);
					// No notifyDataSetChanged follows here; the check icons go away when the
					// reload's success resets the UI and refreshes the adapter.
					selectionMode = false;
				}

			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedMap == null || selectedMap.size() == 0) {

					Toast.makeText(
							getActivity(),
							getResources()
									.getString(
											R.string.you_should_choose_one_notification_at_least),
							Toast.LENGTH_SHORT).show();

					return;

				} else {
					// Builds and sends the delete request from selectedMap; the list is reloaded
					// only when deleteTask reports success.
					deleteSelected();
					// This empties the list deleteSelected just built; selectedMap keeps its
					// entries until a successful reload replaces it.
					selectedList.clear();
					listAdapter.notifyDataSetChanged();
					selectionMode = false;

				}

			}
		});
		// 设置各个View的大小
		adjustLayoutSizes();
	}

	/**
	 * 将多余的几个element进行重新设置内容的设置大小
	 */
	private void adjustLayoutSizes() {
		LinearLayout deleteLayoutInnerButtonContainer = (LinearLayout) deleteButton
				.getParent();
		// Both buttons get the same scaled height, 68 units passed through resizeUtil, and zero
		// custom padding.
		deleteButton.getLayoutParams().height = resizeUtil.getPxValue(68);
		deleteButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);

		markReadButton.getLayoutParams().height = resizeUtil.getPxValue(68);
		markReadButton.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);

		resizeUtil.adjustTextArrSize(26, deleteButton, markReadButton);
		// From here on both button fields are null; their listeners were already attached in
		// initViews, and the null checks in onDestroy skip them.
		deleteButton = null;
		markReadButton = null;

		// Padding for the container holding both buttons: 20 units left and right and 15 top and
		// bottom, each scaled by resizeUtil.
		deleteLayoutInnerButtonContainer.setPadding(
				resizeUtil.getPxValue(20), resizeUtil.getPxValue(15),
				resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));

	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 *            dp值
	 * @return px值
	 */
	private int dpToPx(int dp) {
		// Converts with the device density, and the cast truncates toward zero: 90 dp at density
		// 2.0 gives 180 px, and at density 1.5 gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * 初始化actionbar用来更新对应的样式
	 */
	private void initActionBar() {

		actionBarUtils = new ActionBarUtils_New();

		// Also called from onResume, so the title and the shown buttons are applied again on each
		// resume; this fragment is passed in, and onClick handles the ids of the action bar
		// buttons.
		actionBarUtils.setupModeActionBar(activity, this,
				ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.hideView(R.id.back);
		actionBarUtils.setTitle(getResources().getString(
				R.string.title_project_news_notification));
		// addfile enters selection mode and add opens the new-notification screen, both through
		// onClick.
		actionBarUtils.showView(R.id.addfile);
		actionBarUtils.showView(R.id.add);
		TextView addBtn = (TextView) actionBarUtils.findViewInActionBar(R.id.add);
		addBtn.setText(R.string.action_bar_notification_category_icon);

	}

	/**
	 * 列表动画效果
	 */
	private void setListAnimation() {

		// Built with fixed arguments and set to rotate about its centre; it plays only when a
		// successful load calls startLayoutAnimation.
		JamesLuThreeDimensionXAxisRotateAnimation animation = new JamesLuThreeDimensionXAxisRotateAnimation(
				90f, 0f, -1f, -1f);
		animation
				.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		animation.setDuration(600);

		if (remindListView != null) {

			// A delay of 0.3 staggers the rows by 0.3 of the 600 ms duration, so each row starts
			// 180 ms after the row before it.
			LayoutAnimationController controller = new LayoutAnimationController(
					animation, 0.3f);
			remindListView.setLayoutAnimation(controller);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any RESULT_OK result, including one from the add screen
		// opened with code 0, restores the homepage view.
		if (resultCode == Activity.RESULT_OK) {
			((MainActivity) getActivity()).restoreHomepageView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 对于所有的task进行初始化
	 */
	private void initTasks() {
		// Each block below is guarded by a null check, so calling initTasks again keeps the
		// existing objects; after onDestroy has nulled them, it builds new ones.
		if (userRequest == null) {
			userRequest = new RequestUser();
			ResponseUserLogin loginCache = LoginCacheHelper
					.getLoginUser(getActivity());
			// With no cached login, the user ID stays unset and the load is sent without one.
			if (loginCache != null) {
				userRequest.setUserID(loginCache.getUserKey());
			}
		}

		// Placeholder request given to deleteTask and detailTask when they are created; each
		// action later swaps in a request of its own.
		if (remindRequest == null) {
			remindRequest = new RequestMyRemind();
		}

		if (remindList == null) {
			remindList = new ArrayList<MyRemind>();
		}
		if (remindAdapter == null) {
			// Row binding for the list. It reads the shared selectedMap and selectionMode on every
			// call, so notifyDataSetChanged is how selection changes reach the screen.
			remindAdapter = new AdapterCallback<MyRemind>() {
				@SuppressLint("InflateParams")
				@Override
				public View createView(final List<MyRemind> items,
						final int position, View convertView, ViewGroup parent) {

					View view;
					final ViewHolder holder;

					// A row is inflated and sized only when there is no recycled view; a recycled
					// row keeps its holder in the tag, and only its texts, colours, icon and
					// listeners are bound again below.
					if (convertView == null) {
						holder = new ViewHolder();
						view = getActivity()
								.getLayoutInflater().inflate(
										R.layout.listview_my_remind_item, null);
						holder.contentText = (TextView) view
								.findViewById(R.id.tvRemindContent);
						holder.dateText = (TextView) view
								.findViewById(R.id.tvRemindDate);
						holder.titleText = (TextView) view
								.findViewById(R.id.tvRemindTitle);
						holder.checkIcon = (ImageView) view
								.findViewById(R.id.ivChose);
						holder.itemContainer = (RelativeLayout) view
								.findViewById(R.id.relativelayout);

						// The shift halves the common divider gap: a gap of 24 px gives 12 px of
						// padding on each side of the icon.
						holder.checkIcon.setPadding(resizeUtil
								.getCommonDividerGap() >> 1, 0,
								resizeUtil
										.getCommonDividerGap() >> 1, 0);
						// Row padding is half the gap on the left and the full gap on the right.
						view.setPadding(
								resizeUtil
										.getCommonDividerGap() >> 1, 0,
								resizeUtil
										.getCommonDividerGap(), 0);
						holder.itemContainer.setPadding(
								resizeUtil
										.getCommonDividerGap() >> 1, resizeUtil
										.getCommonDividerGap(), 0,
								resizeUtil
										.getCommonDividerGap());
						resizeUtil
								.setCommonLargeTitleTextSize(
										holder.titleText);
						resizeUtil
								.setCommonContentTextSize(
										holder.dateText);
						resizeUtil
								.setCommonContentTextSize(
										holder.contentText);

						holder.contentText.setPadding(
								0,
								resizeUtil
										.getCommonDividerGap(), 0, 0);

						holder.checkIcon.requestLayout();

						view.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
						view = convertView;
					}

					holder.titleText.setText(items.get(position).getUn_title());
					holder.dateText
							.setText(DateUtils2.getTimeAgo(
									MyRemindFragment.this.activity, items.get(
											position).getUn_create_date()));
					holder.contentText.setText(items.get(position)
							.getUn_content());

					// 状态为A表示已读，文字使用gray_black，否则使用灰色
					String un_status = items.get(position).getUn_status();
					// Three cases: status A gives gray_black for all three texts, any other status
					// gives gray, and a null status also gives gray. Each branch sets all three
					// colours, which a recycled row needs because it still holds the previous
					// row's colours.
					if (un_status != null) {
						if (!un_status.equals("A")) {
							holder.dateText.setTextColor(getActivity()
									.getResources().getColor(R.color.gray));
							holder.titleText.setTextColor(getActivity()
									.getResources().getColor(R.color.gray));
							holder.contentText.setTextColor(getActivity()
									.getResources().getColor(R.color.gray));
						} else {
							holder.dateText.setTextColor(getActivity()
									.getResources()
									.getColor(R.color.gray_black));
							holder.titleText.setTextColor(getActivity()
									.getResources()
									.getColor(R.color.gray_black));
							holder.contentText.setTextColor(getActivity()
									.getResources()
									.getColor(R.color.gray_black));
						}
					} else {
						// 若状态未标识，则改为灰色处理。
						holder.dateText.setTextColor(getActivity()
								.getResources().getColor(R.color.gray));
						holder.titleText.setTextColor(getActivity()
								.getResources().getColor(R.color.gray));
						holder.contentText.setTextColor(getActivity()
								.getResources().getColor(R.color.gray));
					}

					// The un_id is captured for the click listener created below, which toggles
					// that key in selectedMap.
					final String unId = items.get(position).getUn_id();
					// The size check has no effect on the outcome: with an empty map no key
					// matches, so the gray icon is used either way.
					if (selectedMap != null && selectedMap.size() > 0) {
						if (selectedMap.containsKey(unId)) {
							resizeUtil.adjustIconSize(holder.checkIcon,
									R.drawable.choosing_blue_style, 30, 30);
						} else {
							resizeUtil.adjustIconSize(holder.checkIcon,
									R.drawable.unchoose_gray_style, 30,
									30);
						}
					} else {
						resizeUtil.adjustIconSize(holder.checkIcon,
								R.drawable.unchoose_gray_style, 30, 30);
					}
					// Listeners are set again on each bind in selection mode, so a recycled row
					// always gets the handler for its current position.
					if (selectionMode) {

						holder.checkIcon.setVisibility(View.VISIBLE);
						holder.checkIcon.setFocusable(true);
						// Tapping the icon toggles the row: a present key is removed and an absent
						// key is added, and the empty-map branch is just the add case.
						holder.checkIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (selectedMap != null
										&& selectedMap.size() > 0) {
									if (selectedMap.containsKey(unId)) {

										selectedMap.remove(unId);
									} else {

										selectedMap.put(unId,
												items.get(position));
									}
								} else {

									selectedMap.put(unId, items.get(position));
								}

								// 只可能是 selectionMode为true的情况下才会进入
								listAdapter.notifyDataSetChanged();
							}

						});
						view.setClickable(true);

						// Touches on the icon are also passed to the icon's grandparent view;
						// returning false leaves the touch to the icon too, so its click listener
						// still fires.
						holder.checkIcon.setOnTouchListener(new View.OnTouchListener() {

							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								View parent = (View) v.getParent();
								((View) parent.getParent()).onTouchEvent(event);
								return false;
							}
						});
					} else {
						// Outside selection mode the icon is hidden and its touch forwarding
						// removed; its click listener stays attached, but a GONE view receives no
						// taps.
						view.setClickable(false);
						holder.checkIcon.setVisibility(View.GONE);
						holder.checkIcon.setOnTouchListener(null);
					}

					return view;
				}
			};
		}
		if (listAdapter == null) {
			// The adapter gets remindList, and loadTask refills that same list in place instead of
			// replacing it.
			listAdapter = new ViewListAdapter<MyRemind>(remindList,
					remindAdapter);
		}
		if (loadTask == null) {
			// Loads the user's reminders with userRequest; its result dismisses the loading dialog
			// that reloadList shows.
			loadTask = new TaskRequest<RequestUser, ResponseMyRemind>(
					0, getActivity(),
					new TaskCallback<RequestUser, ResponseMyRemind>() {
						@Override
						public void onResult(
								TaskResult<ResponseMyRemind> data) {

							try {
								DialogUtil.getInstance().dismissLoadingDialogs();

								// Success needs a non-null result and business object, and an mgid
								// equal to true in any letter case; a null mgid throws and the
								// empty catch swallows it, after the dialog is already dismissed.
								if (data != null
										&& data.getBusinessObj() != null
										&& data.getBusinessObj().getMgid()
												.equalsIgnoreCase("true")) {
									deleteLayout.setVisibility(View.GONE);
									// 如果还未退出编辑状态，删除键会消失
									actionBarUtils.showView(R.id.addfile);
									actionBarUtils.hideView(R.id.tvCancel);
									actionBarUtils.hideView(R.id.cancel);
									selectionMode = false;
									// 如果通过载入关掉选择框并且更新界面
									// 设置为主界面
									(((MainActivity) activity))
											.resetHomepageLayout();

									// Selection is dropped on every successful load, so no row
									// shows a checkmark after the refill.
									selectedMap = new HashMap<String, MyRemind>();
									if (remindList != null) {
										remindList.clear();
										remindList.addAll(data
												.getBusinessObj()
												.getRecord_list());
										// Empty-text visibility is set here and again after the
										// success block, so it is updated even when the load
										// fails.
										if (remindList.size() == 0) {
											remindInfoText
													.setVisibility(View.VISIBLE);
										} else {
											remindInfoText
													.setVisibility(View.GONE);
										}
									}
									if (listAdapter != null) {
										listAdapter.notifyDataSetChanged();
									}
									if (null != remindListView) {
										remindListView.startLayoutAnimation();
									}
								}
								if (remindList.size() == 0) {
									remindInfoText.setVisibility(View.VISIBLE);
								} else {
									remindInfoText.setVisibility(View.GONE);
								}

							} catch (Exception e) {
							}
						}

						@Override
						public TaskResult<ResponseMyRemind> execute(
								RequestUser tp) {
							return MyRemindService.getInstance()
									.fetchMyReminds(tp, getActivity());
						}
					});
			// Set once: later loads reuse the same userRequest object.
			loadTask.setParams(userRequest);
		}
		if (deleteTask == null) {
			deleteTask = new TaskRequest<RequestMyRemind, ResponseMyRemind>(
					0, getActivity(),
					new TaskCallback<RequestMyRemind, ResponseMyRemind>() {
						@Override
						public void onResult(
								TaskResult<ResponseMyRemind> data) {
							try {
								DialogUtil.getInstance().dismissLoadingDialogs();
								// On success only, a toast and a reload. On failure nothing
								// happens, so a row removed locally by swipe-delete stays gone
								// from the screen until the next load.
								if (data != null
										&& data.getBusinessObj() != null
										&& data.getBusinessObj().getMgid()
												.equalsIgnoreCase("true")) {
									Toast.makeText(
											getActivity(),
											getResources()
													.getString(
															R.string.customer_delete_success),
											Toast.LENGTH_SHORT).show();
									reloadList();
								}
							} catch (Exception e) {
							}
						}

						@Override
						public TaskResult<ResponseMyRemind> execute(
								RequestMyRemind tp) {
							return MyRemindService.getInstance()
									.deleteMyRemind(tp, getActivity());
						}
					});
			// deleteSelected and the swipe menu each set their own request before running this
			// task.
			deleteTask.setParams(remindRequest);
		}
		if (detailTask == null) {
			detailTask = new TaskRequest<RequestMyRemind, ResponseMyRemind>(
					0, getActivity(),
					new TaskCallback<RequestMyRemind, ResponseMyRemind>() {
						@Override
						public void onResult(
								TaskResult<ResponseMyRemind> data) {
							try {
								// Both row taps and mark-read land here; needsRefresh is checked
								// first, then is_enter_detail, to choose what happens next.
								if (data != null
										&& data.getBusinessObj() != null
										&& data.getBusinessObj().getMgid()
												.equalsIgnoreCase("true")) {
									// 首先进行判断，如果需要刷新，刷新表格
									if (needsRefresh) {
										// Mark-read path: reload and notify, then return, which
										// skips the dismissal at the end of the try. This path
										// shows no loading dialog of its own, and loadTask
										// dismisses the one the reload shows.
										reloadList();
										((MainActivity) activity)
												.notifyHomepageChanged();
										return;
									}

									/* 删除了此条提醒 */
									// delete list's one record
									if (!remindRequest.isIs_enter_detail()) {
										// With is_enter_detail false, the list is only reloaded;
										// row taps always set it to true.
										reloadList();
									} else {

										/* 获取详情--进行跳转 */
										List<MyRemind> myReminds = remindRequest
												.getFields_list();
										// Only the first item of the fields list is used, and a
										// row tap puts exactly one item there. A category that
										// matches no case opens nothing. A null category, or a
										// null payload, throws and is handled by the catch.
										switch (myReminds.get(0)
												.getUn_category()) {// 通过分类判断要跳转到那个页面
										// Each case reads fields from the first item's payload and
										// hands them to forwardUtil, which opens the matching
										// screen.
										case "papergetDetail":
											forwardUtil
													.openCheckWritDetail(remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getPapered());
											break;

										case "caseformatdetail":
											forwardUtil
													.openCaseTurnIntoFormal(remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getCaseID());
											break;
										case "caseProcessView":
											RemindPayload remindPayload = remindRequest
													.getFields_list().get(0)
													.getUn_payload();
											forwardUtil
													.openSydeTraList(remindPayload
															.getCaseID());
											break;

										case "caseGetBasic":
											forwardUtil
													.openLawcaseDetail(remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getCaseID());
											break;

										case "scheduleview":
											forwardUtil
													.openScheduleDetail(remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getSc_schedule_id());
											break;
										case "workLoggetCheckList":

											forwardUtil
													.openCheckWorkLogList();
											break;
										case "workLoggetDetail":

											forwardUtil
													.openWorkingRecordDetail(remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getWorklogID());
											break;

										case "newsgetDetail":

											RemindPayload newsdetailpayload = remindRequest
													.getFields_list().get(0)
													.getUn_payload();

											// The news and notice cases call the same method and
											// differ only in the second argument, "1" here and "0"
											// for notices.
											forwardUtil
													.openNewsDetail(
															newsdetailpayload
																	.getPaperID(),
															"1",
															newsdetailpayload
																	.getBlt_content(),
															newsdetailpayload
																	.getBlt_iscollect());

											break;
										case "noticegetDetail":
											RemindPayload noticedetailpayload = remindRequest
													.getFields_list().get(0)
													.getUn_payload();
											forwardUtil
													.openNewsDetail(
															noticedetailpayload
																	.getPaperID(),
															"0",
															noticedetailpayload
																	.getBlt_content(),
															noticedetailpayload
																	.getBlt_iscollect());

											break;
										case "caseprocessitemreplylist":

											String ywcpID = remindRequest
													.getFields_list().get(0)
													.getUn_payload().getYwcpID();
											String caseNo = remindRequest
													.getFields_list().get(0)
													.getUn_payload()
													.getCaseID();
											forwardUtil
													.openSydeTraReplyList(caseNo,
															ywcpID);

											break;
										case "papergetrequestDetail":

											forwardUtil
													.openDocumentDetail(
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getPapered(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getStatus(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getUserID());

											break;
										case "caseprocessdetail":
											String remindCaseNo = remindRequest
													.getFields_list().get(0)
													.getUn_payload().getCaseID();
											String ywcpSN = remindRequest
													.getFields_list().get(0)
													.getUn_payload().getYwcpID();
											forwardUtil
													.openSydeTraSegmentDetail(
															remindCaseNo, ywcpSN);
											break;
										case "alert":
											// Shows the payload title and body in a dialog with
											// one confirm label; only confirming reloads the list,
											// and the other callbacks do nothing.
											DialogUtil
													.getInstance()
													.showTitledEditTable(
															getActivity(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getTitle(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getBody(),
															getResources()
																	.getString(R.string.doc_center_sure),
															new DialogUtil.DialogCallback() {

																@Override
																public void onNegative() {

																}

																@Override
																public void onPositive() {
																	reloadList();
																}

																@Override
																public <T> void onInput(
																		T input) {

																}
															});

											break;

										case "caseBackBasic":
											// Conflict flag: blank gives 0, otherwise it is parsed
											// as an int. So "1" gives 1, and a non-numeric value
											// throws into the catch.
											forwardUtil
													.openCaseApplicationDetail(
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getCaseID(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getCa_status(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getCa_status_color(),
															!StringUtils
																	.isBlank(remindRequest
																			.getFields_list()
																			.get(0)
																			.getUn_payload()
																			.getCa_is_conflict()) ? Integer
																	.parseInt(remindRequest
																			.getFields_list()
																			.get(0)
																			.getUn_payload()
																			.getCa_is_conflict())
																	: 0);
											break;

										case "casegetApproveDetail":
											forwardUtil
													.openLawcaseAuditDetail(
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getCaseID());
											break;
										case "casegetconflictdetail":
											forwardUtil
													.openCaseConflictRetrieval(
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getCaseID(),
															remindRequest
																	.getFields_list()
																	.get(0)
																	.getUn_payload()
																	.getStatus());
											break;
										case "link":
											// The payload body goes into the bundle under url and
											// the title under title, and the web screen is opened
											// with that bundle.
											Bundle bundle = new Bundle();
											bundle.putString(
													"url",
													remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getBody());
											bundle.putString(
													"title",
													remindRequest
															.getFields_list()
															.get(0)
															.getUn_payload()
															.getTitle());
											CommonUtils
													.startActivityWithBundle(
															getActivity(),
															ActivityShowAuditWeb.class,
															bundle);
											break;
										}
									}
								}
								// 处理完毕后，刷新首页
								((MainActivity) activity)
										.notifyHomepageChanged();
								// The homepage notify and this dismissal sit inside the try. An
								// exception anywhere earlier in the block skips both, and the
								// catch then dismisses the dialog.
								DialogUtil.getInstance().dismissLoadingDialogs();
							} catch (Exception e) {
								// Any exception, including one from a bad category or payload,
								// still closes the loading dialog that the row tap showed.
								DialogUtil.getInstance().dismissLoadingDialogs();
							}
						}

						@Override
						public TaskResult<ResponseMyRemind> execute(
								RequestMyRemind tp) {
							// Sends the request's items to markMyRemindRead; the same call serves
							// both row taps and the mark-read button.
							return MyRemindService.getInstance()
									.markMyRemindRead(tp, getActivity());
						}
					});
			detailTask.setParams(remindRequest);
		}

	}

	/**
	 * 删除所选提醒
	 */
	public void deleteSelected() {
		// Nothing is sent when the list or the selection is empty, and selectedList then keeps its
		// previous value.
		if (remindList != null && remindList.size() > 0 && selectedMap != null
				&& selectedMap.size() > 0) {

			RequestMyRemind deleteRequest = new RequestMyRemind();
			deleteRequest.setFields_list(new ArrayList<MyRemind>());
			deleteRequest.setIs_enter_detail(false);
			// Rows are collected in remindList order, not map order, and only rows still in the
			// list are sent.
			selectedList = new ArrayList<MyRemind>();
			for (int i = 0; i < remindList.size(); i++) {
				// Matching uses containsValue, so a row counts when the map holds it as a value
				// under any key; this scans the whole map for each row.
				if (selectedMap.containsValue(remindList.get(i))) {
					selectedList.add(remindList.get(i));
				}
			}
			deleteRequest.getFields_list().addAll(selectedList);
			// Each delete gets its own request object with is_enter_detail false.
			deleteTask.setParams(deleteRequest);
			TaskExecutor.getInstance().execute(deleteTask);
		}
	}

	/**
	 * 重新加载提醒列表
	 */
	public void reloadList() {
		// No-op until initTasks has built loadTask, and again after onDestroy nulls it.
		if (loadTask == null) {
			return;
		}
		// Shows a loading dialog that loadTask's onResult dismisses.
		DialogUtil.getInstance().showLoadingDialog(getActivity(), "");
		TaskExecutor.getInstance().execute(loadTask);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		forwardUtil = new ForwardUtil(getActivity());
		// Order matters: initViews needs rootView and resizeUtil from onCreateView,
		// setupListListeners needs listAdapter and the tasks from initTasks, and setListAnimation
		// needs remindListView.
		initViews();
		initTasks();
		setupListListeners();
		setListAnimation();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false; the fragment framework adds the returned view to the container
		// itself.
		rootView = inflater.inflate(R.layout.activity_my_remind, container,
				false);
		// 设置ActionBar
		initActionBar();
		// 初始化屏幕尺寸处理类
		resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles drawing caches and empties the collections inside a try whose catch ignores any
		// failure, then nulls every field, so later calls such as reloadList find nothing to run.
		try {
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (remindListView != null
					&& remindListView.getDrawingCache() != null) {
				remindListView.getDrawingCache().recycle();
			}
			if (remindInfoText != null
					&& remindInfoText.getDrawingCache() != null) {
				remindInfoText.getDrawingCache().recycle();
			}
			if (markReadButton != null
					&& markReadButton.getDrawingCache() != null) {
				markReadButton.getDrawingCache().recycle();
			}
			if (deleteButton != null && deleteButton.getDrawingCache() != null) {
				deleteButton.getDrawingCache().recycle();
			}
			if (deleteLayout != null && deleteLayout.getDrawingCache() != null) {
				deleteLayout.getDrawingCache().recycle();
			}
			if (remindList != null) {
				remindList.clear();
			}
			if (selectedList != null) {
				selectedList.clear();
			}
			if (selectedMap != null) {
				selectedMap.clear();
			}
		} catch (Exception e) {
		}
		rootView = null;
		remindListView = null;
		remindList = null;
		selectedList = null;
		userRequest = null;
		remindRequest = null;
		listAdapter = null;
		loadTask = null;
		deleteTask = null;
		detailTask = null;
		remindAdapter = null;
		forwardUtil = null;

		remindInfoText = null;
		deleteLayout = null;
		markReadButton = null;
		deleteButton = null;
		selectedMap = null;
		actionBarUtils = null;
		selectionMode = false;
		resizeUtil = null;

		// Only asks the VM for a collection after the references are dropped; the VM may ignore
		// it.
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 根据id进行点击事件处理.
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// Request code 0; onActivityResult acts on a RESULT_OK from it.
			startActivityForResult(new Intent(v.getContext(),
					ActivityNewStyleNotification.class), 0);
			break;

		case R.id.addfile:// 触发编辑状态
			// Selection mode is refused when there are no rows.
			if (remindList.size() == 0) {
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.here_is_not_editable_notification),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 刷新主界面上的列表
			((MainActivity) activity).refreshHomeFragment();

			// Shows the mark-read and delete bar, swaps the edit button for cancel and select-all,
			// then refreshes so every row shows its check icon.
			deleteLayout.setVisibility(View.VISIBLE);
			actionBarUtils.hideView(R.id.addfile);
			actionBarUtils.showView(R.id.tvCancel);
			TextView tvCancel = (TextView) actionBarUtils
					.findViewInActionBar(R.id.tvCancel);
			tvCancel.setText(getResources().getString(R.string.cancel));
			actionBarUtils.showView(R.id.cancel);
			TextView tvSelectAll = (TextView) actionBarUtils
					.findViewInActionBar(R.id.cancel);
			tvSelectAll
					.setText(getResources().getString(R.string.select_all));
			selectionMode = true;
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.tvCancel: // 撤销编辑状态
			// 恢复主界面的列表
			((MainActivity) activity).resetHomepageLayout();
			deleteLayout.setVisibility(View.GONE);
			actionBarUtils.showView(R.id.addfile);
			actionBarUtils.hideView(R.id.tvCancel);
			actionBarUtils.hideView(R.id.cancel);
			selectionMode = false;
			// A new empty map drops every selection, and the refresh then hides the icons.
			selectedMap = new HashMap<String, MyRemind>();
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.cancel:
			System.out.println(getResources().getString(R.string.select_all));
			// Both branches end with every row selected, so select-all never deselects. Keys are
			// un_id, so rows sharing an un_id take one entry: the first such row in the if branch,
			// the last in the else branch.
			if (selectedMap != null && selectedMap.size() > 0) {
				for (MyRemind remindModel : remindList) {
					if (!selectedMap.containsKey(remindModel.getUn_id())) {
						selectedMap.put(remindModel.getUn_id(), remindModel);
					}

				}
			} else {
				for (MyRemind remindModel : remindList) {
					selectedMap.put(remindModel.getUn_id(), remindModel);
				}
			}
			listAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume leaves selection mode and reloads, so the list and its read colours are
		// fetched again when the user comes back from a detail screen.
		selectionMode = false;
		// 如果通过载入关掉选择框并且更新界面
		((MainActivity) activity).resetHomepageLayout();// 顺便设置主界面的ActionBar
		initActionBar();
		reloadList();
	}

	/**
	 * 滑动选项
	 */
	private void setupListListeners() {

		// Needs listAdapter from initTasks, which onActivityCreated runs first.
		remindListView.setAdapter(listAdapter);

		// Step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Every row's swipe menu gets one delete item, 90 dp wide.
			@Override
			public void create(SwipeMenu menu) {
				// create delete item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dpToPx(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		remindListView.setMenuCreator(creator);

		// step 2. listener item click event
		remindListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// A new request per swipe, separate from remindRequest, so a pending
						// detailTask keeps its own items.
						RequestMyRemind deleteRequest = new RequestMyRemind();
						deleteRequest
								.setFields_list(new ArrayList<MyRemind>());

						// deleteTask's callback does not read this flag; it only checks for
						// success and reloads.
						deleteRequest.setIs_enter_detail(true);

						deleteRequest.getFields_list().add(
								remindList.get(position));
						deleteTask.setParams(deleteRequest);
						TaskExecutor.getInstance().execute(deleteTask);

						// The row leaves the list at once, without waiting for the server;
						// removing by object takes out the first element equal to it.
						remindList.remove(remindList.get(position));
						listAdapter.notifyDataSetChanged();
					}
				});

		remindListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("listview中的Item点击事件");
						// Row tap: marks the row read locally, sends it as the only item, and lets
						// detailTask's result open the screen for its category.
						remindRequest = new RequestMyRemind();
						remindRequest
								.setFields_list(new ArrayList<MyRemind>());
						remindList.get(position).setUn_status("A");
						remindRequest.setIs_enter_detail(true);
						remindRequest.getFields_list().add(
								remindList.get(position));
						// False here so the result navigates instead of only reloading.
						needsRefresh = false;

						// detailTask's callback dismisses this dialog on every path except the
						// needsRefresh one, which this tap has just turned off.
						DialogUtil.getInstance().showLoadingDialog(activity, "");
						detailTask.setParams(remindRequest);
						TaskExecutor.getInstance().execute(detailTask);

					}
				});

	}

	/**
	 * view的holder
	 * 
	 * 
	 */
	public class ViewHolder {
		/**
		 * Views of one row, found once when the row is inflated and kept in the row's tag for
		 * reuse.
		 */
		public TextView titleText;
		public TextView contentText;
		public TextView dateText;
		public ImageView checkIcon;
		public RelativeLayout itemContainer;

	}

}
