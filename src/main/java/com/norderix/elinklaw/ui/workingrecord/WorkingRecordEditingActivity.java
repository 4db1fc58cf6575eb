/*
 * A form for creating or editing a work log entry. The user picks a work category in a spinner,
 * and that choice decides which field group is shown and which fields must be filled. The other
 * fields are case, client, work type, date, start and end time, hours and a description. onCreate
 * binds the views, reads the cached login and starts the category download, then uses intent
 * extras to prefill from a passed case, a schedule being converted, a converted reply or an
 * existing record loaded by id. Picker screens report back through onActivityResult under request
 * codes 101, 102, 103 and 1000, filling fields that saveWorkingRecord later reads in a fixed order
 * of precedence. After a successful save the first page of the user's log list is fetched, and the
 * detail screen is opened or offered.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyConvertLogDetail;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.bean.sqlite.timer.LogTimerBean;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.drawable.ButtonDrawableFactory;
import app.service2.GenericInfoService;
import app.net.ApiClient;
import api4.WorkingRecordService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkingRecordEditingActivity extends MainBaseActivity implements View.OnClickListener, DateTimePickerUtil.OnDateTimeSelectListener {
	/**
	 * Shared "HH:mm" parser used by calculateEndTime. A parsed "09:30" lands on the epoch day, so
	 * comparisons between two parsed values depend only on hour and minute.
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private ResponseUserLogin userInfo;
	/**
	 * Id of the record being edited, taken from the "working_log_id" extra. When a save creates a
	 * new record, the save callback fills it from the server's return id so loadRecordList can
	 * navigate to it.
	 */
	private String workingLogId;
	/**
	 * Record loaded by loadWorkingRecord. deleteRecord does nothing while it is null, and
	 * saveWorkingRecord creates an empty instance so its getters can serve as default values.
	 */
	private ResponseWorkingRecord.WorkingRecordInfo workingRecord;
	/**
	 * Case chosen in the case picker (request 101) or passed in the "caseId" extra. In category 0
	 * it overrides converted-log values, but only while fromSchedule is false.
	 */
	private ResponseLawcase.LawcaseInfo lawcaseInfo;
	private TextView counterTip;// 工作描述输入提示文本控件
	private String counterTipFormat;// 工作描述输入提示文本控件后缀内容
	private String titleText;// 工作日志标题显示文本

	private LinearLayout businessContainer;// 事务类型显示容器
	private LinearLayout belongsContainer;// 事务所属项目显示容器
	private LinearLayout customerNameContainer;// 客户名称编辑容器
	private LinearLayout lawyerNameContainer;// 律师姓名显示容器

	private Spinner categorySpinner;// 工作类别下拉框
	private TextView lawcaseNameText;// 法律事务名称文本框
	private TextView lawyerNameText;// 律师姓名文本框
	private TextView belongsTypeText;// 所属类型文本框
	private TextView lawcaseNumberText;// 法律事务编号文本框
	private TextView customerNameText;// 客户名称文本框
	private TextView customerNumberText;// 客户代号文本框
	private TextView workTypeText;// 工作类型文本框
	private TextView workDateText;// 工作日期文本框
	private EditText customerNameInput;// 客户名称输入框
	private TextView startTimeText;// 工作起始时间文本框
	private TextView endTimeText;// 工作结束时间文本框
	private EditText reportTimeText;// 工作耗时文本框
	private EditText descriptionInput;// 工作内容描述
	private CommonThemeColorBtn confirmButton;// 页面主要确定按钮
	private ResponseSydeTraReplyConvertLogDetail.ConvertLogDetail convertLogDetail;// 案件进程回复转换的日志详情
	/**
	 * Position 0 requires a case name, 1 requires a belongs project id, and any higher position
	 * requires a typed customer name. The value stays 0 until the spinner reports a selection.
	 */
	private int mode;// 当前选中的工作类别序号，决定显示哪些控件
	private ScheduleInfo scheduleInfo;// 关联的日程

	/**
	 * Value of the "FromSydeTraReplyListNew" extra. When it is "true", the form is prefilled from
	 * the "caseId" case, and a successful delete opens MainActivity instead of returning a result
	 * to the caller.
	 */
	private String fromListFlag;
	/**
	 * Set from the "is_convert" extra when a schedule is being turned into a log. In that case the
	 * save callback finishes right after its toast instead of reloading the list.
	 */
	private boolean isConvert = false;
	/**
	 * When true, schedule values win over a picked case in category 0 and supply the work type in
	 * category 1. Picking a case (101) clears it, and picking a schedule (1000) sets it.
	 */
	private boolean fromSchedule = false;
	/**
	 * Set by the "FromSydeTraReplyList" extra. It lets converted-reply values feed the save, and
	 * it routes the post-save flow through the confirm dialog.
	 */
	private boolean fromConvertLog = false;
	/**
	 * Work type returned by the type picker (request 102). When set, its gc_id replaces any
	 * schedule or record work type in the saved request.
	 */
	private ResponseGenericInfo.GenericInfo logTypeInfo;
	/**
	 * Project returned by the belongs picker (request 103). In category 1 its gc_id and gc_name
	 * are sent in the case id and case name fields.
	 */
	private ResponseGenericInfo.GenericInfo belongsInfo;
	/**
	 * Category currently selected in the spinner. Its gc_id is sent as wl_category, and nothing is
	 * sent while it is null.
	 */
	private ResponseGenericInfo.GenericInfo selectedGenericInfo;
	/**
	 * Categories from loadCategories. The list backs the spinner adapter and the category lookup
	 * in loadWorkingRecord, which both index it directly.
	 */
	private List<ResponseGenericInfo.GenericInfo> genericInfoList;
	/**
	 * Value of the "add" extra. onCreate may replace it with null, so every check goes through
	 * StringUtils.isEmpty first. "create" shows the schedule-import button and makes the post-save
	 * flow open the first record of the reloaded list.
	 */
	private String addAction = "";
	/**
	 * Value of the "working_state" extra. When it equals "working_state", loadRecordList asks for
	 * confirmation before opening the detail screen.
	 */
	private String workingState;
	/**
	 * Passed to the delete dialog opened from onClick. Only a confirm does anything, and it calls
	 * deleteRecord.
	 */
	DialogUtil.DialogCallback dialogCallback = new DialogUtil.DialogCallback() {

		@Override
		public void onConfirm() {
			deleteRecord();
		}

		@Override
		public void onCancel() {
		}

		@Override
		public <T> void onResult(T object) {
		}
	};

	/**
	 * Created in onCreate before bindViews, because setupViews and every style helper read it for
	 * pixel sizes and text sizes.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Pull-to-refresh wrapper around the form. Both refresh directions complete at once, so it
	 * only adds an elastic overscroll.
	 */
	private PullToRefreshScrollView scrollView;

	/**
	 * Expects fieldText's parent to be a LinearLayout row whose child 0 is the title TextView. It
	 * pads the row, sizes and spaces the title, sizes the value and gives it a 20px left margin.
	 * Only non-EditText values get the right-arrow drawable, since EditTexts are typed into rather
	 * than tapped to open a picker.
	 */
	private void styleFieldRow(TextView fieldText) {
		((ViewGroup)fieldText.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView titleView = (TextView) ((ViewGroup)fieldText.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleView);

		((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		resizeUtil.setCommonEditContentTextSize(fieldText);
		((LinearLayout.LayoutParams) fieldText.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
		if (!(fieldText instanceof EditText)) {
			resizeUtil.replaceCompoundDrawableWithCommonRightArrow(fieldText);
		}
		// Forwarding the touch to the row shows the row's pressed state. Returning false lets the
		// field still handle the event, so its click listener keeps working.
		fieldText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Used for the description counter row. It pads the parent, gives child 0 the title margins,
	 * and applies the title text size to child 0 and to the passed view. If the passed view is
	 * itself child 0, it simply gets the same size twice.
	 */
	private void styleTitleRow(TextView titleTextView) {
		((ViewGroup)titleTextView.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView fieldTextView = (TextView) ((ViewGroup)titleTextView.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(fieldTextView);

		((LinearLayout.LayoutParams) fieldTextView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) fieldTextView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		resizeUtil.setCommonEditTitleTextSize(titleTextView);
	}

	/**
	 * For a value nested one level deeper: the grandparent is the row with its title at child 0.
	 * The parent container holds a label at child 0, the passed view and another value at child 2.
	 * The label gets 60px side margins, and both values get content text size, arrows and touch
	 * forwarding to the grandparent row.
	 */
	private void styleNestedRow(TextView countryValueText) {
		((ViewGroup)((ViewGroup) countryValueText.getParent()).getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView titleView = (TextView) ((ViewGroup)((ViewGroup) countryValueText.getParent()).getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(titleView);

		((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

		ViewGroup countryContainer = (ViewGroup) countryValueText.getParent();
		((LinearLayout.LayoutParams) countryContainer.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);

		TextView priceString = (TextView) countryContainer.getChildAt(0);
		TextView countryValueTextrHint = (TextView) countryContainer.getChildAt(2);
		((RelativeLayout.LayoutParams) priceString.getLayoutParams()).leftMargin = resizeUtil.getPxValue(60);
		((RelativeLayout.LayoutParams) priceString.getLayoutParams()).rightMargin = resizeUtil.getPxValue(60);
		resizeUtil.setCommonEditTitleTextSize(priceString);
		resizeUtil.setCommonEditContentTextSize(countryValueText);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(countryValueText);
		countryValueText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});

		resizeUtil.setCommonEditContentTextSize(countryValueTextrHint);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(countryValueTextrHint);
		countryValueTextrHint.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Runs at the end of bindViews, once every field reference exists, because each style helper
	 * dereferences its view and its parents. The refresh header and footer are emptied, with no
	 * drawable and blank labels, so pulling shows no indicator.
	 */
	private void setupViews() {
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if (scrollView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();

			proxy.setLoadingDrawable(null);

			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			scrollView.getRefreshableView().invalidate();
		}
		// Both callbacks end the refresh at once. Without this the wrapper would stay in its
		// refreshing state after a pull.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			completeRefresh();

			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				completeRefresh();
			}});
		styleSpinnerRow(categorySpinner);
		styleFieldRow(belongsTypeText);
		styleFieldRow(customerNameInput);
		styleFieldRow(lawcaseNameText);
		styleFieldRow(lawcaseNumberText);
		styleFieldRow(customerNameText);
		styleFieldRow(customerNumberText);
		styleFieldRow(lawyerNameText);
		styleFieldRow(workTypeText);
		styleFieldRow(workDateText);
		styleNestedRow(startTimeText);
		styleFieldRow(reportTimeText);
		styleTitleRow(counterTip);

		((LinearLayout.LayoutParams) descriptionInput.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) descriptionInput.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) descriptionInput.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		resizeUtil.setCommonEditTitleTextSize(descriptionInput);
		descriptionInput.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(10), resizeUtil.getPxValue(10), resizeUtil.getPxValue(10));
		descriptionInput.setMinHeight(resizeUtil.getCommonRemarkHeight());
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);
	}

	/**
	 * Expects the spinner at child 1 of its row and the title at child 0. Calling onTouchEvent
	 * directly does not invoke the other view's OnTouchListener, so the row-to-spinner and
	 * spinner-to-row forwarding does not loop. Both return false, so normal handling continues.
	 */
	private void styleSpinnerRow(Spinner fieldSpinner) {
		((ViewGroup)fieldSpinner.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView titleView = (TextView) ((ViewGroup)fieldSpinner.getParent()).getChildAt(0);
		((ViewGroup)fieldSpinner.getParent()).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ViewGroup) v).getChildAt(1).onTouchEvent(event);
				return false;
			}
		});
		resizeUtil.setCommonEditTitleTextSize(titleView);

		((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

		((LinearLayout.LayoutParams) fieldSpinner.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
		fieldSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Sends "worklogdeleteRecord" for the loaded record's worklogID. On a "true" mgid it toasts
	 * and finishes, either opening MainActivity with "fragment"="show" or returning RESULT_OK to
	 * the caller. Any other response leaves the screen as it is with no message.
	 */
	private void deleteRecord() {
		if (workingRecord == null) {
			return;
		}

		TaskRequest<RequestWorkingRecord, ResponseObject> task = new TaskRequest<RequestWorkingRecord, ResponseObject>(0, this, new TaskCallback<RequestWorkingRecord, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> doInBackground(RequestWorkingRecord params) {
				return WorkingRecordService.getInstance().deleteWorkingRecord(params, WorkingRecordEditingActivity.this);
			}

			@Override
			public void onPostExecute(TaskResult<ResponseObject> data) {
				try {
					if (data != null && data.getBusinessObj() != null && "true".equals(data.getBusinessObj().getMgid())) {
						Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
						if(StringUtils.isEmpty(fromListFlag) == false && fromListFlag.equals("true"))
						{
							Intent intent = new Intent(WorkingRecordEditingActivity.this, MainActivity.class);
							intent.putExtra("fragment", "show");
							startActivity(intent);
							finish();
						}
						else {
							setResult(RESULT_OK);
							finish();
						}
					}
				} catch (Exception e) {
				}
			}
		});

		// The delete request carries the id inside fields_list, a list holding one map, rather
		// than in a top-level setter.
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		requestWorkingRecord.setAttach_requestkey("worklogdeleteRecord");
		Map<String, String> fields = new HashMap<>();
		fields.put("worklogID", workingRecord.getWorklogID());
		List<Map<String, String>> fieldList = new ArrayList<>();
		fieldList.add(fields);
		requestWorkingRecord.setFields_list(fieldList);
		task.setParams(requestWorkingRecord);
		TaskExecutor.getInstance().execute(task);

	}

	/**
	 * Expects the "cprDetail" extra and dereferences it without a null check. The client name goes
	 * into both the typed customer input and the display text, so it shows whichever container the
	 * selected category exposes.
	 */
	private void fillFromConvertLog() {

		convertLogDetail = (ResponseSydeTraReplyConvertLogDetail.ConvertLogDetail) getIntent().getSerializableExtra("cprDetail");
		customerNameInput.setText(convertLogDetail.getCprClientName());
		lawcaseNameText.setText(convertLogDetail.getCprCaseName());
		lawcaseNumberText.setText(convertLogDetail.getCprCaseId());

		customerNameText.setText(convertLogDetail.getCprClientName());
		customerNumberText.setText(convertLogDetail.getCprClientId());
		workDateText.setText(convertLogDetail.getCprCreateDate());
		descriptionInput.setText(convertLogDetail.getCprDetail());

	}

	/**
	 * Looks up every view, wires the picker launchers and the description counter, sets the
	 * initial date and times, then calls setupViews. It must run after setContentView and after
	 * resizeUtil is created.
	 */
	private void bindViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		counterTipFormat = getResources().getString(R.string.common_counter_tip);
		counterTip = (TextView) findViewById(R.id.tv_description);
		// 300 is the description budget used here and in afterTextChanged. The counter starts at
		// 300 remaining.
		counterTip.setText(String.format(counterTipFormat, 300));
		lawyerNameText = (TextView) findViewById(R.id.tv_lawyer_name);

		belongsTypeText = (TextView) findViewById(R.id.tv_belongs_type);
		// The current project's gc_id is passed as "gc_id" so the picker can mark it. No bundle is
		// sent until a project has been chosen. The result comes back under request 103.
		belongsTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = null;
				if (belongsInfo != null && belongsInfo.getGc_id() != null) {
					args = new Bundle();
					args.putString("gc_id", belongsInfo.getGc_id());
				}
				CommonUtils.startActivityForResultWithBundle(WorkingRecordEditingActivity.this, SelectBelongsTypeActivity.class, 103, args);
			}
		});

		customerNameInput = (EditText) findViewById(R.id.et_costomer_name);

		businessContainer = (LinearLayout) findViewById(R.id.ll_business_container);
		belongsContainer = (LinearLayout) findViewById(R.id.ll_belongs_caintainer);
		customerNameContainer = (LinearLayout) findViewById(R.id.ll_costomer_name_caintainer);
		lawyerNameContainer = (LinearLayout) findViewById(R.id.ll_lawyer_name_container);

		categorySpinner = (Spinner) findViewById(R.id.tv_log_category);
		lawcaseNameText = (TextView) findViewById(R.id.tv_law_case_name);
		// Opens the case list with no arguments. The chosen case returns under request 101, and
		// that also clears fromSchedule.
		lawcaseNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择法律事务
				CommonUtils.startActivityForResultWithBundle(WorkingRecordEditingActivity.this, ActivityLawcaseSelectList.class, 101, null);
			}
		});

		lawcaseNumberText = (TextView) findViewById(R.id.tv_law_case_number);

		customerNameText = (TextView) findViewById(R.id.tv_custom_name);
		customerNumberText = (TextView) findViewById(R.id.tv_custom_number);
		workTypeText = (TextView) findViewById(R.id.tv_log_type);
		// Passes the current type's gc_id as "select_id" when one is chosen. The result comes back
		// under request 102.
		workTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = null;
				if (logTypeInfo != null) {
					args = new Bundle();
					args.putString("select_id", logTypeInfo.getGc_id());
				}
				CommonUtils.startActivityForResultWithBundle(WorkingRecordEditingActivity.this, SelectWorkingTypeActivity.class, 102, args);
			}
		});

		workDateText = (TextView) findViewById(R.id.et_workdate);

		// The picker is seeded with the current date text and writes the chosen date straight into
		// workDateText. Changing only the date does not recompute the hours.
		workDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dtUtil = new DateTimePickerUtil(WorkingRecordEditingActivity.this, workDateText.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dtUtil.showInTextView(WorkingRecordEditingActivity.this, workDateText);
			}
		});

		startTimeText = (TextView) findViewById(R.id.tv_worktime_start);
		// The picker gets "date time" so it opens at the current values. It uses its own listener,
		// which calls updateWorkHours, rather than this activity's onConfirm, so hours use the
		// zero-padded DecimalFormat result.
		startTimeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer(workDateText.getText().toString());
				sb.append(" ").append(startTimeText.getText().toString());
				DateTimePickerUtil dtUtil = new DateTimePickerUtil(WorkingRecordEditingActivity.this, sb.toString(), DateTimePickerUtil.DateTimePickerMode.TIME.getIndex());
				dtUtil.showWithListener(WorkingRecordEditingActivity.this, new DateTimePickerUtil.OnDateTimeSelectListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						updateWorkHours();
					}
				}, startTimeText);
			}
		});

		endTimeText = (TextView) findViewById(R.id.tv_worktime_end);
		endTimeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer(workDateText.getText().toString());
				sb.append(" ").append(endTimeText.getText().toString());
				DateTimePickerUtil dtUtil = new DateTimePickerUtil(WorkingRecordEditingActivity.this, sb.toString(), DateTimePickerUtil.DateTimePickerMode.TIME.getIndex());
				dtUtil.showWithListener(WorkingRecordEditingActivity.this, new DateTimePickerUtil.OnDateTimeSelectListener() {

					@Override
					public void onCancel() {

					}

					@Override
					public void onConfirm() {
						updateWorkHours();
					}
				}, endTimeText);
			}
		});
		// The hours field is an EditText, so the user can override the value computed from the
		// times. saveWorkingRecord sends whatever text it holds.
		reportTimeText = (EditText) findViewById(R.id.tv_report_time);

		descriptionInput = (EditText) findViewById(R.id.et_working_record_input_desc);

		descriptionInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// For example, a 12-character description shows 288 remaining.
				int leftCount = 300 - editable.length();
				counterTip.setText(String.format(counterTipFormat, leftCount));

			}
		});
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(this);

		// Without timer data, the date and both times are set to now. The loadCategories callback
		// then calls onConfirm, which turns equal times into "0.00" hours.
		LogTimerBean bean = getIntent().getParcelableExtra("timer_data");
		if (bean == null) {
			workDateText.setText(DateUtils2.getCurrentDate());
			startTimeText.setText(DateUtils2.getCurrentTime("HH:mm"));
			endTimeText.setText(DateUtils2.getCurrentTime("HH:mm"));
		} else {
			// Expects a start string shaped like "yyyy-MM-dd HH:mm:ss". Chars 0 to 9 give the
			// date, and 11 up to three before the end drop ":ss" to leave "HH:mm".
			workDateText.setText(bean.getTimer_start_date().substring(0, 10));
			startTimeText.setText(bean.getTimer_start_date().substring(11, bean.getTimer_start_date().length() - 3));
			Date temp = new Date();
			// The end is the start millis plus the timer duration, formatted as a full date-time
			// and trimmed to "HH:mm". For example, a 09:15 start with a 5,400,000 ms duration (90
			// minutes) gives "10:45". The timer name becomes the description.
			temp.setTime(bean.getTimer_start_date_long() + bean.getDuration());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String time = dateFormat.format(temp);
			endTimeText.setText(time.substring(11, time.length()));
			descriptionInput.setText(bean.getTimerName());
		}

		setupViews();
	}

	/**
	 * Takes two H:mm times. If start is before end, it returns the end as given. Otherwise (equal,
	 * or start after end) it returns start plus one hour and ignores the end: "09:30" gives
	 * "10:30". Minutes are not zero-padded, so "09:05" gives "10:5", and "23:30" gives "24:30".
	 * Returns "" when either value fails to parse.
	 */
	private String calculateEndTime(String start, String dueDate) {
		try {

			Date d1 = timeFormat.parse(start);
			Date d2 = timeFormat.parse(dueDate);

			System.out.println("******>>" + d1.getHours());

			if (d1.getTime() != d2.getTime()) {
				// 比较两个 Date类型的时间大小
				if (d1.getTime() < d2.getTime()) {
					return dueDate;
				}
			}
			int h = d1.getHours() + 1;
			int m = d1.getMinutes();
			System.out.println("h===" + h);
			return h + ":" + m;
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * scrollView is nulled in onDestroy, so the check keeps a late refresh callback from
	 * dereferencing null.
	 */
	private void completeRefresh() {
		if (scrollView != null) {
			scrollView.onRefreshComplete();
		}
	}

	/**
	 * Expects scheduleInfo to be set. The start and end times are the schedule's; the hours run from
	 * the schedule start to calculateEndTime's result on the start date.
	 */
	private void fillFromSchedule() {

		lawcaseNameText.setText(scheduleInfo.getSc_case_name());
		lawcaseNumberText.setText(scheduleInfo.getSc_case_id());
		customerNameText.setText(scheduleInfo.getSc_client_name());
		customerNumberText.setText(scheduleInfo.getSc_client_id());
		descriptionInput.setText(scheduleInfo.getSc_description());
		workDateText.setText(DateUtils2.extractDate(scheduleInfo.getSc_start_date()));
		startTimeText.setText(DateUtils2.extractTime(scheduleInfo.getSc_start_date()));
		endTimeText.setText(DateUtils2.extractTime(scheduleInfo.getSc_end_date()));
		String durationStartTime = DateUtils2.extractDate(scheduleInfo.getSc_start_date());
		// The end time text shows the schedule's own end, but the hours use calculateEndTime's
		// adjusted end. A 14:00–14:00 schedule therefore shows equal times while its hours run to
		// "15:0".
		String duration = DateUtils2.calculateDuration(durationStartTime + " " + DateUtils2.extractTime(scheduleInfo.getSc_start_date()), durationStartTime + " "
				+ calculateEndTime(DateUtils2.extractTime(scheduleInfo.getSc_start_date()), DateUtils2.extractTime(scheduleInfo.getSc_end_date())));
		reportTimeText.setText(duration);
		workTypeText.setText(scheduleInfo.getSc_work_typeName());

	}

	/**
	 * Requests "workLoggetDetail" for workingLogId and the user key, so userInfo must already be
	 * set, which onCreate does before calling this. On a "true" mgid the record is stored for save
	 * and delete, and its values overwrite the form.
	 */
	private void loadWorkingRecord() {
		TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> task = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, this,
				new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {

					@Override
					public TaskResult<ResponseWorkingRecord> doInBackground(
							RequestWorkingRecord params) {
						return WorkingRecordService.getInstance().retrieveDataByConditions(params, WorkingRecordEditingActivity.this);
					}

					@Override
					public void onPostExecute(TaskResult<ResponseWorkingRecord> data) {
						try {
							if (data != null && data.getBusinessObj() != null && "true".equals(data.getBusinessObj().getMgid())) {
								workingRecord = data.getBusinessObj().getRecord();

								lawcaseNameText.setText(workingRecord.getCa_case_name());

								lawcaseNumberText.setText(workingRecord.getWl_case_id());

								customerNameText.setText(workingRecord.getCl_client_name());
								customerNumberText.setText(workingRecord.getCl_client_id());

								String category = workingRecord.getWl_category();
								int position = 0;
								// Assumes genericInfoList was already filled by loadCategories
								// when this response arrives. If the category id is not found,
								// position ends equal to the list size and the spinner keeps its
								// selection.
								for (ResponseGenericInfo.GenericInfo genericInfo : genericInfoList) {
									if (genericInfo.getGc_id().equals(category)) {
										break;
									}
									position++;
								}
								// Position 1 means the belongs category, and saveWorkingRecord
								// stores a belongs project in the case name field. So the belongs
								// text is restored from the record's case name.
								if (position == 1) {
									belongsTypeText.setText(workingRecord.getCa_case_name());
								}
								// The lawyer row is only shown for an existing record, using the
								// record's employee name.
								lawyerNameContainer.setVisibility(View.VISIBLE);
								lawyerNameText.setText(workingRecord.getEmpName());
								customerNameInput.setText(workingRecord.getCl_client_name());
								// The bound check skips selection when the category was not found.
								// Setting the selection makes the spinner report it, and that
								// updates mode, selectedGenericInfo and the visible containers.
								if (position < genericInfoList.size()) {
									categorySpinner.setSelection(position, true);
								}
								workTypeText.setText(workingRecord.getWl_workType_name());
								workDateText.setText(workingRecord.getWl_start_date());
								startTimeText.setText(DateUtils2.formatTime(workingRecord.getStart_time()));
								endTimeText.setText(DateUtils2.formatTime(workingRecord.getEnd_time()));
								// Hours come back as stored and are not recomputed from the loaded
								// start and end times.
								reportTimeText.setText(workingRecord.getWl_own_hours());
								descriptionInput.setText(workingRecord.getWl_description());
							}
						} catch (Exception e) {
						}
					}
				});
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		requestWorkingRecord.setAttach_requestkey("workLoggetDetail");
		requestWorkingRecord.setUserID(userInfo.getUserKey());
		requestWorkingRecord.setWorklogID(workingLogId);

		task.setParams(requestWorkingRecord);

		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Builds the values to send in layers: the loaded record's values as defaults, then
	 * category-specific sources, then the form texts. It validates them in a fixed order, showing
	 * a toast and returning at the first failure, and only then starts the "workLogregister"
	 * request.
	 */
	private void saveWorkingRecord() {

		String lawcaseId = null;
		String lawcaseName = null;
		String customerNumber = null;
		String customerName = null;
		// This local shadows the field of the same name. It comes from the loaded record, so a
		// record started on this screen is sent without a worklogID.
		String workingLogId = null;
		String workType = null;
		// Guarantees the getters below can be called. For a new form their values are the starting
		// defaults that later branches replace.
		if (workingRecord == null) {
			workingRecord = new ResponseWorkingRecord.WorkingRecordInfo();
		}
		String workCategoryId = null;
		if (selectedGenericInfo != null) {
			workCategoryId = selectedGenericInfo.getGc_id();
		}
		lawcaseId = workingRecord.getWl_case_id();
		lawcaseName = workingRecord.getCa_case_name();
		customerName = workingRecord.getCl_client_name();
		customerNumber = workingRecord.getCl_client_id();
		workingLogId = workingRecord.getWorklogID();
		workType = workingRecord.getWl_work_type();
		String cprId = null;
		if (convertLogDetail != null) {
			cprId = convertLogDetail.getCprId();
		}
		// Later assignments win. For a case picked after opening a converted reply, the picked
		// case replaces the reply's case and client. A schedule chosen through request 1000 sets
		// fromSchedule, so only the schedule block applies, and it also supplies the work type.
		if (mode == 0) {
			if ((!fromSchedule) && fromConvertLog) {
				lawcaseId = convertLogDetail.getCprCaseId();
				lawcaseName = convertLogDetail.getCprCaseName();
				customerName = convertLogDetail.getCprClientName();
				customerNumber = convertLogDetail.getCprClientId();
			}
			if (lawcaseInfo != null && !fromSchedule) {
				lawcaseId = lawcaseInfo.getCa_case_id();
				lawcaseName = lawcaseInfo.getCa_case_name();
				customerName = lawcaseInfo.getCl_client_name();
				customerNumber = lawcaseInfo.getCl_client_id();
			}
			if (scheduleInfo != null && fromSchedule) {
				lawcaseId = scheduleInfo.getSc_case_id();
				lawcaseName = scheduleInfo.getSc_case_name();
				customerName = scheduleInfo.getSc_client_name();
				customerNumber = scheduleInfo.getSc_client_id();
				workType = scheduleInfo.getSc_work_type();
			}
		} else if (mode == 1) {
			if (belongsInfo != null) {
				lawcaseId = belongsInfo.getGc_id();
				lawcaseName = belongsInfo.getGc_name();
			}
			if (scheduleInfo != null && fromSchedule) {
				workType = scheduleInfo.getSc_work_type();
			}
			if (convertLogDetail != null && fromConvertLog) {
				lawcaseId = convertLogDetail.getCprCaseId();
				lawcaseName = convertLogDetail.getCprCaseName();
			}
		} else {
			customerName = customerNameInput.getText().toString();
		}
		String workingDate = workDateText.getText().toString();
		String workingStartTime = startTimeText.getText().toString();
		String workingEndTime = endTimeText.getText().toString();
		String workingTypeText = workTypeText.getText().toString();
		// An explicitly picked work type overrides both the schedule's type and the record's
		// stored type.
		if (logTypeInfo != null) {
			workType = logTypeInfo.getGc_id();
		}
		String reportTime = reportTimeText.getText().toString();
		String description = descriptionInput.getText().toString();
		String userInfoId = userInfo.getUserKey();
		// Because mode stays 0 until the spinner reports a selection, a save made before
		// categories arrive also requires a case name.
		if (mode == 0 && StringUtils.isEmpty(lawcaseName)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.working_record_add_select_law_case), Toast.LENGTH_SHORT).show();
			return;
		}
		if (mode != 0 && mode != 1 && StringUtils.isEmpty(customerName)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.customer_hint_customer_name), Toast.LENGTH_SHORT).show();
			return;
		}
		if (mode == 1 && StringUtils.isEmpty(lawcaseId)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.working_record_add_select_belongs_type), Toast.LENGTH_SHORT).show();
			return;
		}
		// Work type is checked through its display text, so a schedule or record that only filled
		// workTypeText passes even without logTypeInfo.
		if (StringUtils.isEmpty(workingTypeText)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.working_record_add_select_log_type), Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(workingDate)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_work_date_could_not_be_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		boolean flag = true;
		// Equal start and end times skip the order check. They pass here, but the resulting "0.00"
		// or "00.00" duration is rejected below.
		if (!TextUtils.isEmpty(workingStartTime) && !TextUtils.isEmpty(workingEndTime)) {
			if (!workingStartTime.equals(workingEndTime)) {
				flag = DateUtils2.isStartBeforeEnd(workingStartTime, workingEndTime);
			}
		}
		if (!flag) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_work_start_time_must_less_than_end_time), Toast.LENGTH_SHORT).show();
			return;
		}
		// flag is always true at this point, so any "0.00" or "00.00" duration is rejected.
		if (StringUtils.isEmpty(reportTime) || (((reportTime.equals("0.00") || reportTime.equals("00.00")) && flag) == true)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_work_duration_could_not_be_empty_plz_choose_work_time), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (StringUtils.isEmpty(description)) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.working_record_detail_description_hint), Toast.LENGTH_SHORT).show();
			return;
		}

		// Shown before the request and dismissed first thing in the callback. On success, a second
		// dialog covers loadRecordList and is dismissed in its callback.
		DialogUtil.getInstance().showProgressDialog(WorkingRecordEditingActivity.this, null);

		TaskRequest<RequestWorkingRecord, ResponseObject> task = new TaskRequest<RequestWorkingRecord, ResponseObject>(0, this,
				new TaskCallback<RequestWorkingRecord, ResponseObject>() {

					@Override
					public TaskResult<ResponseObject> doInBackground(RequestWorkingRecord params) {
						return WorkingRecordService.getInstance().saveOrUpdateWorkingRecord(params, WorkingRecordEditingActivity.this);
					}

					@Override
					public void onPostExecute(TaskResult<ResponseObject> data) {
						try {
							DialogUtil.getInstance().dismissProgressDialog();
							if (data != null && data.getBusinessObj() != null && "true".equals(data.getBusinessObj().getMgid())) {
								// Callers that passed "from_schedule" get RESULT_OK once the save
								// succeeds, whichever branch follows.
								if (getIntent().getBooleanExtra("from_schedule", false) == true) {
									setResult(RESULT_OK);
								}
								Bundle args = new Bundle();
								args.putBoolean("is_convert", isConvert);
								if (isConvert) {
									Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
									args.putString("represent_date", scheduleInfo.getSc_start_date());
									finish();
								} else {
									// Only a newly created record needs this, since an edit
									// already has its id. The id lets loadRecordList open the
									// detail screen when addAction is not "create".
									if (WorkingRecordEditingActivity.this.workingLogId == null) {
										WorkingRecordEditingActivity.this.workingLogId = data.getBusinessObj().getReturnId();
									}
									DialogUtil.getInstance().showProgressDialog(WorkingRecordEditingActivity.this, null);
									
										loadRecordList();
								}
							} else {
								Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
		// Each value is set only when non-empty, and the schedule id whenever a schedule is
		// attached. The same request key serves both creating and updating, depending on whether a
		// worklogID is included.
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		requestWorkingRecord.setAttach_requestkey("workLogregister");

		if (!StringUtils.isEmpty(customerNumber)) {
			requestWorkingRecord.setCl_client_id(customerNumber);
		}
		if (!StringUtils.isEmpty(customerName)) {
			requestWorkingRecord.setCl_client_name(customerName);
		}
		if (!StringUtils.isEmpty(workingLogId)) {
			requestWorkingRecord.setWorklogID(workingLogId);
		}
		if (!StringUtils.isEmpty(lawcaseId)) {
			requestWorkingRecord.setWl_case_id(lawcaseId);
		}
		if (!StringUtils.isEmpty(lawcaseName)) {
			requestWorkingRecord.setCa_case_name(lawcaseName);
		}
		if (!StringUtils.isEmpty(workingDate)) {
			requestWorkingRecord.setWl_start_date(workingDate);
		}
		if (!StringUtils.isEmpty(workingStartTime)) {
			requestWorkingRecord.setStart_time(workingStartTime);
		}
		if (!StringUtils.isEmpty(workingEndTime)) {
			requestWorkingRecord.setEnd_time(workingEndTime);
		}
		if (!StringUtils.isEmpty(workType)) {
			requestWorkingRecord.setWl_work_type(workType);
		}
		if (!StringUtils.isEmpty(reportTime)) {
			requestWorkingRecord.setWl_own_hours(reportTime);
		}
		if (!StringUtils.isEmpty(description)) {
			requestWorkingRecord.setWl_description(description);
		}
		if (!StringUtils.isEmpty(userInfoId)) {
			requestWorkingRecord.setWl_empl_id(userInfoId);
		}
		if (!StringUtils.isEmpty(workCategoryId)) {
			requestWorkingRecord.setWl_category(workCategoryId);
		}
		if (scheduleInfo != null) {
			requestWorkingRecord.setWl_schedule_id(scheduleInfo.getSc_schedule_id());
		}
		if (!StringUtils.isEmpty(cprId)) {
			requestWorkingRecord.setWl_Cpr_Id(cprId);
		}
		task.setParams(requestWorkingRecord);

		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Fetches page 1 of the user's logs with previewType "create" after a save. If the response is
	 * not "true" or reports a current count of "0", it only dismisses the progress dialog, and the
	 * form stays open.
	 */
	private void loadRecordList() {
		TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> task = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, this,
				new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {

					@Override
					public TaskResult<ResponseWorkingRecord> doInBackground(RequestWorkingRecord params) {
						return WorkingRecordService.getInstance().retrieveDataByConditions(params, WorkingRecordEditingActivity.this);
					}

					@Override
					public void onPostExecute(TaskResult<ResponseWorkingRecord> data) {
						try {
							//关闭进度对话框。
							
							DialogUtil.getInstance().dismissProgressDialog();
							if (data != null && data.getBusinessObj() != null && !"0".equals(data.getBusinessObj().getCurrentCount()) && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {

								// Since && binds tighter than ||, this reads as (workingState is
								// "working_state") or fromConvertLog. Either one routes through
								// the confirm dialog instead of navigating at once.
								if(StringUtils.isEmpty(workingState) == false && workingState.equals("working_state") || fromConvertLog == true)
								{
									final ResponseWorkingRecord response = data.getBusinessObj();
									DialogUtil.getInstance().showConfirmDialog(WorkingRecordEditingActivity.this, getResources().getString(R.string.unload_successful_are_you_wanna_to_check_log_detail), getResources().getString(R.string.customer_upload_query), getResources().getString(R.string.button_back), new DialogUtil.DialogCallback() {
										@Override
										public void onConfirm() {
											Bundle bundle = new Bundle();
											// For a new record, the first entry of the reloaded
											// page is taken as the one just saved. Otherwise the
											// converted-reply flow also takes the first entry, and
											// an edit uses workingLogId.
											if (StringUtils.isEmpty(addAction) == false && addAction.equals("create")) {
												bundle.putString("working_log_id", response.getRecord_list().get(0).getWl_log_id());
											} else {
												if (fromConvertLog == true)
													bundle.putString("working_log_id", response.getRecord_list().get(0).getWl_log_id());
												else
													bundle.putString("working_log_id", workingLogId);
											}
											// The activity finishes before starting the detail
											// screen with clear-top, so the form is not left on
											// the back stack. Cancelling the dialog just finishes.
											finish();
											CommonUtils.startActivityClearTopWithExtras(WorkingRecordEditingActivity.this,WorkingRecordDetailActivity.class,bundle);
											
										}
										
										@Override
										public <T> void onResult(T object) {
										}
										
										@Override
										public void onCancel() {
											finish();
										}
									}, false, true);
								}
								else {
									final ResponseWorkingRecord response = data.getBusinessObj();
									Bundle bundle = new Bundle();

									if (StringUtils.isEmpty(addAction) == false && addAction.equals("create")) {
										bundle.putString("working_log_id", response.getRecord_list().get(0).getWl_log_id());
									} else {
										bundle.putString("working_log_id", workingLogId);
									}

									// Only timer-started forms return RESULT_OK here. The caller
									// receives it as this activity finishes.
									if (getIntent().getParcelableExtra("timer_data") != null) {
										WorkingRecordEditingActivity.this.setResult(RESULT_OK);
									}

									finish();

									CommonUtils.startActivityClearTopWithExtras(WorkingRecordEditingActivity.this,WorkingRecordDetailActivity.class,bundle);
									
									Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
						}
					}
				});
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		requestWorkingRecord.setAttach_currentpage(1 + "");
		requestWorkingRecord.setUserID(userInfo.getUserKey());
		requestWorkingRecord.setAttach_requestkey("workLoggetList");
		requestWorkingRecord.setPreviewType("create");

		task.setParams(requestWorkingRecord);

		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Both times are parsed as "HH:mm" on the same day, and the millisecond difference is divided
	 * by 3,600,000. The pattern forces at least two integer digits and two decimals: 09:00–10:30
	 * gives "01.50", and 10:00–09:00 gives "-01.00". An empty or unparsable field counts as 0 ms,
	 * and equal times give "00.00", which saveWorkingRecord rejects.
	 */
	private void updateWorkHours() {
		NumberFormat numberFormat = (NumberFormat) new DecimalFormat("###,#00.00");
		SimpleDateFormat sd = new SimpleDateFormat("HH:mm");

		long start = 0;
		long end = 0;
		try {
			if (!TextUtils.isEmpty(startTimeText.getText())) {
				start = sd.parse(startTimeText.getText().toString()).getTime();

			}
		} catch (Exception e) {
		}
		try {
			if (!TextUtils.isEmpty(endTimeText.getText())) {
				end = sd.parse(endTimeText.getText().toString()).getTime();
			}
		} catch (Exception e) {
		}
		String hours = numberFormat.format((float) (end - start) / (1000 * 60 * 60));
		reportTimeText.setText(hours);
	}

	/**
	 * Handles the confirm button and the action bar's back, delete and time items. Delete goes
	 * through a confirmation dialog to deleteRecord. Time opens schedule management with
	 * "is_jump_from_log" under request 1000.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.delete:
			DialogUtil.getInstance().showDeleteDialog(WorkingRecordEditingActivity.this, null, null, null, dialogCallback);
			break;
		case R.id.btn_sure:
			saveWorkingRecord();
			break;
		case R.id.time: {
			Bundle args = new Bundle();
			args.putBoolean("is_jump_from_log", true);
			CommonUtils.startActivityForResultWithBundle(this, ScheduleManagementActivity.class, 1000, args);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * resizeUtil is created before super.onCreate and the layout, because bindViews calls
	 * setupViews, which needs it. The categories request starts right after the login user is
	 * read, so its callback can run before or after the prefill steps below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working_record_editing);
		bindViews();
		userInfo = LoginCacheHelper.getLoginUser(this);
		loadCategories();
		ActionBarUtils_New au = new ActionBarUtils_New();
		au.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		Bundle args = getIntent().getExtras();
		titleText = getResources().getString(R.string.working_record_add_title);
		// With no extras, args is null and the first call throws. The catch leaves addAction at ""
		// and the two other values null, and execution falls to the else branch that shows the
		// time button.
		try {
			addAction = args.getString("add");
			workingState = args.getString("working_state");
			fromListFlag = getIntent().getExtras().getString("FromSydeTraReplyListNew");
		} catch (Exception e) {
		}
		if (StringUtils.isEmpty(fromListFlag) == false && fromListFlag.equals("true")) {
			fillFromLawcase();
		}
		if (args != null) {
			isConvert = args.getBoolean("is_convert");
			// Three starts: "create" shows the schedule-import button; a conversion loads
			// "converting_schedule_info" and prefills from it; otherwise a non-empty
			// "working_log_id" switches to edit mode with delete visible and loads the record.
			if (StringUtils.isEmpty(addAction) == false && addAction.equals("create")) {
				au.showView(R.id.time);
			} else {
				if (isConvert) {
					// fillFromSchedule reads scheduleInfo, so it must be assigned first.
					// fromSchedule is set afterwards, and only the save reads it.
					scheduleInfo = (ScheduleInfo) args.getSerializable("converting_schedule_info");
					fillFromSchedule();
					fromSchedule = true;
				} else {
					workingLogId = args.getString("working_log_id");
					if (StringUtils.isEmpty(workingLogId) == false) {
						titleText = getResources().getString(R.string.working_record_editing_title);
						au.showView(R.id.delete);
						loadWorkingRecord();
					}
				}
			}
		} else {
			au.showView(R.id.time);
		}
		// Runs again after the branch above, so the passed case's texts replace any that
		// fillFromSchedule wrote.
		if (StringUtils.isEmpty(fromListFlag) == false && fromListFlag.equals("true")) {
			fillFromLawcase();
		}
		// Applied last, so the converted reply's values overwrite earlier prefills, and the title
		// switches to the editing title.
		if (getIntent().getBooleanExtra("FromSydeTraReplyList", false)) {
			fromConvertLog = true;
			fillFromConvertLog();
			titleText = getResources().getString(R.string.working_record_editing_title);

		}
		au.setTitle(titleText);

	}

	/**
	 * Calls getExtras() without a null check. Both callers in onCreate run only when fromListFlag
	 * is "true", and that value itself came from the extras. A null "caseId" leaves the form
	 * untouched.
	 */
	public void fillFromLawcase() {

		lawcaseInfo = (ResponseLawcase.LawcaseInfo) getIntent().getExtras().getSerializable("caseId");

		if (lawcaseInfo != null) {
			lawcaseNameText.setText(lawcaseInfo.getCa_case_name());
			lawcaseNumberText.setText(lawcaseInfo.getCa_case_id());
			customerNameText.setText(lawcaseInfo.getCl_client_name());
			customerNumberText.setText(lawcaseInfo.getCl_client_id());
		}
	}

	/**
	 * After super.onDestroy, recycles the drawing caches of the form's views and containers and
	 * empties the category list. An exception stops the remaining recycles, but the fields are
	 * still nulled. Task callbacks that arrive afterwards hit those nulls, and their catch-all
	 * blocks absorb the errors.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (null != counterTip) {
				if (null != counterTip.getDrawingCache()) {
					counterTip.getDrawingCache().recycle();
				}
			}
			if (null != businessContainer) {
				if (null != businessContainer.getDrawingCache()) {
					businessContainer.getDrawingCache().recycle();
				}
			}
			if (null != customerNameContainer) {
				if (null != customerNameContainer.getDrawingCache()) {
					customerNameContainer.getDrawingCache().recycle();
				}
			}
			if (null != belongsContainer) {
				if (null != belongsContainer.getDrawingCache()) {
					belongsContainer.getDrawingCache().recycle();
				}
			}
			if (null != lawyerNameContainer) {
				if (null != lawyerNameContainer.getDrawingCache()) {
					lawyerNameContainer.getDrawingCache().recycle();
				}
			}
			if (null != categorySpinner) {
				if (null != categorySpinner.getDrawingCache()) {
					categorySpinner.getDrawingCache().recycle();
				}
			}
			if (null != lawcaseNameText) {
				if (null != lawcaseNameText.getDrawingCache()) {
					lawcaseNameText.getDrawingCache().recycle();
				}
			}
			if (null != lawyerNameText) {
				if (null != lawyerNameText.getDrawingCache()) {
					lawyerNameText.getDrawingCache().recycle();
				}
			}
			if (null != belongsTypeText) {
				if (null != belongsTypeText.getDrawingCache()) {
					belongsTypeText.getDrawingCache().recycle();
				}
			}
			if (null != lawcaseNumberText) {
				if (null != lawcaseNumberText.getDrawingCache()) {
					lawcaseNumberText.getDrawingCache().recycle();
				}
			}
			if (null != customerNameText) {
				if (null != customerNameText.getDrawingCache()) {
					customerNameText.getDrawingCache().recycle();
				}
			}
			if (null != customerNumberText) {
				if (null != customerNumberText.getDrawingCache()) {
					customerNumberText.getDrawingCache().recycle();
				}
			}
			if (null != workTypeText) {
				if (null != workTypeText.getDrawingCache()) {
					workTypeText.getDrawingCache().recycle();
				}
			}
			if (null != workDateText) {
				if (null != workDateText.getDrawingCache()) {
					workDateText.getDrawingCache().recycle();
				}
			}
			if (null != customerNameInput) {
				if (null != customerNameInput.getDrawingCache()) {
					customerNameInput.getDrawingCache().recycle();
				}
			}
			if (null != startTimeText) {
				if (null != startTimeText.getDrawingCache()) {
					startTimeText.getDrawingCache().recycle();
				}
			}
			if (null != endTimeText) {
				if (null != endTimeText.getDrawingCache()) {
					endTimeText.getDrawingCache().recycle();
				}
			}
			if (null != reportTimeText) {
				if (null != reportTimeText.getDrawingCache()) {
					reportTimeText.getDrawingCache().recycle();
				}
			}
			if (null != descriptionInput) {
				if (null != descriptionInput.getDrawingCache()) {
					descriptionInput.getDrawingCache().recycle();
				}
			}
			if (null != confirmButton) {
				if (null != confirmButton.getDrawingCache()) {
					confirmButton.getDrawingCache().recycle();
				}
			}
			if (null != genericInfoList) {
				genericInfoList.clear();
			}
		} catch (Exception ex) {
		}
		userInfo = null;
		workingLogId = null;
		workingRecord = null;
		lawcaseInfo = null;
		counterTip = null;
		counterTipFormat = null;
		titleText = null;

		businessContainer = null;
		customerNameContainer = null;
		belongsContainer = null;
		lawyerNameContainer = null;

		categorySpinner = null;
		lawcaseNameText = null;
		lawyerNameText = null;
		belongsTypeText = null;
		lawcaseNumberText = null;
		customerNameText = null;
		customerNumberText = null;
		workTypeText = null;
		workDateText = null;
		customerNameInput = null;
		startTimeText = null;
		endTimeText = null;
		reportTimeText = null;
		descriptionInput = null;
		confirmButton = null;
		logTypeInfo = null;
		belongsInfo = null;
		selectedGenericInfo = null;
		genericInfoList = null;

		scheduleInfo = null;
		convertLogDetail = null;

		fromListFlag = null;
		dialogCallback = null;
		scrollView = null;
		resizeUtil = null;
		System.gc();
	}

	/**
	 * This listener recomputes hours through DateUtils2 instead of DecimalFormat. With both times
	 * set and start not before end, equal times give "0.00" and a reversed pair blanks the field.
	 * Otherwise the duration is measured on the work date. Empty times leave the field alone.
	 */
	@Override
	public void onConfirm() {
		String start = startTimeText.getText().toString();
		String end = endTimeText.getText().toString();

		if (StringUtils.isEmpty(start) == false && StringUtils.isEmpty(end) == false) {
			if (!DateUtils2.isStartBeforeEnd(start, end)) {
				if (startTimeText.getText().toString().equals(endTimeText.getText().toString())) {
					reportTimeText.setText("0.00");
				} else {
					reportTimeText.setText("");
				}
			} else {
				String date = workDateText.getText().toString();
				String duration = DateUtils2.calculateDuration(date + " " + start, date + " " + end);
				reportTimeText.setText(duration);
			}
		}

	}

	@Override
	public void onCancel() {

	}

	/**
	 * Results apply only when RESULT_OK. Each request code matches one launcher in bindViews or
	 * onClick, and each case overwrites the texts and state fields that saveWorkingRecord reads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101: {
				// 获取选择的法律事务
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					lawcaseInfo = (ResponseLawcase.LawcaseInfo) bundle.getSerializable("selected_lawcase");
					lawcaseNameText.setText(lawcaseInfo.getCa_case_name());
					lawcaseNumberText.setText(lawcaseInfo.getCa_case_id());
					customerNameText.setText(lawcaseInfo.getCl_client_name());
					customerNumberText.setText(lawcaseInfo.getCl_client_id());
					// A case picked after a schedule must win in category 0, and clearing
					// fromSchedule lets lawcaseInfo be used there.
					fromSchedule = false;
				}
				break;
			}
			case 102: {
				Bundle args = data.getExtras();
				if (args != null) {
					logTypeInfo = (ResponseGenericInfo.GenericInfo) args.getSerializable("selected_schedule_type");
					workTypeText.setText(logTypeInfo.getGc_name());
				}
				break;
			}
			case 103: {
				Bundle args = data.getExtras();
				if (args != null) {
					// The belongs picker returns its choice under the same
					// "selected_schedule_type" key as the work type picker.
					belongsInfo = (ResponseGenericInfo.GenericInfo) args.getSerializable("selected_schedule_type");
					belongsTypeText.setText(belongsInfo.getGc_name());
				}
				break;
			}
			case 1000: {
				// 从日程管理选择日程后填入工作日志
				Bundle args = data.getExtras();
				if (args != null) {
					scheduleInfo = (ScheduleInfo) args.getSerializable("schedule_info");
					lawcaseNameText.setText(scheduleInfo.getSc_case_name());
					lawcaseNumberText.setText(scheduleInfo.getSc_case_id());
					customerNameText.setText(scheduleInfo.getSc_client_name());
					customerNumberText.setText(scheduleInfo.getSc_client_id());
					descriptionInput.setText(scheduleInfo.getSc_description());
					String date = DateUtils2.extractDate(scheduleInfo.getSc_start_date());
					workDateText.setText(date);
					startTimeText.setText(DateUtils2.extractTime(scheduleInfo.getSc_start_date()));
					workTypeText.setText(scheduleInfo.getSc_work_typeName());

					// Unlike fillFromSchedule, this shows the adjusted end. A schedule running
					// 09:30 to 09:30 shows "10:30" here, and the hours are computed to that end.
					endTimeText.setText(calculateEndTime(DateUtils2.extractTime(scheduleInfo.getSc_start_date()), DateUtils2.extractTime(scheduleInfo.getSc_end_date())));
					String duration = DateUtils2.calculateDuration(date + " " + DateUtils2.extractTime(scheduleInfo.getSc_start_date()), date + " "
							+ calculateEndTime(DateUtils2.extractTime(scheduleInfo.getSc_start_date()), DateUtils2.extractTime(scheduleInfo.getSc_end_date())));
					reportTimeText.setText(duration);
				}
				// Set even when the result has no extras, so schedule precedence in the save can
				// apply while scheduleInfo still holds an earlier value or is null.
				fromSchedule = true;

				break;
			}
			default: {
				break;
			}
			}
		}
	}

	/**
	 * Marks the current schedule as converted with "updatescheduleconvert", using its schedule id
	 * and the user key. With no schedule it only shows a partial-success toast. On success it
	 * finishes for the "FromSydeTraReplyList" flow, and otherwise opens WorkingRecordActivityNew
	 * with clear-top and is_convert.
	 */
	public void convertSchedule() {
		if (scheduleInfo == null) {
			Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_saved_successful_but_change_schedule_status_failed), Toast.LENGTH_SHORT).show();
			return;
		}

		TaskRequest<RequestSchedule, ResponseObject> task = new TaskRequest<RequestSchedule, ResponseObject>(0, this,
				new TaskCallback<RequestSchedule, ResponseObject>() {

					@Override
					public TaskResult<ResponseObject> doInBackground(RequestSchedule params) {
						return WorkingRecordService.getInstance().updateScheduleStatus(params, WorkingRecordEditingActivity.this);
					}

					@Override
					public void onPostExecute(TaskResult<ResponseObject> data) {
						try {
							if (data != null && data.getBusinessObj() != null && "true".equals(data.getBusinessObj().getMgid())) {

								Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();

								Bundle args = new Bundle();
								args.putBoolean("is_convert", isConvert);
								if (WorkingRecordEditingActivity.this.getIntent().getBooleanExtra("FromSydeTraReplyList", false) == true) {
									finish();
								} else {
									CommonUtils.startActivityClearTopWithBundle(WorkingRecordEditingActivity.this, WorkingRecordActivityNew.class, args);

								}
							} else {
								Toast.makeText(WorkingRecordEditingActivity.this, getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
		RequestSchedule requestSchedule = new RequestSchedule();
		requestSchedule.setAttach_requestkey("updatescheduleconvert");
		requestSchedule.setSc_schedule_id(scheduleInfo.getSc_schedule_id());
		requestSchedule.setUserID(userInfo.getUserKey());
		task.setParams(requestSchedule);

		TaskExecutor.getInstance().execute(task);

	}

	/**
	 * Reads genericInfoList directly rather than holding a copy, and is attached only after that
	 * list is known to be non-empty. Item ids are all 0. Rows are TextViews built in code, so
	 * recycled views are assumed to be ones this adapter created.
	 */
	class GenericInfoSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

		@Override
		public int getCount(
								) {
			return genericInfoList.size();
		}

		@Override
		public Object getItem(
								int position) {
			return genericInfoList.get(position);
		}

		@Override
		public long getItemId(
							int position) {
			return 0;
		}

		@Override
		public View getView(
							int position,
							View convertView,
							ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextView(WorkingRecordEditingActivity.this);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
				((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
				convertView.setBackground(new ButtonDrawableFactory(WorkingRecordEditingActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize((TextView)convertView);
			}
			((TextView) convertView).setText(genericInfoList.get(position).getGc_name());
			return convertView;
		}

		@Override
		public View getDropDownView(
									int position,
									View convertView,
									ViewGroup parent) {
			// The drop-down row differs from the closed spinner view only by divider-gap padding
			// on all sides, giving the open list more spacing.
			if (convertView == null) {
				convertView = new TextView(WorkingRecordEditingActivity.this);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
				((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
				convertView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
				convertView.setBackground(new ButtonDrawableFactory(WorkingRecordEditingActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize((TextView)convertView);
			}
			((TextView) convertView).setText(genericInfoList.get(position).getGc_name());
			return convertView;
		}
	}

	/**
	 * Requests the "WLGZ" code group from the general code URL. On a "true" mgid with a non-empty
	 * list, it installs the adapter and the listener that ties position to mode. After the adapter
	 * is set, the spinner reports its initial selection, so mode and selectedGenericInfo start at
	 * position 0.
	 */
	public void loadCategories() {
		TaskRequest<RequestUser, ResponseGenericInfo> task = new TaskRequest<RequestUser, ResponseGenericInfo>(0, WorkingRecordEditingActivity.this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public TaskResult<ResponseGenericInfo> doInBackground(RequestUser params) {
						return GenericInfoService.getInstance().retrieveGenericInfos(params, WorkingRecordEditingActivity.this);
					}

					@Override
					public void onPostExecute(TaskResult<ResponseGenericInfo> data) {
						try {
							if (data != null && data.getBusinessObj() != null) {
								if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
									genericInfoList = data.getBusinessObj().getRecord_list();
									if (genericInfoList != null && genericInfoList.size() > 0) {
										categorySpinner.setAdapter(new GenericInfoSpinnerAdapter());
										categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

											@Override
											public void onItemSelected(
																		AdapterView<?> parent,
																		View view,
																		int position,
																		long id) {
												// Case 0 shows the case group, case 1 the belongs
												// group, and every other position the typed customer
												// name. Category order from the server therefore
												// decides which fields apply.
												switch (position) {
												case 0:
													businessContainer.setVisibility(View.VISIBLE);
													belongsContainer.setVisibility(View.GONE);
													customerNameContainer.setVisibility(View.GONE);
													break;
												case 1:
													belongsContainer.setVisibility(View.VISIBLE);
													businessContainer.setVisibility(View.GONE);
													// 隐藏客户信息
													customerNameContainer.setVisibility(View.GONE);
													break;
												default:
													customerNameContainer.setVisibility(View.VISIBLE);
													belongsContainer.setVisibility(View.GONE);
													businessContainer.setVisibility(View.GONE);
													break;
												}
												// mode is the raw position, so saveWorkingRecord's
												// validation follows the list order: the first
												// category needs a case, the second a belongs
												// project, and any later one a customer name.
												selectedGenericInfo = genericInfoList.get(position);
												mode = position;
											}

											@Override
											public void onNothingSelected(
																			AdapterView<?> parent) {
												
												
											}
										});
									}
								}
							}
							// Runs whether or not the download succeeded, so the hours field is
							// settled from the start and end times once the screen has its initial
							// values.
							onConfirm();
						} catch (Exception e) {
						}
					}
				});
		RequestUser requestUser = new RequestUser();
		requestUser.setAttach_requestkey("generalcode");
		requestUser.setAttach_url(ApiClient.getGeneralCodeUrl());
		requestUser.setGc_code_group("WLGZ");
		task.setParams(requestUser);
		TaskExecutor.getInstance().execute(task);

	}

}
