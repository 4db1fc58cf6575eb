/*
 * Shows one court-session reminder, loads it by ids taken from the launching Intent, and lets the
 * user edit and save it or delete it. onCreate binds and sizes the views in initViews, then
 * loadCourtDetail runs an async task whose callback stores the record in courtDetail and fills the
 * form. saveCourt validates the form, builds an edit request from the field text plus the ids kept
 * in courtDetail, and submits it. The delete control opens a confirm dialog whose positive
 * callback runs deleteCourt. The reminder-advance value comes back from a separate picker activity
 * through onActivityResult, and advanceChanged keeps the loaded value from overwriting that
 * choice.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.court.CourtRemindService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtAddEditInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDeleteInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDeleteList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开庭提醒详情修改
 *
 */
@SuppressWarnings("deprecation")
public class ActivityCourtRemindEditDetail extends MainBaseActivity implements
		View.OnClickListener {

	/**
	 * Created in onCreate and set to null at the end of styleAllViews, so the style helpers below
	 * can only run during initViews; any later call to them would find it null.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Starts false and is only read after a successful save, where it is put into a Bundle under
	 * "is_convert".
	 */
	private boolean isConvert = false;
	/**
	 * Scroll container whose pull in either direction completes at once (see the listener in
	 * initViews), so a pull never triggers a load.
	 */
	private PullToRefreshScrollView refreshScrollView;
	private EditText stageNameEdit;

	private TextView startDateView;
	private TextView startTimeView;
	private TextView endDateView;
	private TextView endTimeView;

	private EditText acceptCourtEdit;
	private EditText courtNameEdit;
	private EditText presidingJudgeEdit;

	private TextView advanceView;
	private EditText memoEdit;
	private Button confirmButton;

	/**
	 * Starts as an empty record so saveCourt and deleteCourt can call its getters before the load
	 * returns; the load callback replaces it with the server record, whose cac_id and ca_case_id
	 * identify the reminder in edit and delete requests.
	 */
	private ResponseCourtDetailList.ResponseCourtDetail courtDetail = new ResponseCourtDetailList.ResponseCourtDetail();

	/**
	 * Set once the user picks an advance value, so a detail load that finishes afterwards does not
	 * overwrite that choice with the stored value.
	 */
	private boolean advanceChanged = false;

	private TextView changeCaseView;
	private TextView customerView;
	private TextView caseSortView;
	private TextView caseManView;
	private TextView registerTimeView;

	private TextView hintView;

	/**
	 * Styles a one-line form row: the parent LinearLayout holds the label at index 0 and ele after
	 * it. It pads the row horizontally by the divider gap, gives the label that gap above and
	 * below, indents ele by 20 scaled pixels and applies the common text size to both.
	 */
	private void styleSingleRow(TextView ele) {
		final short gap = (short) resizeUtil.getCommonDividerGap();
		LinearLayout parent = (LinearLayout) ele.getParent();
		TextView element = (TextView) parent.getChildAt(0);
		parent.setPadding(gap, 0, gap, 0);
		((LinearLayout.LayoutParams) element.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) element.getLayoutParams()).bottomMargin = gap;
		resizeUtil.setCommonEditContentTextSize(element);

		((LinearLayout.LayoutParams) ele.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(20);

		resizeUtil.setCommonEditContentTextSize(ele);

		// Every touch on the field is also fed to the parent row; returning false means the field
		// still handles the event itself.
		ele.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Styles a row whose label sits in an outer LinearLayout (ele's grandparent, label at index 0)
	 * above an inner LinearLayout (index 1) holding two views. Gaps are split with gap >> 1: with
	 * a gap of 20 the label gets 20 above and 10 below, and the inner views get 10 above and 20
	 * below.
	 */
	private void styleTwoRowItem(TextView ele) {
		final short gap = (short) resizeUtil.getCommonDividerGap();
		LinearLayout outerParent = (LinearLayout) ele.getParent().getParent();
		TextView element = (TextView) outerParent.getChildAt(0);
		LinearLayout childParent = (LinearLayout) outerParent.getChildAt(1);
		outerParent.setPadding(gap, 0, gap, 0);
		((LinearLayout.LayoutParams) element.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) element.getLayoutParams()).bottomMargin = gap >> 1;
		resizeUtil.setCommonEditContentTextSize(element);

		TextView child0 = (TextView) childParent.getChildAt(0);
		TextView child1 = ((TextView) childParent.getChildAt(1));
		((LinearLayout.LayoutParams) child0.getLayoutParams()).topMargin = gap >> 1;
		((LinearLayout.LayoutParams) child0.getLayoutParams()).bottomMargin = gap;

		resizeUtil.setCommonEditContentTextSize(child0);
		// The first inner view is shown with the common right arrow, like a selectable value.
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(child0);

		child0.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});

		((LinearLayout.LayoutParams) child1.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(40);
		((LinearLayout.LayoutParams) child1.getLayoutParams()).topMargin = gap >> 1;
		((LinearLayout.LayoutParams) child1.getLayoutParams()).rightMargin = resizeUtil
				.getPxValue(40);
		((LinearLayout.LayoutParams) child1.getLayoutParams()).bottomMargin = gap;
		resizeUtil.setCommonEditContentTextSize(child1);

		((LinearLayout.LayoutParams) ele.getLayoutParams()).topMargin = gap >> 1;
		((LinearLayout.LayoutParams) ele.getLayoutParams()).bottomMargin = gap;
		// ele is styled last, so its margins and arrow win even if it is one of the two inner
		// views styled above.
		resizeUtil.setCommonEditContentTextSize(ele);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(ele);

		ele.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Applies all screen-size adjustments. It needs every view already bound, so initViews calls
	 * it last. Because it clears resizeUtil at the end, it can run only once per activity.
	 */
	private void styleAllViews() {
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);

		styleSingleRow(stageNameEdit);

		// The end-date and end-time views are used to reach their rows; each helper climbs to the
		// shared outer layout from the view it is given.
		styleTwoRowItem(endDateView);
		styleMultiRow(endTimeView);

		styleSingleRow(acceptCourtEdit);
		styleSingleRow(courtNameEdit);
		styleSingleRow(presidingJudgeEdit);

		styleSingleRow(advanceView);
		// The hint row gets padding and text size but, unlike styleSingleRow, no indent and no
		// touch forwarding.
		styleSimpleRow(hintView);
		((LinearLayout.LayoutParams) memoEdit.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) memoEdit.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) memoEdit.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		memoEdit.setPadding(resizeUtil.getPxValue(5),
				resizeUtil.getPxValue(5), resizeUtil.getPxValue(5),
				resizeUtil.getPxValue(5));
		resizeUtil.setCommonEditContentTextSize(memoEdit);
		memoEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());

		// The case fields below use the single-row layout even though they are display-only.
		styleSingleRow(changeCaseView);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(changeCaseView);
		styleSingleRow(caseSortView);

		styleSingleRow(customerView);
		styleSingleRow(caseManView);
		styleSingleRow(registerTimeView);

		// After this point the style helpers cannot be used, because each of them dereferences
		// resizeUtil.
		resizeUtil = null;
	}

	/**
	 * Plain label-and-value row: pads the parent horizontally and gives the label the divider gap
	 * above and below. The parent is read as a ViewGroup, but the label's params are cast to
	 * LinearLayout.LayoutParams, so the row must still be a LinearLayout.
	 */
	private void styleSimpleRow(TextView ele) {
		ViewGroup parent = (ViewGroup) ele.getParent();
		parent.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);
		TextView child0 = (TextView) parent.getChildAt(0);
		resizeUtil.setCommonEditContentTextSize(child0);

		((LinearLayout.LayoutParams) child0.getLayoutParams()).topMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) child0.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();

		resizeUtil.setCommonEditContentTextSize(ele);
	}

	/**
	 * Same outer/inner row structure as styleTwoRowItem, but every vertical margin uses the full
	 * gap rather than half, and the label also gets a 20-pixel right margin.
	 */
	private void styleMultiRow(TextView ele) {
		final short gap = (short) resizeUtil.getCommonDividerGap();
		LinearLayout outerParent = (LinearLayout) ele.getParent().getParent();
		TextView element = (TextView) outerParent.getChildAt(0);
		LinearLayout childParent = (LinearLayout) outerParent.getChildAt(1);
		outerParent.setPadding(gap, 0, gap, 0);
		((LinearLayout.LayoutParams) element.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) element.getLayoutParams()).rightMargin = resizeUtil
				.getPxValue(20);
		((LinearLayout.LayoutParams) element.getLayoutParams()).bottomMargin = gap;
		resizeUtil.setCommonEditContentTextSize(element);

		TextView child0 = (TextView) childParent.getChildAt(0);
		TextView child1 = ((TextView) childParent.getChildAt(1));
		((LinearLayout.LayoutParams) child0.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) child0.getLayoutParams()).bottomMargin = gap;

		resizeUtil.setCommonEditContentTextSize(child0);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(child0);

		// Touches on the first inner view are passed to the outer row two levels up; returning
		// false leaves the view's own click handling in place.
		child0.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});

		((LinearLayout.LayoutParams) child1.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(40);
		((LinearLayout.LayoutParams) child1.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) child1.getLayoutParams()).rightMargin = resizeUtil
				.getPxValue(40);
		((LinearLayout.LayoutParams) child1.getLayoutParams()).bottomMargin = gap;
		resizeUtil.setCommonEditContentTextSize(child1);

		((LinearLayout.LayoutParams) ele.getLayoutParams()).topMargin = gap;
		((LinearLayout.LayoutParams) ele.getLayoutParams()).bottomMargin = gap;
		resizeUtil.setCommonEditContentTextSize(ele);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(ele);

		// Same forwarding for ele, so touching it also reaches the outer row.
		ele.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before anything else, because initViews (through styleAllViews) depends on it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_court_to_remind);
		// Views must be bound before loadCourtDetail, because its callback writes straight into
		// them.
		initViews();
		loadCourtDetail();
		ActionBarUtils_New helper = new ActionBarUtils_New();
		// This activity is passed as both context and click listener; onClick handles the back and
		// delete ids, and showView makes the delete control visible.
		helper.setupSimpleActionBar(this, this);
		helper.setTitle(getResources().getString(
				R.string.edit_remind_the_details));
		helper.showView(R.id.delete);

		// Registering here lets deleteCourt close this screen with
		// ActivityStack.finishAllActivities after a successful delete.
		ActivityStack.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Recycles any drawing-cache bitmap a view holds, then drops references to the views and
	 * request state. All the recycles share one try, so an exception skips the rest silently. Any
	 * async callback that arrives after this meets null views, and its own catch swallows the
	 * resulting exception.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (stageNameEdit != null && stageNameEdit.getDrawingCache() != null) {
				stageNameEdit.getDrawingCache().recycle();
			}
			if (startDateView != null && startDateView.getDrawingCache() != null) {
				startDateView.getDrawingCache().recycle();
			}
			if (endDateView != null && endDateView.getDrawingCache() != null) {
				endDateView.getDrawingCache().recycle();
			}
			if (startTimeView != null && startTimeView.getDrawingCache() != null) {
				startTimeView.getDrawingCache().recycle();
			}
			if (endTimeView != null && endTimeView.getDrawingCache() != null) {
				endTimeView.getDrawingCache().recycle();
			}
			if (acceptCourtEdit != null && acceptCourtEdit.getDrawingCache() != null) {
				acceptCourtEdit.getDrawingCache().recycle();
			}
			if (courtNameEdit != null && courtNameEdit.getDrawingCache() != null) {
				courtNameEdit.getDrawingCache().recycle();
			}
			if (presidingJudgeEdit != null && presidingJudgeEdit.getDrawingCache() != null) {
				presidingJudgeEdit.getDrawingCache().recycle();
			}
			if (advanceView != null && advanceView.getDrawingCache() != null) {
				advanceView.getDrawingCache().recycle();
			}
			if (memoEdit != null && memoEdit.getDrawingCache() != null) {
				memoEdit.getDrawingCache().recycle();
			}
			if (changeCaseView != null && changeCaseView.getDrawingCache() != null) {
				changeCaseView.getDrawingCache().recycle();
			}
			if (customerView != null && customerView.getDrawingCache() != null) {
				customerView.getDrawingCache().recycle();
			}
			if (caseSortView != null && caseSortView.getDrawingCache() != null) {
				caseSortView.getDrawingCache().recycle();
			}
			if (caseManView != null && caseManView.getDrawingCache() != null) {
				caseManView.getDrawingCache().recycle();
			}
			if (registerTimeView != null && registerTimeView.getDrawingCache() != null) {
				registerTimeView.getDrawingCache().recycle();
			}
			if (hintView != null && hintView.getDrawingCache() != null) {
				hintView.getDrawingCache().recycle();
			}
			if (confirmButton != null && confirmButton.getDrawingCache() != null) {
				confirmButton.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}

		stageNameEdit = null;
		startDateView = null;
		endDateView = null;
		startTimeView = null;
		endTimeView = null;

		acceptCourtEdit = null;
		courtNameEdit = null;
		presidingJudgeEdit = null;

		advanceView = null;
		memoEdit = null;

		changeCaseView = null;
		customerView = null;
		caseSortView = null;
		caseManView = null;
		registerTimeView = null;
		hintView = null;

		confirmButton = null;
		courtDetail = null;
		addEditTask = null;
		addEditRequest = null;
		resizeUtil = null;
		// Requests a garbage collection once the references are cleared.
		System.gc();
	}

	/**
	 * Binds every view, wires click listeners for the four date/time fields, the advance field and
	 * the confirm button, sets up the memo length limit, turns the pull-to-refresh container into
	 * a pull-free scroll area, and finally applies the styling.
	 */
	public void initViews() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		confirmButton = (Button) findViewById(R.id.btn_court_sure);
		confirmButton.setOnClickListener(this);
		stageNameEdit = (EditText) findViewById(R.id.tv_action_name);

		startDateView = (TextView) findViewById(R.id.tv_courtStartDate);
		startDateView.setOnClickListener(this);
		endDateView = (TextView) findViewById(R.id.tv_courtEndDate);
		endDateView.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.tv_courtStartTime);
		startTimeView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.tv_courtEndTime);
		endTimeView.setOnClickListener(this);

		acceptCourtEdit = (EditText) findViewById(R.id.tv_court_fayuan);
		courtNameEdit = (EditText) findViewById(R.id.tv_court_fating);
		presidingJudgeEdit = (EditText) findViewById(R.id.tv_court_name);
		advanceView = (TextView) findViewById(R.id.tv_remind_advance);
		advanceView.setOnClickListener(this);

		changeCaseView = (TextView) findViewById(R.id.tv_change_case);
		// The case fields get a fixed grey and no click listener; they are only filled from the
		// loaded record. This one also has its compound drawables cleared.
		changeCaseView.setTextColor(Color.parseColor("#929497"));
		changeCaseView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		customerView = (TextView) findViewById(R.id.tv_case_customer);
		customerView.setTextColor(Color.parseColor("#929497"));

		caseSortView = (TextView) findViewById(R.id.tv_case_sort);
		caseSortView.setTextColor(Color.parseColor("#929497"));

		caseManView = (TextView) findViewById(R.id.tv_case_man);
		caseManView.setTextColor(Color.parseColor("#929497"));

		registerTimeView = (TextView) findViewById(R.id.tv_case_register_time);
		registerTimeView.setTextColor(Color.parseColor("#929497"));

		memoEdit = (EditText) findViewById(R.id.tv_note_edt);
		hintView = (TextView) findViewById(R.id.tv_please_input_script);

		// Passes the memo field, its hint view, a limit of 100 and the hint text to the inherited
		// length-limit helper.
		setupLengthLimit(memoEdit, hintView, 100, getResources().getString(
				R.string.hint_you_can_key_in_unknown_words));

		// 实现上拉下拉的代码
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		/*
		 * 去除上下拉效果
		 */
		if (refreshScrollView.getLoadingLayoutProxy() != null) {
			ILoadingLayout loadinglayout = refreshScrollView
					.getLoadingLayoutProxy();
			// A null drawable and empty labels hide the pull indicator's icon and text; invalidate
			// redraws the inner scroll view with them removed.
			Drawable drawable = null;
			loadinglayout.setLoadingDrawable(drawable);
			loadinglayout.setPullLabel("");
			loadinglayout.setRefreshingLabel("");
			loadinglayout.setReleaseLabel("");
			loadinglayout.setLastUpdatedLabel("");
			refreshScrollView.getRefreshableView().invalidate();
		}
		// 实现上拉下拉的代码
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						stopRefresh();
					}

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						stopRefresh();
					}

				});

		styleAllViews();

	}

	/**
	 * Rebuilt on every save and dropped in onDestroy.
	 */
	private TaskRequest<RequestCourtAddEditInfo, ResponseObject> addEditTask;

	private RequestCourtAddEditInfo addEditRequest;

	/**
	 * Reads every field, validates in a fixed order (stage name, accepting court, courtroom,
	 * presiding judge, memo, then the date/time order) and stops at the first failure with a
	 * toast. It then builds an edit request and runs it through TaskExecutor. The ids are taken
	 * from courtDetail, so a save made before the load succeeds carries whatever that empty record
	 * returns.
	 */
	@SuppressWarnings("deprecation")
	public void saveCourt() {

		if (addEditRequest == null) {
			addEditRequest = new RequestCourtAddEditInfo();
		}

		final String cac_id = courtDetail.getCac_id();
		final String stageNameValue = stageNameEdit.getText().toString();
		final String startDateValue = startDateView.getText().toString()
				.trim();
		final String dateEndValue = endDateView.getText().toString().trim();
		final String startTimeValue = startTimeView.getText().toString().trim();
		final String endTimeValue = endTimeView.getText().toString().trim();

		final String fayuanValue = acceptCourtEdit.getText().toString();
		final String fatingValue = courtNameEdit.getText().toString();
		final String courtNameValue = presidingJudgeEdit.getText().toString();
		final String memoValue = memoEdit.getText().toString();

		final String ca_case_id = (courtDetail.getCa_case_id()) != null ? (courtDetail
				.getCa_case_id())
				: null;

		// Each required text field is checked with StringUtils.isEmpty; the first empty one shows
		// its own toast and nothing is sent.
		if (StringUtils.isEmpty(stageNameValue)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.please_enter_the_stage_name),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isEmpty(fayuanValue)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.toast_plz_key_in_accept_case_court),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isEmpty(fatingValue)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.toast_plz_key_in_court_name),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isEmpty(courtNameValue)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.toast_plz_key_in_presiding_judge_name),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isEmpty(memoValue)) {
			Toast.makeText(
					this,
					getResources()
							.getString(R.string.customer_contact_hint_desc),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// A result of 1 rejects a start date after the end date. On the same date (0), the start
		// time must come before the end time: 14:00 to 09:00 makes isTimeBefore false and is
		// rejected. Any other result is accepted without checking the times.
		int resultDate = DateFormatUtil.compareDates(startDateValue,
				dateEndValue, "yyyy-MM-dd");
		boolean resultTime = DateFormatUtil.isTimeBefore(startTimeValue,
				endTimeValue);
		if (resultDate == 1) {
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.toast_stage_start_date_must_less_than_state_end_date),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (resultDate == 0) {
			if (!resultTime) {
				Toast.makeText(
						this,
						getResources()
								.getString(
										R.string.toast_stage_start_date_must_less_than_state_end_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		addEditTask = new TaskRequest<RequestCourtAddEditInfo, ResponseObject>(
				0, this,
				new TaskCallback<RequestCourtAddEditInfo, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> data) {
						try {
							// Loading dialogs are dismissed before the outcome is checked, so both
							// the failure and success paths clear them.
							ProgressDialogUtil.getInstance()
									.dismissLoadingDialogs();
							// Success requires a business object whose mgid is exactly the string
							// "true"; null data, a missing object or any other mgid counts as
							// failure.
							if (data == null || data.getBusinessObj() == null
									|| !"true".equals(data
											.getBusinessObj().getMgid())) {
								Toast.makeText(
										ActivityCourtRemindEditDetail.this,
										getResources()
												.getString(
														R.string.toast_modified_failed),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										ActivityCourtRemindEditDetail.this,
										getResources()
												.getString(
														R.string.toast_modified_successfully),
										Toast.LENGTH_SHORT).show();

								Bundle refreshBundle = new Bundle();
								refreshBundle.putBoolean(
										"is_convert", isConvert);
								// Closing this screen on success returns the user to the screen
								// that opened it.
								finish();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(
							RequestCourtAddEditInfo params) {
						// Performs the edit call through CourtRemindService with the request built
						// below.
						return CourtRemindService.getInstance()
								.editCourtRemindResult(params,
										ActivityCourtRemindEditDetail.this);
					}

				});

		RequestCourtAddEditInfo requestParms = new RequestCourtAddEditInfo();
		// Request key sent with every edit.
		requestParms.setAttach_requestkey("courtregister");

		String advanceNumber = advanceView.getText().toString();

		// The advance text is the number followed by a one-character suffix (loadCourtDetail
		// appends it), so the last character is cut before parsing: "3" plus the suffix gives 3.
		// If parsing fails, 0 is sent; an empty field sends no warning value at all.
		if (!StringUtils.isEmpty(advanceView.getText().toString())) {
			int number = 0;
			try {
				number = Integer.valueOf(advanceNumber.substring(0,
						advanceNumber.length() - 1));

			} catch (Exception e) {

			}
			requestParms.setCac_warning(number);
		}

		// Fields are set only when non-empty. Validation already guarantees the text fields, so
		// these checks matter for the ids and the date/time pair.
		if (!StringUtils.isEmpty(cac_id))
			requestParms.setCac_id(cac_id);
		if (!StringUtils.isEmpty(stageNameValue))
			requestParms.setCac_category(stageNameValue);
		// Start and end are each sent as one "date time" string joined by a space, and only when
		// both halves are present.
		if (!StringUtils.isEmpty(startDateValue)
				&& !StringUtils.isEmpty(startTimeValue))
			requestParms.setCac_starttime(startDateValue + " "
					+ startTimeValue);
		if (!StringUtils.isEmpty(dateEndValue)
				&& !StringUtils.isEmpty(endTimeValue))
			requestParms.setCac_endtime(dateEndValue + " " + endTimeValue);
		if (!StringUtils.isEmpty(fayuanValue))
			requestParms.setCac_court(fayuanValue);
		if (!StringUtils.isEmpty(fatingValue))
			requestParms.setCac_fating(fatingValue);
		if (!StringUtils.isEmpty(courtNameValue))
			requestParms.setCac_court_penson(courtNameValue);
		if (!StringUtils.isEmpty(memoValue))
			requestParms.setCac_memo(memoValue);
		if (!StringUtils.isEmpty(ca_case_id))
			requestParms.setCac_case_id(ca_case_id);

		addEditTask.setParams(requestParms);
		TaskExecutor.getInstance().execute(addEditTask);
	}

	/**
	 * Only the positive button of the delete confirmation acts; cancel and input callbacks do
	 * nothing.
	 */
	ProgressDialogUtil.DialogCallback dialogCallback = new ProgressDialogUtil.DialogCallback() {
		@Override
		public void onNegative() {
		}

		@Override
		public <T> void onInput(T result) {
		}

		@Override
		public void onPositive() {
			deleteCourt();
		}
	};

	/**
	 * Sends a delete request holding a single entry that carries the case id and reminder id from
	 * courtDetail. On success it shows a toast and finishes every activity registered in
	 * ActivityStack, including this one. On failure nothing is shown.
	 */
	private void deleteCourt() {
		TaskRequest<RequestCourtDeleteInfo, ResponseCourtDeleteList> deleteTask;
		deleteTask = new TaskRequest<RequestCourtDeleteInfo, ResponseCourtDeleteList>(
				0, this,
				new TaskCallback<RequestCourtDeleteInfo, ResponseCourtDeleteList>() {
					@Override
					public void onResult(
							TaskResult<ResponseCourtDeleteList> data) {
						try {
							if (data != null && data.getBusinessObj() != null
									&& "true".equals(data
											.getBusinessObj().getMgid())) {
								Toast.makeText(
										ActivityCourtRemindEditDetail.this,
										getResources()
												.getString(
														R.string.customer_delete_success),
										Toast.LENGTH_SHORT).show();
								ActivityStack.finishAllActivities();
							}
						} catch (Exception c) {
						}
					}

					@Override
					public TaskResult<ResponseCourtDeleteList> execute(
							RequestCourtDeleteInfo params) {
						return CourtRemindService.getInstance()
								.deleteCourtRemind(params,
										ActivityCourtRemindEditDetail.this);
					}

				});
		RequestCourtDeleteInfo requestParms = new RequestCourtDeleteInfo();
		// The request key sits on the outer request; the ids go in an inner CourtDeleteInfo entry,
		// created through the outer instance because it is an inner class.
		requestParms.setRequestKey("casecourtdelete");
		RequestCourtDeleteInfo.CourtDeleteInfo deleteEntry = requestParms.new CourtDeleteInfo();
		deleteEntry.setCac_case_id(courtDetail.getCa_case_id());
		deleteEntry.setCac_id(courtDetail.getCac_id());
		List<RequestCourtDeleteInfo.CourtDeleteInfo> deleteEntries = new ArrayList<RequestCourtDeleteInfo.CourtDeleteInfo>();
		deleteEntries.add(deleteEntry);

		// The list form of the request is used even though only one reminder is ever deleted here.
		requestParms.setFields_list(deleteEntries);
		deleteTask.setParams(requestParms);
		TaskExecutor.getInstance().execute(deleteTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.delete:
				// Delete only asks for confirmation here; dialogCallback.onPositive runs
				// deleteCourt.
				ProgressDialogUtil.getInstance().showAlarming(
						ActivityCourtRemindEditDetail.this, null, null, null,
						dialogCallback);
				break;
			case R.id.btn_court_sure:
				saveCourt();
				break;
			case R.id.tv_courtStartDate:
				// Each picker is seeded with the view's current text and a DATE or TIME mode, and
				// the same view is passed as the target for the chosen value.
				DateTimePickerUtil dtpu0 = new DateTimePickerUtil(this,
						startDateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE
						.getIndex());
				dtpu0.showInTextViewAlt(ActivityCourtRemindEditDetail.this,
						startDateView);
				break;
			case R.id.tv_courtStartTime:
				// The time pickers are wrapped in try so that a failure while seeding from the
				// current text is printed instead of crashing; the date pickers are not wrapped.
				try {
					DateTimePickerUtil dtpu1 = new DateTimePickerUtil(this,
							startTimeView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.TIME
							.getIndex());
					dtpu1.showInTextViewAlt(ActivityCourtRemindEditDetail.this,
							startTimeView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_courtEndDate:
				DateTimePickerUtil dtpu2 = new DateTimePickerUtil(this,
						endDateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE
						.getIndex());
				dtpu2.showInTextViewAlt(ActivityCourtRemindEditDetail.this,
						endDateView);
				break;
			case R.id.tv_courtEndTime:
				try {
					DateTimePickerUtil dtpu3 = new DateTimePickerUtil(this,
							endTimeView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.TIME
							.getIndex());
					dtpu3.showInTextViewAlt(ActivityCourtRemindEditDetail.this,
							endTimeView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_remind_advance:
				// Request code 102 is matched again in onActivityResult to pick up the chosen
				// advance.
				CommonUtils.startActivityForResultWithBundle(this,
						ActivityCourtRemindAdvance.class, 102, null);
				break;
		}
	}

	/**
	 * Only a result for request 102 with RESULT_OK is used. The "datekey" extra replaces the
	 * advance text as given, and advanceChanged is set so the stored value from a later-arriving
	 * detail load is not applied over it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String datekey = bundle.getString("datekey");
				advanceView.setText(datekey);
				advanceChanged = true;
			}
		}
	}

	/**
	 * Ends the pull state at once; the null check keeps it from failing if the container has not
	 * been bound.
	 */
	private void stopRefresh() {
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * Fetches the reminder shown on this screen. The Intent extra "caseId" is sent as cac_id and
	 * "customerNumber" as cac_case_id. On success the callback stores the record in courtDetail
	 * and fills every field; on failure the form stays empty and courtDetail keeps its blank
	 * record, and any exception is swallowed.
	 */
	private void loadCourtDetail() {
		TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList> queryTask;
		queryTask = new TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList>(
				0, this,
				new TaskCallback<RequestCourtDetailnfo, ResponseCourtDetailList>() {
					@Override
					public void onResult(
							TaskResult<ResponseCourtDetailList> data) {
						try {
							if (data != null
									&& data.getBusinessObj() != null
									&& "true".equals(data
											.getBusinessObj().getMgid())) {

								courtDetail = data.getBusinessObj().getRecord();
								stageNameEdit.setText(data.getBusinessObj()
										.getRecord().getCac_category());

								// Date and time views are both derived from the same start and end
								// timestamps: normalizeDate supplies the date part and
								// toHourMinute the hour and minute.
								startDateView.setText(DateFormatUtil
										.normalizeDate(data.getBusinessObj()
												.getRecord().getCac_starttime()));
								endDateView.setText(DateFormatUtil.normalizeDate(data
										.getBusinessObj().getRecord()
										.getCac_endtime()));

								startTimeView.setText(DateFormatUtil.toHourMinute(data
										.getBusinessObj().getRecord()
										.getCac_starttime()));
								endTimeView.setText(DateFormatUtil.toHourMinute(data
										.getBusinessObj().getRecord()
										.getCac_endtime()));

								acceptCourtEdit.setText(data.getBusinessObj()
										.getRecord().getCac_court());
								courtNameEdit.setText(data.getBusinessObj().getRecord()
										.getCac_fating());
								presidingJudgeEdit.setText(data.getBusinessObj()
										.getRecord().getCac_court_penson());
								memoEdit.setText(data.getBusinessObj().getRecord()
										.getCac_memo());
								changeCaseView.setText(data.getBusinessObj()
										.getRecord().getCa_case_name());
								customerView.setText(data.getBusinessObj().getRecord()
										.getCl_client_name());
								caseSortView.setText(data.getBusinessObj().getRecord()
										.getCa_category_name());
								caseManView.setText(data.getBusinessObj().getRecord()
										.getCa_manager_name());
								registerTimeView.setText(data.getBusinessObj()
										.getRecord().getCa_case_date());

								// The stored advance number is shown with the one-character suffix
								// that saveCourt strips off, unless the user has already picked a
								// value.
								if (!advanceChanged) {
									advanceView.setText(data.getBusinessObj()
											.getRecord().getCac_warning()
											+ "天");
								}
							}
						} catch (Exception c) {
						}
					}

					@Override
					public TaskResult<ResponseCourtDetailList> execute(
							RequestCourtDetailnfo params) {
						return CourtRemindService.getInstance()
								.detailCourtRemind(params,
										ActivityCourtRemindEditDetail.this);
					}

				});
		RequestCourtDetailnfo params = new RequestCourtDetailnfo();
		// Request key for the detail query.
		params.setAttach_requestkey("casecourtdetail");
		String caseId = getIntent().getStringExtra("caseId");
		params.setCac_id(caseId);
		String customerNumber = getIntent().getStringExtra("customerNumber");
		params.setCac_case_id(customerNumber);
		queryTask.setParams(params);
		TaskExecutor.getInstance().execute(queryTask);
	}
}
