/*
 * Shows the details of one leave application and lets the user open it for editing. onCreate sets
 * up the action bar, caches the logged-in user, shows a progress dialog, then finds and styles the
 * views. Each onResume sends a details request for the intent's "id" through TaskExecutor. The
 * callback dismisses the dialog and fills the views, choosing which approval rows and annual-leave
 * rows to show from the record's status and category. Pull-to-refresh only ends its animation and
 * never reloads. onDestroy recycles drawing caches and clears every view field.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.ResponseleaveDetails;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.schedule.ScheduleManagementService;

/**
 * Also serves as the click listener for the action bar; onClick handles the back and addfile ids.
 */
public class LeaveListAddDetailsActivity extends MainBaseActivity implements
		OnClickListener {

	/**
	 * The first, second and third layouts and their dividers are the approval rows (auditor, check
	 * date, opinion); they are shown by showCheckInfo for status B or C and hidden for A and any
	 * other non-null status.
	 */
	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private LinearLayout thirdLayout;
	/**
	 * These two rows and their dividers become visible only when the category name equals the
	 * annual_leave string resource.
	 */
	private LinearLayout annualLeaveLayout1;
	private LinearLayout annualLeaveLayout2;
	private View firstDivider;
	private View secondDivider;
	private View thirdDivider;
	private View annualDivider1;
	private View annualDivider2;
	private TextView auditorText;
	private TextView checkDateText;
	private TextView opinionText;
	private TextView statusNameText;
	private TextView categoryText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView totalDayText;
	private TextView vacationDayText;
	private TextView usedDayText;
	private TextView unusedDayText;
	private TextView editText;

	/**
	 * Read once in onCreate; its user name is sent as the UserID of every details request, so
	 * loadLeaveDetails depends on onCreate having run first.
	 */
	private ResponseUserLogin userLogin;

	/**
	 * Assigned by the result callback before the status switch, because showCheckInfo reads it;
	 * calling showCheckInfo before any successful load would dereference null.
	 */
	private ResponseleaveDetails.ResponDetails leaveDetails;

	/**
	 * Shown only in onCreate, so later reloads from onResume run without a dialog; it is dismissed
	 * by the first result callback and again in onDestroy.
	 */
	private CustomProgress progressDialog;
	private PullToRefreshScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_list_apply_leave_add_details);

		final ActionBarUtils_New actionBarUtilsNew = new ActionBarUtils_New();
		actionBarUtilsNew.setupSimpleActionBar(this, this);
		// The edit button depends on the status passed in the intent, not on the loaded record, so
		// it is decided before any data arrives. A missing extra or any status other than A or C
		// never calls showView.
		String status = getIntent().getStringExtra("status");
		if (status != null) {
			if (status.equals("A") || status.equals("C")) {
				actionBarUtilsNew.showView(R.id.addfile);
			}
		}
		actionBarUtilsNew.setTitle(getResources().getString(
				R.string.leave_list_apply_leave_details));

		// Needed before onResume runs loadLeaveDetails, which reads the user name from it.
		userLogin = LoginCacheHelper.getLoginUser(this);

		final String loadingString = getResources().getString(
				R.string.pull_to_refresh_refreshing_label);

		// Shown before the first request so the empty form is covered until the callback dismisses
		// it.
		progressDialog = CustomProgress.show(this, loadingString, true, null);

		// Must run before onResume, since the result callback writes straight into the view fields
		// found here.
		initViews();
	}

	/**
	 * Styles one label/value row. The value view's parent must be a ViewGroup whose child 0 is the
	 * title TextView, and both must carry LinearLayout.LayoutParams, or the casts throw. The
	 * parent gets the divider gap as left and right padding, and the title gets it as top and
	 * bottom margin. The value gets the content text size and a left margin of 20 scaled pixels.
	 */
	private void applyRowLayout(IPhone5ScreenResizeUtil screenResizeUtil,
			TextView textView) {

		final ViewGroup parentView = (ViewGroup) textView.getParent();
		parentView.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);

		final TextView titleText = (TextView) parentView.getChildAt(0);
		screenResizeUtil.setCommonTitleTextSize(titleText);
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = screenResizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = screenResizeUtil
				.getCommonDividerGap();

		screenResizeUtil.setCommonContentTextSize(textView);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = screenResizeUtil.getPxValue(20.0F);
		

	}

	private void initViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		annualLeaveLayout1 = (LinearLayout) findViewById(R.id.layout_1);
		annualLeaveLayout2 = (LinearLayout) findViewById(R.id.layout_2);
		annualDivider1 = (View) findViewById(R.id.view_1);
		annualDivider2 = (View) findViewById(R.id.view_2);
		vacationDayText = (TextView) findViewById(R.id.leave_list_between);

		firstDivider = (View) findViewById(R.id.view1);
		secondDivider = (View) findViewById(R.id.view2);
		thirdDivider = (View) findViewById(R.id.view3);

		firstLayout = (LinearLayout) findViewById(R.id.layout1);
		secondLayout = (LinearLayout) findViewById(R.id.layout2);
		thirdLayout = (LinearLayout) findViewById(R.id.layout3);
		opinionText = (TextView) findViewById(R.id.leave_list_opinion);
		statusNameText = (TextView) findViewById(R.id.hrvaa_status_name);
		auditorText = (TextView) findViewById(R.id.leave_list_apply_leave_details_auditor);
		checkDateText = (TextView) findViewById(R.id.leave_list_apply_leave_details_time);
		categoryText = (TextView) findViewById(R.id.leave_list_apply_leave_type);
		startTimeText = (TextView) findViewById(R.id.leave_list_apply_leave_start_time);
		endTimeText = (TextView) findViewById(R.id.leave_list_apply_leave_end_time);
		editText = (TextView) findViewById(R.id.leave_list_edit);
		unusedDayText = (TextView) findViewById(R.id.leave_list_surplus);
		usedDayText = (TextView) findViewById(R.id.leave_list_hugh);
		totalDayText = (TextView) findViewById(R.id.leave_list_day);

		setupRefreshAndStyles();

	}

	/**
	 * Both pull directions are enabled, but the loading drawable and every label are blanked so
	 * the indicator shows no text.
	 */
	private void setupRefreshAndStyles() {
		final IPhone5ScreenResizeUtil screenResizeUtil = new IPhone5ScreenResizeUtil(
				this);

		scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		// The proxy is checked for null before any label is changed.
		if (scrollView.getLoadingLayoutProxy() != null) {
			ILoadingLayout loadingLayoutProxy = scrollView
					.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);

			loadingLayoutProxy.setPullLabel("");

			loadingLayoutProxy.setRefreshingLabel("");

			loadingLayoutProxy.setReleaseLabel("");

			loadingLayoutProxy.setLastUpdatedLabel("");
			scrollView.getRefreshableView().invalidate();
		}

		// Neither direction reloads anything; both just end the animation, so fresh data arrives
		// only through onResume.
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						stopRefreshing();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						stopRefreshing();
					}
				});

		applyRowLayout(screenResizeUtil, statusNameText);
		applyRowLayout(screenResizeUtil, categoryText);
		applyRowLayout(screenResizeUtil, auditorText);
		applyRowLayout(screenResizeUtil, checkDateText);
		// The opinion and reason rows use the half-gap variant, which stacks the title above the
		// value instead of adding a side margin.
		applyRowLayoutHalfGap(screenResizeUtil, opinionText);
		applyRowLayout(screenResizeUtil, startTimeText);
		applyRowLayout(screenResizeUtil, endTimeText);
		applyRowLayout(screenResizeUtil, totalDayText);
		applyRowLayout(screenResizeUtil, vacationDayText);
		applyRowLayout(screenResizeUtil, usedDayText);
		applyRowLayout(screenResizeUtil, unusedDayText);
		applyRowLayoutHalfGap(screenResizeUtil, editText);

	}
	
	/**
	 * Same padding and title sizing as applyRowLayout, but the gap between title and value is
	 * split: the title's bottom margin and the value's top margin are each the gap shifted right
	 * by one. For a gap of 31 that gives 15 and 15, so 30 in total, because the shift drops the
	 * odd pixel. The value also gets the full gap below it.
	 */
	private void applyRowLayoutHalfGap(IPhone5ScreenResizeUtil screenResizeUtil,
			TextView textView) {

		final ViewGroup parentView = (ViewGroup) textView.getParent();
		parentView.setPadding(screenResizeUtil.getCommonDividerGap(), 0,
				screenResizeUtil.getCommonDividerGap(), 0);

		final TextView titleText = (TextView) parentView.getChildAt(0);
		screenResizeUtil.setCommonTitleTextSize(titleText);
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = screenResizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = screenResizeUtil
				.getCommonDividerGap() >> 1;

		screenResizeUtil.setCommonContentTextSize(textView);
		((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = screenResizeUtil
				.getCommonDividerGap() >> 1;

		((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = screenResizeUtil
				.getCommonDividerGap();

	}

	/**
	 * Builds a TaskRequest with the request id 0 and this activity. TaskExecutor hands the params
	 * to execute(), which calls the schedule service. The TaskResult it returns is then passed to
	 * onResult, which updates the screen.
	 */
	private void loadLeaveDetails(String id) {
		final TaskRequest taskRequest = new TaskRequest<ResponseMyLeaveList.LeaveListDetails, ResponseleaveDetails>(
				0, this,
				new TaskCallback<ResponseMyLeaveList.LeaveListDetails, ResponseleaveDetails>() {

					@Override
					public void onResult(TaskResult<ResponseleaveDetails> result) {
						// Any exception while the views are filled is caught here, so views after
						// the failing one keep their previous contents.
						try {
							// Dismissed before the response is checked, so the dialog also closes
							// when the reply is rejected.
							if (progressDialog != null)
								progressDialog.dismiss();
							// The screen is only updated when the response's mgid is exactly
							// "true". Any other reply, a null record, or a null result, leaves the
							// views as they were, but the dialog is still dismissed.
							if (result != null
									&& result.getBusinessObj() != null
									&& "true".equals(result.getBusinessObj()
											.getMgid())
									&& result.getBusinessObj().getRecord() != null) {
								final ResponseleaveDetails executionDetails = result.getBusinessObj();
								// Stored in the field before the switch, because showCheckInfo
								// reads leaveDetails rather than taking it as an argument.
								leaveDetails = executionDetails.getRecord();
								final String status = leaveDetails
										.getHrvaa_status();
								// A null status skips the switch entirely, leaving the approval
								// rows in whatever visibility they already had.
								if (status != null) {
									switch (status) {
									// Status A colours the status green and hides all three
									// approval rows and their dividers.
									case "A":
										statusNameText
												.setTextColor(getResources()
														.getColor(
																R.color.green_new));
										firstDivider.setVisibility(View.GONE);
										secondDivider.setVisibility(View.GONE);
										thirdDivider.setVisibility(View.GONE);
										firstLayout.setVisibility(View.GONE);
										secondLayout.setVisibility(View.GONE);
										thirdLayout.setVisibility(View.GONE);
										break;
									// Status B shows the approval rows without changing the status
									// text colour.
									case "B":
										showCheckInfo();
										break;
									// Status C colours the status red, then shows the approval
									// rows.
									case "C":
										statusNameText.setTextColor(getResources().getColor(
												R.color.red_new));
										showCheckInfo();
										break;
									// Any other status hides the approval rows like A but leaves
									// the colour unchanged.
									default:
										firstDivider.setVisibility(View.GONE);
										secondDivider.setVisibility(View.GONE);
										thirdDivider.setVisibility(View.GONE);
										firstLayout.setVisibility(View.GONE);
										secondLayout.setVisibility(View.GONE);
										thirdLayout.setVisibility(View.GONE);
										break;
									}
								}
								// 状态勿删
								statusNameText
										.setText(leaveDetails
												.getHrvaa_status_name());
								// 请假类型
								categoryText
										.setText(leaveDetails
												.getHrvaa_category_name());
								// 年假显示
								if (getResources()
										.getString(
												R.string.annual_leave)
										.equals(leaveDetails
												.getHrvaa_category_name())) {
									// Matches only when the server's category name equals the
									// resource text for the device's current language exactly; any
									// other name takes the else branch and hides these rows.
									annualLeaveLayout1.setVisibility(View.VISIBLE);
									annualLeaveLayout2.setVisibility(View.VISIBLE);
									annualDivider1.setVisibility(View.VISIBLE);
									annualDivider2.setVisibility(View.VISIBLE);
								} else {
									annualLeaveLayout1.setVisibility(View.GONE);
									annualLeaveLayout2.setVisibility(View.GONE);
									annualDivider1.setVisibility(View.GONE);
									annualDivider2.setVisibility(View.GONE);
								}
								// 开始时间
								startTimeText
										.setText(leaveDetails
												.getHrvaa_start_date());
								// 结束时间
								endTimeText
										.setText(leaveDetails
												.getHrvaa_end_date());

								// Each day count becomes text by string concatenation with the
								// day-suffix resource; for example a value of 3 becomes "3"
								// followed by that suffix.
								totalDayText
										.setText(leaveDetails
												.getHrvaa_total_day()
												+ getString(R.string.leave_list_append_day));
								vacationDayText
										.setText(leaveDetails
												.getHrvaa_vacation_day()
												+ getString(R.string.leave_list_append_day));
								usedDayText
										.setText(leaveDetails
												.getHrvaa_al_used_day()
												+ getString(R.string.leave_list_append_day));
								unusedDayText
										.setText(leaveDetails
												.getHrvaa_al_unused_day()
												+ getString(R.string.leave_list_append_day));
								// The leave reason fills the half-gap row styled earlier.
								editText.setText(leaveDetails.getHrvaa_reason());

							}
						} catch (Exception e) {
						}
					}

					// Delegates to the schedule service singleton, passing the request object and
					// this activity.
					@Override
					public TaskResult<ResponseleaveDetails> execute(ResponseMyLeaveList.LeaveListDetails request) {
						return ScheduleManagementService.getInstance()
								.retrieveLeaveDetails(request, LeaveListAddDetailsActivity.this);
					}
				});

		// The request combines a fixed request key, the cached user name and the id from the
		// intent; a missing "id" extra is sent as null.
		final ResponseMyLeaveList.LeaveListDetails details = new ResponseMyLeaveList.LeaveListDetails();
		details.setAttach_requestkey("myvacationapplydetail");
		details.setUserID(userLogin.getUserName());
		details.setHrvaa_id(id);
		taskRequest.setParams(details);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * 停止下拉动画
	 */
	private void stopRefreshing() {
		// Guards against a late refresh callback, since onDestroy sets scrollView to null.
		if (scrollView != null) {
			scrollView.onRefreshComplete();
		}
	}

	/*
	 * 显示审批信息
	 */
	private void showCheckInfo() {
		// Requires leaveDetails to be set; the callback assigns it before reaching this method.
		firstDivider.setVisibility(View.VISIBLE);
		secondDivider.setVisibility(View.VISIBLE);
		thirdDivider.setVisibility(View.VISIBLE);
		firstLayout.setVisibility(View.VISIBLE);
		secondLayout.setVisibility(View.VISIBLE);
		thirdLayout.setVisibility(View.VISIBLE);
		auditorText.setText(leaveDetails.getHrvaa_checkor_name());
		// A null or empty check date shows the no_verify_date placeholder in the layout's own
		// colour; only a real date switches the text to black.
		if (leaveDetails.getHrvaa_check_date() == null
				|| leaveDetails.getHrvaa_check_date().equals("")) {
			checkDateText.setText(getResources().getString(
					R.string.no_verify_date));

		} else {
			checkDateText.setTextColor(Color.BLACK);
			checkDateText.setText(leaveDetails.getHrvaa_check_date());
		}

		// Same rule for the opinion: an empty value shows no_verify_comment, and a real value is
		// shown in black.
		if (leaveDetails.getHrvaa_check_reason() == null
				|| leaveDetails.getHrvaa_check_reason().equals("")) {
			opinionText.setText(getResources().getString(
					R.string.no_verify_comment));
		} else {
			opinionText.setText(leaveDetails.getHrvaa_check_reason());
			opinionText.setTextColor(Color.BLACK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only passes the result to the base class; no screen here reacts to it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.addfile:
			Bundle bundle = new Bundle();
			// The edit screen receives the same intent "id" that loadLeaveDetails uses, under the
			// key "keyid".
			bundle.putString("keyid", getIntent().getStringExtra("id"));
			CommonUtils.startActivityWithBundle(this,
					LeaveListEditActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// super.onDestroy runs first, then each view's drawing cache is recycled where one exists.
		// One try block wraps all of them, so an exception stops the remaining recycles.
		super.onDestroy();
		try {
			if (firstLayout != null && firstLayout.getDrawingCache() != null) {
				firstLayout.getDrawingCache().recycle();
			}

			if (secondLayout != null && secondLayout.getDrawingCache() != null) {
				secondLayout.getDrawingCache().recycle();

			}

			if (thirdLayout != null && thirdLayout.getDrawingCache() != null) {
				thirdLayout.getDrawingCache().recycle();

			}

			if (annualLeaveLayout1 != null
					&& annualLeaveLayout1.getDrawingCache() != null) {
				annualLeaveLayout1.getDrawingCache().recycle();
			}

			if (annualLeaveLayout2 != null
					&& annualLeaveLayout2.getDrawingCache() != null) {
				annualLeaveLayout2.getDrawingCache().recycle();
			}

			if (firstDivider != null && firstDivider.getDrawingCache() != null) {
				firstDivider.getDrawingCache().recycle();

			}

			if (secondDivider != null
					&& secondDivider.getDrawingCache() != null) {
				secondDivider.getDrawingCache().recycle();

			}

			if (thirdDivider != null && thirdDivider.getDrawingCache() != null) {
				thirdDivider.getDrawingCache().recycle();

			}

			if (annualDivider1 != null
					&& annualDivider1.getDrawingCache() != null) {
				annualDivider1.getDrawingCache().recycle();

			}

			if (annualDivider2 != null
					&& annualDivider2.getDrawingCache() != null) {
				annualDivider2.getDrawingCache().recycle();

			}

			if (opinionText != null && opinionText.getDrawingCache() != null) {
				opinionText.getDrawingCache().recycle();

			}
			if (auditorText != null && auditorText.getDrawingCache() != null) {
				auditorText.getDrawingCache().recycle();

			}

			if (checkDateText != null
					&& checkDateText.getDrawingCache() != null) {
				checkDateText.getDrawingCache().recycle();

			}

			if (statusNameText != null
					&& statusNameText.getDrawingCache() != null) {
				statusNameText.getDrawingCache().recycle();

			}

			if (categoryText != null && categoryText.getDrawingCache() != null) {
				categoryText.getDrawingCache().recycle();

			}
			if (startTimeText != null
					&& startTimeText.getDrawingCache() != null) {
				startTimeText.getDrawingCache().recycle();

			}

			if (endTimeText != null && endTimeText.getDrawingCache() != null) {
				endTimeText.getDrawingCache().recycle();

			}

			if (editText != null && editText.getDrawingCache() != null) {
				editText.getDrawingCache().recycle();

			}
			if (unusedDayText != null
					&& unusedDayText.getDrawingCache() != null) {
				unusedDayText.getDrawingCache().recycle();

			}

			if (usedDayText != null && usedDayText.getDrawingCache() != null) {
				usedDayText.getDrawingCache().recycle();

			}

			if (totalDayText != null && totalDayText.getDrawingCache() != null) {
				totalDayText.getDrawingCache().recycle();

			}

			if (vacationDayText != null
					&& vacationDayText.getDrawingCache() != null) {
				vacationDayText.getDrawingCache().recycle();

			}

		} catch (Exception e) {
		}
		// Once these fields are null, a result callback arriving late throws on its first view
		// access, and that callback's catch absorbs the exception.
		firstLayout = null;
		secondLayout = null;
		thirdLayout = null;
		annualLeaveLayout1 = null;
		annualLeaveLayout2 = null;
		firstDivider = null;
		secondDivider = null;
		thirdDivider = null;
		annualDivider1 = null;
		annualDivider2 = null;
		auditorText = null;
		checkDateText = null;
		opinionText = null;
		statusNameText = null;
		categoryText = null;
		startTimeText = null;
		endTimeText = null;
		editText = null;
		unusedDayText = null;
		usedDayText = null;
		totalDayText = null;
		vacationDayText = null;
		userLogin = null;
		leaveDetails = null;
		// Dismissed here as well, in case the activity closes before any result arrives.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		scrollView = null;
		// Only asks the JVM to run a collection after the references above are dropped.
		System.gc();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from LeaveListEditActivity reloads the record; the
		// request is issued before super.onResume is called.
		Intent intent = this.getIntent();
		loadLeaveDetails(intent.getStringExtra("id"));
		super.onResume();
	}

}
