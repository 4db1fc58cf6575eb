/*
 * Builds a form screen for a court session reminder and saves it through
 * CourtRemindService.editCourtRemindResult. On creation it lays out and styles the views, then
 * loadCourtDetail fetches a record using two intent extras and fills the case fields and
 * courtDetail. The user can pick another case (request 101) or an advance value (request 102), and
 * the results come back through onActivityResult. submitCourtRemind checks the inputs, builds a
 * RequestCourtAddEditInfo and runs saveTask. On success it opens ActionCourtInformationActivity
 * with clear-top and finishes; sourceKey decides whether selectedCase or courtDetail supplies the
 * case id.
 */
package com.norderix.elinklaw.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.court.CourtRemindService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtAddEditInfo;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * Class: 新建法庭信息定时提醒
 * <p>
 * 
 */
public class ActivityCourtRemindCreate extends MainBaseActivity implements
		View.OnClickListener {
	private EditText stageNameEdit;
	private TextView startDateView;
	private TextView endDateView;
	private TextView startTimeView;
	private TextView endTimeView;
	private EditText acceptCourtView;
	private EditText courtRoomView;
	private EditText judgeNameView;
	private TextView remindAdvanceView;
	private TextView scriptHintView;
	private EditText noteEdit;
	private TextView caseNameView;
	private TextView caseCategoryView;
	private TextView caseCustomerView;
	private TextView caseManagerView;
	private TextView caseRegisterTimeView;
	/**
	 * Created lazily on the first submit. Only its cac_id is read: it is copied into the outgoing
	 * request when non-empty and passed as remind_date when convertMode is true.
	 */
	private RequestCourtAddEditInfo courtRequest;
	private PullToRefreshScrollView refreshScrollView;
	private CommonThemeColorBtn sureButton;
	/**
	 * Case returned by the case-selection screen. Its id is used only when sourceKey equals
	 * court_info_remind.
	 */
	private ResponseLawcase.LawcaseInfo selectedCase;
	/**
	 * Passed on as is_convert after a successful save; when true, remind_date is added to the
	 * bundle as well.
	 */
	private boolean convertMode=false;
	private TaskRequest<RequestCourtAddEditInfo, ResponseObject> saveTask;
	/**
	 * Set from the selection result under the key court_info_remind. submitCourtRemind compares it
	 * to that same literal to choose the source of the case id.
	 */
	private String sourceKey;
	/**
	 * Filled by loadCourtDetail on a successful response and used as the fallback case-id source.
	 * If the load fails it keeps the instance created here; if the response record is null it
	 * becomes null, and submitCourtRemind checks for that.
	 */
	private ResponseCourtDetailList.ResponseCourtDetail courtDetail=new ResponseCourtDetailList.ResponseCourtDetail();

	/**
	 * Must exist before initViews, because applyLayoutStyles uses it. It is cleared at the end of
	 * that method, so it is usable only during view setup.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled pick leaves every field unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle;
			switch (requestCode) {
			// The advance picker returns its text under datekey. The text is shown as-is and
			// parsed into a number only on submit.
			case 102:
				bundle = data.getExtras();
				if(bundle!=null){
					String datekey=bundle.getString("datekey");
					remindAdvanceView.setText(datekey);
				}
				
				break;
			case 101:
				bundle = data.getExtras();
				if(bundle!=null){
					selectedCase = (ResponseLawcase.LawcaseInfo) bundle.getSerializable("selected_lawcase");
					// Recording the source key here makes the next submit take the case id from
					// selectedCase instead of courtDetail.
					sourceKey=bundle.getString("court_info_remind");
					caseNameView.setText(selectedCase
							.getCa_case_name());
					caseCategoryView.setText(selectedCase
							.getCa_category());
					caseCustomerView.setText(selectedCase
							.getCl_client_name());
					caseManagerView.setText(selectedCase
							.getCa_manager_name());
					caseRegisterTimeView
					.setText(selectedCase
							.getCa_case_date());
				}
				
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		int viewId = v.getId();
		switch (viewId) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.tv_change_case:
			bundle=new Bundle();
			bundle.putString("create_court", "create_court_remind_page");
			CommonUtils.startActivityForResultWithBundle(this,
					ActivityLawcaseSelectList.class, 101, bundle);
			break;
		case R.id.tv_courtStartDate:
			// Each picker opens seeded with the view's current text and writes the chosen value
			// back into that same view. DATE mode is used for the date views and TIME mode for the
			// time views.
			new DateTimePickerUtil(this, startDateView.getText().toString(),
					DateTimePickerUtil.DateTimePickerMode.DATE.getIndex())
					.showInTextViewAlt(this, startDateView);
			break;
		case R.id.tv_courtEndDate:
			new DateTimePickerUtil(this, endDateView.getText().toString(),
					DateTimePickerUtil.DateTimePickerMode.DATE.getIndex())
					.showInTextViewAlt(this, endDateView);
			break;
		case R.id.tv_courtStartTime:
			new DateTimePickerUtil(this, startTimeView.getText().toString(),
					DateTimePickerUtil.DateTimePickerMode.TIME.getIndex())
					.showInTextViewAlt(this, startTimeView);
			break;
		case R.id.tv_courtEndTime:
			new DateTimePickerUtil(this, endTimeView.getText().toString(),
					DateTimePickerUtil.DateTimePickerMode.TIME.getIndex())
					.showInTextViewAlt(this, endTimeView);
			break;
		case R.id.tv_remind_advance:
			
			Bundle remindBundle = new Bundle();
			// The current advance text is sent out under the same datekey key that the request-102
			// result is read from.
			remindBundle.putString("datekey", remindAdvanceView.getText().toString());
			CommonUtils.startActivityForResultWithBundle(this,
					ActivityCourtRemindAdvance.class, 102,remindBundle);
			break;
		case R.id.btn_court_sure:
			submitCourtRemind();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_court_to_remind);
		// Order matters here: setContentView must come before findViewById in initViews, and
		// resizeUtil must exist before applyLayoutStyles runs. loadCourtDetail comes after the
		// views are bound so its callback can fill them.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		initViews();
		loadCourtDetail();
		
		ActionBarUtils_New ab = new ActionBarUtils_New();
		ab.setupSimpleActionBar(this, this);
		ab.setTitle(getResources().getString(R.string.create_the_court_information_remind));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees each view's drawing cache if one exists. Any exception is swallowed so that the
		// field clearing below still runs.
		try {
			if (stageNameEdit != null&&stageNameEdit.getDrawingCache()!=null) {
				stageNameEdit.getDrawingCache().recycle();
			}
			if (startDateView != null&&startDateView.getDrawingCache()!=null) {
				startDateView.getDrawingCache().recycle();
			}
			if (endDateView != null&&endDateView.getDrawingCache()!=null) {
				endDateView.getDrawingCache().recycle();
			}
			if (startTimeView != null&&startTimeView.getDrawingCache()!=null) {
				startTimeView.getDrawingCache().recycle();
			}
			if (endTimeView != null&&endTimeView.getDrawingCache()!=null) {
				endTimeView.getDrawingCache().recycle();
			}
			if (acceptCourtView != null&&acceptCourtView.getDrawingCache()!=null) {
				acceptCourtView.getDrawingCache().recycle();
			}
			if (courtRoomView != null&&courtRoomView.getDrawingCache()!=null) {
				courtRoomView.getDrawingCache().recycle();
			}
			if (judgeNameView != null&&judgeNameView.getDrawingCache()!=null) {
				judgeNameView.getDrawingCache().recycle();
			}
			if (remindAdvanceView != null&&remindAdvanceView.getDrawingCache()!=null) {
				remindAdvanceView.getDrawingCache().recycle();
			}
			if (scriptHintView != null&&scriptHintView.getDrawingCache()!=null) {
				scriptHintView.getDrawingCache().recycle();
			}
			if (noteEdit != null&&noteEdit.getDrawingCache()!=null) {
				noteEdit.getDrawingCache().recycle();
			}
			if (caseNameView != null&&caseNameView.getDrawingCache()!=null) {
				caseNameView.getDrawingCache().recycle();
			}
			if (caseCategoryView != null&&caseCategoryView.getDrawingCache()!=null) {
				caseCategoryView.getDrawingCache().recycle();
			}
			if (caseCustomerView != null&&caseCustomerView.getDrawingCache()!=null) {
				caseCustomerView.getDrawingCache().recycle();
			}
			if (caseManagerView != null&&caseManagerView.getDrawingCache()!=null) {
				caseManagerView.getDrawingCache().recycle();
			}
			if (caseRegisterTimeView != null&&caseRegisterTimeView.getDrawingCache()!=null) {
				caseRegisterTimeView.getDrawingCache().recycle();
			}
			if (sureButton != null&&sureButton.getDrawingCache()!=null) {
				sureButton.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}
		stageNameEdit = null;
		startDateView = null;
		endDateView = null;
		startTimeView = null;
		endTimeView = null;
		acceptCourtView = null;
		courtRoomView = null;
		judgeNameView = null;
		remindAdvanceView = null;
		scriptHintView = null;
		noteEdit = null;
		caseNameView = null;
		caseCategoryView = null;
		caseCustomerView = null;
		caseManagerView = null;
		caseRegisterTimeView = null;
		courtRequest = null;
		selectedCase = null;
		saveTask = null;
		sureButton = null;
		sourceKey=null;
		courtDetail=null;
		resizeUtil = null;
		// Every field is dropped before the collection request. A late task callback that reads
		// these fields will fail inside its own try/catch.
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initViews() {
		// Both dates default to today in yyyy-MM-dd and both times to the current time in HH:mm.
		// These are the same patterns that submitCourtRemind compares and joins.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat dateTimeFormat = new SimpleDateFormat("HH:mm");
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		stageNameEdit = (EditText) findViewById(R.id.tv_action_name);
		startDateView = (TextView) findViewById(R.id.tv_courtStartDate);
		startDateView.setText(dateFormat.format(new Date()));
		startDateView.setOnClickListener(this);
		endDateView = (TextView) findViewById(R.id.tv_courtEndDate);
		endDateView.setText(dateFormat.format(new Date()));
		endDateView.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.tv_courtStartTime);
		startTimeView.setText(dateTimeFormat.format(new Date()));
		startTimeView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.tv_courtEndTime);
		endTimeView.setText(dateTimeFormat.format(new Date()));
		endTimeView.setOnClickListener(this);
		acceptCourtView = (EditText) findViewById(R.id.tv_court_fayuan);
		courtRoomView = (EditText) findViewById(R.id.tv_court_fating);
		judgeNameView = (EditText) findViewById(R.id.tv_court_name);
		remindAdvanceView = (TextView) findViewById(R.id.tv_remind_advance);
		remindAdvanceView.setOnClickListener(this);
		scriptHintView = (TextView) findViewById(R.id.tv_please_input_script);
		noteEdit = (EditText) findViewById(R.id.tv_note_edt);
		// setupLengthLimit is inherited from MainBaseActivity. It receives noteEdit,
		// scriptHintView, a limit of 100 and a hint string.
		setupLengthLimit(noteEdit, scriptHintView, 100, getResources().getString(R.string.hint_you_can_key_in_unknown_words));
		caseNameView = (TextView) findViewById(R.id.tv_change_case);
		caseNameView.setOnClickListener(this);
		caseCategoryView = (TextView) findViewById(R.id.tv_case_sort);
		caseCustomerView = (TextView) findViewById(R.id.tv_case_customer);
		caseManagerView = (TextView) findViewById(R.id.tv_case_man);
		caseRegisterTimeView = (TextView) findViewById(R.id.tv_case_register_time);
		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_court_sure);
		sureButton.setOnClickListener(this);
		// Pull is enabled in both directions, but the labels are blanked and the loading drawable
		// is removed, and each refresh is ended at once by completeRefresh. A pull therefore gives
		// only the stretch effect and never loads anything.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if (refreshScrollView.getLoadingLayoutProxy() != null) {
			final com.handmark.pulltorefresh.library.ILoadingLayout loadingLayoutProxy = refreshScrollView
					.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			refreshScrollView.getRefreshableView().invalidate();
		}
		// 两个方向的刷新都直接结束刷新状态
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						completeRefresh();
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						completeRefresh();
					}

				});

		// Runs last because it walks the parents of views found above and uses resizeUtil, which
		// it then clears.
		applyLayoutStyles();
	}

	/**
	 * 提交法庭信息
	 */
	public void submitCourtRemind(){
		// Reused across submits, so a cac_id stored on it would persist. Nothing in this class
		// sets one.
		if (courtRequest == null) {
			courtRequest = new RequestCourtAddEditInfo();
		}
		String cac_id=courtRequest.getCac_id();
		String stageName = stageNameEdit.getText().toString();
		String actionStartDate = startDateView.getText().toString().trim();
		String actionEndDate = endDateView.getText().toString().trim();
		String actionStartTime = startTimeView.getText().toString().trim();
		String actionEndTime = endTimeView.getText().toString().trim();
		String acceptCourt = acceptCourtView.getText().toString();
		String courtRoom = courtRoomView.getText().toString();
		String judgeName = judgeNameView.getText().toString();
		String remarks = noteEdit.getText().toString();
		// The case id comes from selectedCase only after a pick with the court_info_remind key.
		// Otherwise it comes from courtDetail, and it stays null when neither source has one.
		String caNo=null;
		if (!StringUtils.isEmpty(sourceKey)&&sourceKey.equals("court_info_remind")) {
			if (selectedCase != null)
				caNo=selectedCase.getCa_case_id();
		}else {
			if (courtDetail != null&&courtDetail.getCa_case_id()!=null)
				caNo=courtDetail.getCa_case_id();
		}
		// Checks run in a fixed order: stage name, court, court room, judge, then case. The first
		// empty value shows its toast and stops the submit.
		if (StringUtils.isEmpty(stageName)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_plz_key_in_stage_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(acceptCourt)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_plz_key_in_accept_case_court),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(courtRoom)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_plz_key_in_court_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(judgeName)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.toast_plz_key_in_presiding_judge_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty caNo means that neither a picked case nor the loaded detail supplied an id.
		if (StringUtils.isEmpty(caNo)) {
			Toast.makeText(
					ActivityCourtRemindCreate.this,
					getResources().getString(R.string.toast_plz_choose_relative_cases),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A compareDates result of 1 blocks the save. On a result of 0 the times must also pass
		// isTimeBefore; both failures show the same message.
		int dateCompare = DateUtils2.compareDates(actionStartDate,
				actionEndDate, "yyyy-MM-dd");
		boolean startTimeBefore = DateUtils2.isTimeBefore(actionStartTime,
				actionEndTime);
		if (dateCompare == 1) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.toast_stage_start_date_must_less_than_state_end_date),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (dateCompare == 0) {
			if (!startTimeBefore) {
				Toast.makeText(
						this,
						getResources()
								.getString(
										R.string.toast_stage_start_date_must_less_than_state_end_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// A new task is built on every submit. execute calls the service with the request set
		// below, and onResult handles the response.
		saveTask = new TaskRequest<RequestCourtAddEditInfo, ResponseObject>(
				0, this,
				new TaskCallback<RequestCourtAddEditInfo, ResponseObject>() {

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							// Any loading dialog is dismissed first, so it closes on success, on
							// failure and on a null result alike.
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (result == null
									|| result.getBusinessObj() == null) {
								Toast.makeText(
										ActivityCourtRemindCreate.this,
										getResources()
												.getString(R.string.toast_data_saved_failed),
										Toast.LENGTH_SHORT).show();
								return;
							}else {
								// The save counts as successful only when mgid is exactly the
								// string true. A null or any other value is treated as failure.
								if ("true".equals(result.getBusinessObj().getMgid())) {
									Toast.makeText(
											ActivityCourtRemindCreate.this,
											getResources()
													.getString(R.string.toast_data_saved_successful),
											Toast.LENGTH_SHORT).show();
									Bundle bundle=new Bundle();
									bundle.putBoolean("is_convert", convertMode);
									bundle.putInt("currentPosition", 1);
									bundle.putString("create_court", "create_court_remind_page");
									if (convertMode) {
										bundle.putString("remind_date", courtRequest.getCac_id());
									}
									// Clear-top followed by finish removes this form from the back
									// stack, so going back does not return to a submitted form.
									CommonUtils.startActivityClearTopWithBundle(
											ActivityCourtRemindCreate.this,
											ActionCourtInformationActivity.class,bundle);
									finish();
								}else {
									Toast.makeText(
											ActivityCourtRemindCreate.this,
											getResources()
													.getString(R.string.toast_data_saved_failed),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
						} catch (Exception e) {
						
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(
							RequestCourtAddEditInfo params) {
						return CourtRemindService.getInstance()
								.editCourtRemindResult(params,
										ActivityCourtRemindCreate.this);
					}
				});
		
		// A fresh request object is built for each submit; the outgoing fields are taken only from
		// the views and from caNo.
		RequestCourtAddEditInfo CourtAddEditInfo = new RequestCourtAddEditInfo();
		CourtAddEditInfo.setAttach_requestkey("courtregister");
		// The advance text loses its last character and the rest is parsed as an integer, so a
		// text such as 30x gives 30. If parsing fails, 0 is sent. If the text is empty,
		// cac_warning is never set.
		if (remindAdvanceView.getText().toString() != null
				&& !StringUtils.isEmpty(remindAdvanceView.getText().toString())) {
			int widget = 0;
			try {
				widget = Integer.valueOf(remindAdvanceView.getText().toString()
						.substring(
								0,
								remindAdvanceView.getText().toString()
										.length() - 1));
			} catch (Exception e) {
			}
			CourtAddEditInfo.setCac_warning(widget);
		}
		// Each field is set only when non-empty, so blank inputs keep whatever default
		// RequestCourtAddEditInfo has.
		if (!StringUtils.isEmpty(cac_id)) {
			CourtAddEditInfo.setCac_id(cac_id);
		}
		if (!StringUtils.isEmpty(stageName)) {
			CourtAddEditInfo.setCac_category(stageName);
		}
		// Date and time are joined with one space, giving the form yyyy-MM-dd HH:mm. The start is
		// sent only when both parts are present, and the same applies to the end below.
		if (!StringUtils.isEmpty(actionStartDate)
				&& !StringUtils.isEmpty(actionStartTime)) {
			CourtAddEditInfo.setCac_starttime(actionStartDate + " "
					+ actionStartTime);
		}
		if (!StringUtils.isEmpty(actionEndDate)
				&& !StringUtils.isEmpty(actionEndTime)) {
			CourtAddEditInfo.setCac_endtime(actionEndDate + " "
					+ actionEndTime);
		}
		if (!StringUtils.isEmpty(acceptCourt)) {
			CourtAddEditInfo.setCac_court(acceptCourt);
		}
		if (!StringUtils.isEmpty(courtRoom)) {
			CourtAddEditInfo.setCac_fating(courtRoom);
		}
		if (!StringUtils.isEmpty(judgeName)) {
			CourtAddEditInfo.setCac_court_penson(judgeName);
		}
		if (!StringUtils.isEmpty(remarks)) {
			CourtAddEditInfo.setCac_memo(remarks);
		}
		if (!StringUtils.isEmpty(caNo)) {
			CourtAddEditInfo.setCac_case_id(caNo);
		}
		// The parameters must be attached before execute, because the task's execute method
		// receives them as params.
		saveTask.setParams(CourtAddEditInfo);
		TaskExecutor.getInstance().execute(saveTask);
	}
	
	/**
	 * 应用公共样式
	 */
	private void applyLayoutStyles(){
		// 设置底部主颜色按钮布局
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
		// 规范任务名称输入布局
		styleEditRow(stageNameEdit);
		// 规范结束时间  布局
		styleSplitRow(endDateView);
		// 规范结束子时间  布局
		styleCaseRow(endTimeView);
		// 规范接案法院  布局
		styleEditRow(acceptCourtView);
		// 规范法庭输入  布局
		styleEditRow(courtRoomView);
		// 规范审理法官输入  布局
		styleEditRow(judgeNameView);
		// 规范提前时间布局
		styleEditRow(remindAdvanceView);
		// 规范注释布局
		styleSimpleRow(scriptHintView);
		// 设置备注布局
		((LinearLayout.LayoutParams) noteEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) noteEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) noteEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		// The note box uses the shared divider gap as its side and bottom margins, an inner
		// padding of 5 scaled units, and the common remark height as its minimum.
		noteEdit.setPadding(
				resizeUtil.getPxValue(5),
				resizeUtil.getPxValue(5),
				resizeUtil.getPxValue(5),
				resizeUtil.getPxValue(5));
		resizeUtil.setCommonEditContentTextSize(noteEdit);
		noteEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
		// 规范案件
		styleEditRow(caseNameView);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(caseNameView);
		styleEditRow(caseCategoryView);
		styleEditRow(caseCustomerView);
		styleEditRow(caseManagerView);
		// This is the last use of resizeUtil; the field is set to null right after, so any styling
		// helper called later would throw a NullPointerException.
		styleEditRow(caseRegisterTimeView);
		// 释放Resize工具
		resizeUtil = null;
	}
	
	
	/**
	 * 规范 右侧有复合控件,两行  其中分割布局
	 * @param title
	 */
	private void styleSplitRow(TextView title){
		// The gap is narrowed to short before use. Half gaps come from a shift, so a gap of 24
		// gives 12 on the inner edges of the stacked rows.
		int dividerGap = (short)resizeUtil.getCommonDividerGap();
		// Assumes that the title's grandparent is a LinearLayout whose child 0 is a TextView and
		// whose child 1 is a LinearLayout holding two TextViews. Any other layout fails the casts.
		LinearLayout rowLayout = (LinearLayout) title.getParent().getParent();
		TextView tv1 = (TextView) rowLayout.getChildAt(0);
		LinearLayout tv2Parent = (LinearLayout) rowLayout.getChildAt(1);
		rowLayout.setPadding(
				dividerGap,
				0,
				dividerGap,
				0);
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).bottomMargin = dividerGap >> 1;
		resizeUtil.setCommonEditContentTextSize(tv1);
		TextView tv2 = (TextView) tv2Parent.getChildAt(0);
		TextView tv3 = (TextView) tv2Parent.getChildAt(1);
		
		((LinearLayout.LayoutParams) tv2
				.getLayoutParams()).topMargin = dividerGap >> 1;
		((LinearLayout.LayoutParams) tv2
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv2);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(tv2);
		// Touches are also handed to the row container. Returning false lets the view itself still
		// process the event, so its click listener keeps firing.
		tv2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		// 第三行
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40.0f);
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).topMargin = dividerGap >> 1;
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).rightMargin = resizeUtil.getPxValue(40.0f);
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv3);
		// 设置第四行
		((LinearLayout.LayoutParams) title
				.getLayoutParams()).topMargin = dividerGap >> 1;
		((LinearLayout.LayoutParams) title
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(title);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(title);
		title.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	
	/**
	 * 规范 复合控件
	 * @param title
	 */
	private void styleCaseRow(TextView title){
		// Follows the same hierarchy and casts as styleSplitRow, but uses full gaps on every
		// vertical edge and gives the label a right margin of 20 scaled units.
		int dividerGap = (short)resizeUtil.getCommonDividerGap();
		LinearLayout rowLayout = (LinearLayout) title.getParent().getParent();
		TextView tv1 = (TextView) rowLayout.getChildAt(0);
		LinearLayout tv2Parent = (LinearLayout) rowLayout.getChildAt(1);
		rowLayout.setPadding(
				dividerGap,
				0,
				dividerGap,
				0);
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).rightMargin = resizeUtil.getPxValue(20.0f);
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv1);
		TextView tv2 = (TextView) tv2Parent.getChildAt(0);
		TextView tv3 = (TextView) tv2Parent.getChildAt(1);
		
		((LinearLayout.LayoutParams) tv2
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) tv2
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv2);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(tv2);
		tv2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		// 第三行
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40.0f);
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).rightMargin = resizeUtil.getPxValue(40.0f);
		((LinearLayout.LayoutParams) tv3
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv3);
		// 设置第四行
		((LinearLayout.LayoutParams) title
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) title
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(title);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(title);
		title.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
	}
	
	/**
	 * 规范 复合控件
	 * @param title
	 */
	private void styleEditRow(TextView title){
		// Expects the title's direct parent to be a LinearLayout whose child 0 is the label. The
		// title is indented by 20 scaled units, and its touches are also forwarded to the row.
		int dividerGap = (short)resizeUtil.getCommonDividerGap();
		LinearLayout rowLayout = (LinearLayout) title.getParent();
		TextView tv1 = (TextView) rowLayout.getChildAt(0);
		rowLayout.setPadding(
				dividerGap,
				0,
				dividerGap,
				0);
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).topMargin = dividerGap;
		((LinearLayout.LayoutParams) tv1
				.getLayoutParams()).bottomMargin = dividerGap;
		resizeUtil.setCommonEditContentTextSize(tv1);
		// 第二行
		((LinearLayout.LayoutParams) title
				.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0f);
		resizeUtil.setCommonEditContentTextSize(title);
		title.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * 规范 简单布局
	 * @param title
	 */
	private void styleSimpleRow(TextView title) {
		// 获取父元素
		ViewGroup rowLayout = (ViewGroup) title.getParent();
		// 设置LinearLayout padding
		rowLayout.setPadding(
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap(),
				0);
		// Unlike the other helpers, this one reads the divider gap directly each time, without the
		// short narrowing.
		TextView tv1 = (TextView) rowLayout.getChildAt(0);
		resizeUtil.setCommonEditContentTextSize(tv1);
		((LinearLayout.LayoutParams) tv1.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) tv1.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		resizeUtil.setCommonEditContentTextSize(title);
	}
	
	
	/**
	 * 加载法庭详情
	 */
	private void loadCourtDetail() {
		// The callback fills the case views and courtDetail only when the response has mgid true.
		// Any other result, or an exception, leaves the views as they were.
		TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList> requestTask = new TaskRequest<RequestCourtDetailnfo, ResponseCourtDetailList>(
				0,
				ActivityCourtRemindCreate.this,
				new TaskCallback<RequestCourtDetailnfo, ResponseCourtDetailList>() {
					@Override
					public void onResult(
							TaskResult<ResponseCourtDetailList> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null
									&& "true".equals(result.getBusinessObj().getMgid())) {
								// Storing the record here makes it the case-id source for
								// submitCourtRemind until a case is picked.
								courtDetail = result.getBusinessObj().getRecord();
								caseNameView
						.setText(result.getBusinessObj().getRecord().getCa_case_name());
								caseCustomerView
										.setText(result.getBusinessObj().getRecord().getCl_client_name());
								caseCategoryView
										.setText(result.getBusinessObj().getRecord().getCa_category_name());
								caseManagerView
										.setText(result.getBusinessObj().getRecord().getCa_manager_name());
								caseRegisterTimeView
								.setText(result.getBusinessObj().getRecord().getCa_case_date());
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseCourtDetailList> execute(
							RequestCourtDetailnfo params) {
						return CourtRemindService.getInstance().detailCourtRemind(params,
								ActivityCourtRemindCreate.this);
					}

				});
		// The lookup uses the intent extras caseId as cac_id and customerNumber as cac_case_id; a
		// missing extra is sent as null.
		RequestCourtDetailnfo cd=new RequestCourtDetailnfo();
		cd.setAttach_requestkey("casecourtdetail");
		cd.setCac_id(getIntent().getStringExtra("caseId"));
		cd.setCac_case_id(getIntent().getStringExtra("customerNumber"));
		requestTask.setParams(cd);
		TaskExecutor.getInstance().execute(requestTask);
	}
	private void completeRefresh(){
		// Ends the pull state at once. The null check covers a call made before refreshScrollView
		// has been bound.
		if(refreshScrollView!=null){
			refreshScrollView.onRefreshComplete();
		}
	}
}
