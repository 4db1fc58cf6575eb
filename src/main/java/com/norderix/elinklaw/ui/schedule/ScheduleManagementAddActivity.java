/*
 * Android screen that gathers the fields of a new schedule entry and sends them to the server.
 * Pickers for type, case, address, visibility scope and participants are started for a result.
 * onActivityResult routes each reply by result code and then request code, and stores it in shared
 * fields (selectedScheduleType, lawcaseInfo, scheduleType, selectedMembers) and the matching text
 * views. submitSchedule checks the inputs in a fixed order, stopping at the first failure, and
 * builds an AddScheduleInfo from those fields and views. It runs the request through TaskExecutor
 * and, on success, reopens ScheduleManagementActivity at the chosen start date. onCreate must load
 * counterTipFormat and remindOptions before initViews, because the views use both as soon as they
 * are set up.
 */
package com.norderix.elinklaw.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.schedule.AddScheduleInfo;
import com.norderix.elinklaw.bean.response.schedule.CheckSchedule;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.drawable.ButtonDrawableFactory;
import app.schedule.ScheduleManagementService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the click listener only for the back view and the confirm button; every other
 * view gets its own anonymous listener in initViews.
 */
public class ScheduleManagementAddActivity extends MainBaseActivity implements View.OnClickListener{
	// 用于修改布局
	private IPhone5ScreenResizeUtil resizeUtil;
	//滚动控件
	private PullToRefreshScrollView scrollView;
	/**
	 * caseIdText and clientIdText are filled only from a chosen lawcase, and submitSchedule sends
	 * their text as the case and client ids.
	 */
	private TextView scheduleTypeText, startTimeText, endTimeText, caseNameText, caseIdText, clientNameText, clientIdText, scheduleAllText, descriptionHintText;
	/**
	 * Shown or hidden together with checkLayout, depending on the visibility scope picked.
	 */
	private View selectMemberDivider;
	private Spinner remindSpinner;
	private EditText nameEdit, addressEdit, descriptionEdit;
	private TextView mapIconText;
	private CommonThemeColorBtn sureButton;
	/**
	 * Labels shown by the reminder spinner, in the same order as R.array.planets_array; index 0 is
	 * always an empty label.
	 */
	private String[] remindOptions;
	/**
	 * Captured once in onCreate as "yyyy-MM-dd HH:mm" and used as the starting value of every
	 * date-time picker opened from this screen.
	 */
	private String currentDateTime;

	/**
	 * Only used by onDestroy's cleanup here.
	 */
	private ImageView deleteIcon;
	private LinearLayout checkLayout;
	/**
	 * Holds the comma-joined names of the chosen members; submitSchedule checks whether this text
	 * is empty, not selectedMembers, when members are required.
	 */
	private TextView checkLayoutText;

	// 计数信息的模版
	private String counterTipFormat;

	// 返回的案件
	private ResponseLawcase.LawcaseInfo lawcaseInfo;

	// 返回的日程类型。
	private ResponseGenericInfo.GenericInfo scheduleType;

	// 返回的日程类型。
	private ResponseGenericInfo.GenericInfo selectedScheduleType;

	//存放返回最终名单的数组
	private CheckSchedule[] selectedMembers;
	/**
	 * Kept in a field so that both the task callback and onDestroy can dismiss it.
	 */
	private CustomProgress progressDialog;
	/**
	 * Maps each reminder label to the value sent as sc_attation_days. onCreate splits each array
	 * entry at "_", so an entry "x_y" gives the key y and the value x.
	 */
	private Map<String, String> remindOptionMap = new HashMap<String, String>();

	/**
	 * Replies are sorted by result code first. RESULT_OK covers the type (100), case (101) and
	 * address (9999) pickers. The scope picker answers request 1 with result code 2, and the
	 * member picker answers request 50 with result code 51.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode){
			case RESULT_OK:
				switch(requestCode){
					case 100:
						Bundle bundle = data.getExtras();
						if(bundle != null){
							// The chosen type later supplies sc_work_type, and its gc_id is passed
							// back to the type picker so it can preselect it.
							selectedScheduleType = (ResponseGenericInfo.GenericInfo) bundle.getSerializable("selected_schedule_type");
						}
						scheduleTypeText.setText(selectedScheduleType.getGc_name());
						break;
					case 101:
						Bundle mBundle = data.getExtras();
						if(mBundle != null){
							lawcaseInfo = (ResponseLawcase.LawcaseInfo) mBundle.getSerializable("selected_lawcase");
						}
						// All four case and client fields are overwritten from the one lawcase, so
						// switching to another case replaces the ids as well.
						caseNameText.setText(lawcaseInfo.getCa_case_name());
						caseIdText.setText(lawcaseInfo.getCa_case_id());
						clientNameText.setText(lawcaseInfo.getCl_client_name());
						clientIdText.setText(lawcaseInfo.getCl_client_id());
						break;
					case 9999:
						Bundle b = data.getExtras();
						if(b != null){
							String strLocation = b.getString("address");
							// The picked address replaces anything already typed into the address
							// field.
							addressEdit.setText(strLocation);
						}
						break;
					default:
						break;
				}
				break;
			case 2:
				if(requestCode == 1){
					// The scope becomes scheduleType, whose gc_id is sent as sc_is_private.
					ResponseGenericInfo.GenericInfo genericInfo = (ResponseGenericInfo.GenericInfo) data.getSerializableExtra("key_schedule");
					scheduleType = genericInfo;
					scheduleAllText.setText(genericInfo.getGc_name());
					// The comparison uses the displayed label, so these string resources must
					// match the names the scope picker returns. The member row is hidden for
					// private and public-to-all, and shown for any other scope.
					if (genericInfo.getGc_name().equals(getString(R.string.schedule_private)) || getString(R.string.schedule_public_all).equals(genericInfo.getGc_name())) {
						checkLayout.setVisibility(View.GONE);
						selectMemberDivider.setVisibility(View.GONE);
					}else{
						checkLayout.setVisibility(View.VISIBLE);
						selectMemberDivider.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 51:
				if(requestCode == 50){
					if(data != null) {
						Parcelable[] result = data.getParcelableArrayExtra("select_member");
						// An empty array is treated the same as no array, which clears the
						// previous selection.
						if(result != null && result.length > 0){
							selectedMembers = new CheckSchedule[result.length];
							for(int i=0 ; i<selectedMembers.length; i++){
								// Each element is cast one by one, because a Parcelable[] cannot
								// be cast to CheckSchedule[] as a whole.
								selectedMembers[i] = (CheckSchedule) result[i];
							}
						}else{
							selectedMembers = null;
						}

						if(selectedMembers != null && selectedMembers.length > 0){
							StringBuilder builder = new StringBuilder();
							for(CheckSchedule tipPerson:selectedMembers){
								builder.append(tipPerson.getGc_name());
								builder.append(",");
							}
							// The loop leaves a trailing comma that the substring drops; names A
							// and B build "A,B," and show "A,B". The array is known to be
							// non-empty here, so the length is at least one.
							checkLayoutText.setText(builder.substring(0, builder.length()-1));
						}else{
							// Emptying the label makes submitSchedule reject public-single and
							// coordination scopes until members are chosen again.
							checkLayoutText.setText(null);
						}

					} else {
						selectedMembers = null;
						checkLayoutText.setText(null);
					}
				}
				break;
			default:
				break;
		}
		// Only a hint to the VM; it has no effect on the result handling above.
		System.gc();
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btn_sure:
				submitSchedule();
				break;
			default:
				break;
		}
	}

	/**
	 * Besides setting the layout, this prepares the reminder labels and map before initViews
	 * attaches the spinner adapter that reads them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Created first, because setupLayout, called from initViews, sizes every row through it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_working_schedule_add);
		// Loaded before initViews, which formats it immediately for the description counter.
		counterTipFormat = getResources().getString(R.string.common_counter_tip);
		final String[] optionString = getResources().getStringArray(R.array.planets_array);
		remindOptions = new String[optionString.length];
		for (int i = 0; i < optionString.length; i++) {
			// An entry with no "_" would make index 1 throw ArrayIndexOutOfBoundsException, and
			// any text after a second "_" is dropped.
			String[] tempOptTion = optionString[i].split("_");
			//键值对应
			remindOptionMap.put(tempOptTion[1], tempOptTion[0]);
			// Every label except the first is shown as is.
			if (i != 0) {
				remindOptions[i] = tempOptTion[1];
			} else {
				// The first spinner choice is shown as an empty string, which the map also gives
				// that entry's value.
				remindOptions[0] = "";
				// The first entry is reachable through two keys, its own label and "". The spinner
				// shows "", so that is the key submitSchedule looks up.
				remindOptionMap.put("", tempOptTion[0]);
			}
		}
		initViews();
		// Taken after initViews; the picker listeners read the field only when tapped, so it is
		// set by then.
		currentDateTime = DateUtils2.getNowFormatted("yyyy-MM-dd HH:mm");

		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.working_schedule_add));
	}

	/**
	 * Drawing caches are recycled inside a try with an empty catch, so a failure on any view is
	 * ignored and the field clearing below still runs.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			if(nameEdit != null && nameEdit.getDrawingCache() != null) {
				nameEdit.getDrawingCache().recycle();
			}
			if(scheduleTypeText != null && scheduleTypeText.getDrawingCache() != null) {
				scheduleTypeText.getDrawingCache().recycle();
			}
			if(startTimeText != null && startTimeText.getDrawingCache() != null) {
				startTimeText.getDrawingCache().recycle();
			}
			if(endTimeText != null && endTimeText.getDrawingCache() != null) {
				endTimeText.getDrawingCache().recycle();
			}
			if(remindSpinner != null && remindSpinner.getDrawingCache() != null) {
				remindSpinner.getDrawingCache().recycle();
			}
			if(caseNameText != null && caseNameText.getDrawingCache() != null) {
				caseNameText.getDrawingCache().recycle();
			}
			if(caseIdText != null && caseIdText.getDrawingCache() != null) {
				caseIdText.getDrawingCache().recycle();
			}
			if(clientNameText != null && clientNameText.getDrawingCache() != null) {
				clientNameText.getDrawingCache().recycle();
			}
			if(clientIdText != null && clientIdText.getDrawingCache() != null) {
				clientIdText.getDrawingCache().recycle();
			}
			if(addressEdit != null && addressEdit.getDrawingCache() != null) {
				addressEdit.getDrawingCache().recycle();
			}
			if(deleteIcon != null && deleteIcon.getDrawingCache() != null) {
				deleteIcon.getDrawingCache().recycle();
			}

			if(scheduleAllText != null && scheduleAllText.getDrawingCache() != null) {
				scheduleAllText.getDrawingCache().recycle();
			}

			if(descriptionEdit != null && descriptionEdit.getDrawingCache() != null) {
				descriptionEdit.getDrawingCache().recycle();
			}
			if(descriptionHintText != null && descriptionHintText.getDrawingCache() != null) {
				descriptionHintText.getDrawingCache().recycle();
			}
			if(sureButton != null && sureButton.getDrawingCache() != null) {
				sureButton.getDrawingCache().recycle();
			}
			if(checkLayout != null && checkLayout.getDrawingCache() != null) {
				checkLayout.getDrawingCache().recycle();
			}
			if(checkLayoutText != null && checkLayoutText.getDrawingCache() != null) {
				checkLayoutText.getDrawingCache().recycle();
			}
			if(remindOptionMap != null) {
				remindOptionMap.clear();
			}
		}catch(Exception ex){
		}
		if(progressDialog != null) {
			// A dialog still on screen when its activity is destroyed would leak its window, so it
			// is dismissed here as well as in the task callback.
			progressDialog.dismiss();
		}
		progressDialog = null;
		selectedScheduleType = null;
		lawcaseInfo = null;
		nameEdit = null;
		scheduleTypeText = null;
		startTimeText = null;
		endTimeText = null;
		remindSpinner = null;
		caseNameText = null;
		caseIdText = null;
		clientNameText = null;
		clientIdText = null;
		addressEdit = null;
		deleteIcon = null;
		scheduleAllText = null;
		descriptionEdit = null;
		descriptionHintText = null;
		sureButton = null;
		remindOptions = null;
		remindOptionMap = null;
		currentDateTime = null;
		counterTipFormat = null;
		checkLayout = null;
		checkLayoutText = null;
		resizeUtil = null;
		scrollView = null;
		selectMemberDivider = null;
		selectedMembers = null;
		System.gc();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	// 返回"1"表示第一个时间晚于第二个时间，否则返回"0"
	public String compareDates(String startTime, String endTime) throws Exception{
		String bl = "0";
		// A new SimpleDateFormat is made on each call, since instances of that class are not
		// thread-safe to share.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date startDate = df.parse(startTime); //开始时间
		Date endDate = df.parse(endTime); //结束时间
		if(startDate.getTime() > endDate.getTime()){  //startTime的时间大于endTime的时间,表示startTime晚于endTime,返回1
			bl = "1";
		}
		return bl;
	}

	private void completeRefresh(){
		// scrollView is nulled in onDestroy, so a late refresh callback must not touch it.
		if(scrollView != null){
			scrollView.onRefreshComplete();
		}
	}

	/**
	 * Finds the views, attaches their listeners and calls setupLayout last, because setupLayout
	 * reaches into the parent rows of views found here.
	 */
	protected void initViews(){
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		descriptionHintText = (TextView) findViewById(R.id.tv_description);
		// The counter starts at the full 300 characters allowed, the same limit submitSchedule
		// enforces.
		descriptionHintText.setText(String.format(counterTipFormat, 300));
		checkLayout = (LinearLayout) findViewById(R.id.check_layout);
		selectMemberDivider = (View) findViewById(R.id.select_member_divider);
		checkLayoutText = (TextView) findViewById(R.id.check_layout_text);

		nameEdit = (EditText) findViewById(R.id.et_working_schedule_name);
		scheduleTypeText = (TextView) findViewById(R.id.et_working_schedule_type);

		startTimeText = (TextView) findViewById(R.id.et_working_schedule_start_time);
		// Each tap builds a fresh picker that starts at currentDateTime and writes its result into
		// the start text. submitSchedule later parses that text with compareDates's pattern.
		startTimeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(ScheduleManagementAddActivity.this,
						currentDateTime, DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
				dateTimePickerUtil.showInTextView(ScheduleManagementAddActivity.this, startTimeText);
			}
		});
		endTimeText = (TextView) findViewById(R.id.et_working_schedule_end_time);
		endTimeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(ScheduleManagementAddActivity.this, currentDateTime,
						DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
				dateTimePickerUtil.showInTextView(ScheduleManagementAddActivity.this,endTimeText);
		}});
		// The reminder spinner uses RemindOptionAdapter, which reads remindOptions, so the array
		// must be filled before this point.
		remindSpinner = (Spinner) findViewById(R.id.et_working_schedule_remind);
		RemindOptionAdapter remindOptionAdapter = new RemindOptionAdapter();
		remindSpinner.setAdapter(remindOptionAdapter);
		// Starts on the blank label, which remindOptionMap resolves to the first array entry's
		// value.
		remindSpinner.setSelection(0, true);

		caseNameText = (TextView) findViewById(R.id.et_working_schedule_case_name);
		// Opens the case list with request code 101 and no extras; onActivityResult fills the case
		// and client rows from the reply.
		caseNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.startActivityForResultWithBundle(ScheduleManagementAddActivity.this, ActivityLawcaseSelectList.class, 101, null);
			}
		});
		caseIdText = (TextView) findViewById(R.id.et_working_schedule_case_id);
		clientNameText = (TextView) findViewById(R.id.et_working_schedule_client_name);
		clientIdText = (TextView) findViewById(R.id.et_working_schedule_client_id);
		addressEdit = (EditText) findViewById(R.id.et_working_schedule_address);
		mapIconText = (TextView) findViewById(R.id.map_icon);
		mapIconText.setText(this.getResources().getString(R.string.map_icon));
		mapIconText.setTextColor(this.getResources().getColor(R.color.red));
		// Opens the locate screen with request code 9999 and an empty "name"; the reply's
		// "address" fills addressEdit.
		mapIconText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("name", "");
				CommonUtils.startActivityForResultWithBundle(ScheduleManagementAddActivity.this, ActivityLocateUtilize.class, 9999,bundle);
			}
		});

		scheduleAllText = (TextView) findViewById(R.id.schedule_all);
		// Passes the current scope label, and the gc_id of any scope already chosen, so the picker
		// can preselect it. Request code 1 is answered with result code 2.
		scheduleAllText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//单击采用startActivityForResult
				Intent intent = new Intent(ScheduleManagementAddActivity.this, Screening_scheduleActivity.class);
				intent.putExtra("select_schedule_type", scheduleAllText.getText().toString());
				if(scheduleType != null) {
					intent.putExtra("gc_id", scheduleType.getGc_id());
				}
				intent.putExtra("key","2");
				startActivityForResult(intent, 1);
			}
		});

		descriptionEdit = (EditText) findViewById(R.id.et_working_schedule_input_desc);
		descriptionEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the characters left out of 300; for example, 280 typed characters show 20,
				// and a text longer than 300 shows a negative count.
				int residueCount = 300 - s.length();
				descriptionHintText.setText(String.format(counterTipFormat, residueCount));
			}
		});

		//选择日程类型
		scheduleTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = null;
				if (selectedScheduleType != null) {
					bundle = new Bundle();
					bundle.putString("gc_id", selectedScheduleType.getGc_id());
				}
				CommonUtils.startActivityForResultWithBundle(ScheduleManagementAddActivity.this, SelectScheduleTypeActivity.class, 100, bundle);
			}
		});

		// 确认按钮
		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);

		//选择人员
		checkLayoutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ScheduleManagementAddActivity.this, Check_scheduleActivity.class);
				if(scheduleAllText.getText().equals(getString(R.string.schedule_public_all))){
					intent.putExtra("sc_is_private","0");
				}else if (scheduleAllText.getText().equals(getString(R.string.schedule_private))) {
					intent.putExtra("sc_is_private","1");
				}else if (scheduleAllText.getText().equals(getString(R.string.schedule_public_single))) {
					intent.putExtra("sc_is_private","2");
				}else if (scheduleAllText.getText().equals(getString(R.string.schedule_coordination))) {
					intent.putExtra("sc_is_private","3");
				}
				intent.putExtra("check", "1");
				// selectedMembers may be null here when nothing has been chosen yet.
				intent.putExtra("select_member", selectedMembers);
				if(lawcaseInfo != null){
					intent.putExtra("sc_case_id", lawcaseInfo.getCa_case_id());
				}
				ScheduleManagementAddActivity.this.startActivityForResult(intent, 50);
			}
		});

		setupLayout();
	}

	/**
	 * Both pull directions are enabled but every label and the loading drawable are cleared, and
	 * both refresh callbacks end the refresh at once. Pulling therefore only lets the content
	 * stretch and loads nothing.
	 */
	private void setupLayout(){
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if(scrollView.getLoadingLayoutProxy() != null){
			ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			scrollView.getRefreshableView().invalidate();
		}
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView){
				completeRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView){
				completeRefresh();
			}
		});
		// Each row styled below must sit in a LinearLayout whose first child is the row's title
		// TextView, or the casts in the setup helpers fail.
		setupTextRow(nameEdit);
		setupTextRow(scheduleTypeText);
		setupTextRow(startTimeText);
		setupTextRow(endTimeText);
		setupSpinner(remindSpinner);
		setupTextRow(scheduleAllText);
		setupTextRow(caseNameText);
		setupTextRow(caseIdText);
		setupTextRow(clientNameText);
		setupTextRow(clientIdText);
		setupTextRow(checkLayoutText);
		setupTextRow(addressEdit);
		// The map icon sits beside the address field rather than in its own row, so it is sized
		// directly instead of through a row helper.
		resizeUtil.adjustIconFontSize(mapIconText, 24);
		((LinearLayout.LayoutParams) mapIconText.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
		setupTitleRow(descriptionHintText);
		((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		resizeUtil.setCommonEditTitleTextSize(descriptionEdit);
		descriptionEdit.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(10),
				resizeUtil.getPxValue(10), resizeUtil.getPxValue(10));
		descriptionEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
	}

	/**
	 * Like setupTextRow for the title and padding, but it also links touches both ways between the
	 * row and the spinner. Calling onTouchEvent directly skips the other view's OnTouchListener,
	 * so the two listeners never call each other in a loop.
	 */
	private void setupSpinner(Spinner spinner){
		ViewGroup viewGroup = (ViewGroup) spinner.getParent();
		viewGroup.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView tv = (TextView) viewGroup.getChildAt(0);
		// 点击整行时把事件交给下拉框
		viewGroup.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event){
				((ViewGroup) v).getChildAt(1).onTouchEvent(event);
				return false;
			}
		});
		resizeUtil.setCommonEditTitleTextSize(tv);
		((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		((LinearLayout.LayoutParams) spinner.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(20);
		spinner.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event){
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Sizes the title and the value. Views that are not EditText get the common right arrow, and
	 * the padding is added only when a right drawable (index 2) is present. Forwarding the touch
	 * to the parent lets the whole row react, and returning false lets the view still handle the
	 * event itself.
	 */
	private void setupTextRow(TextView editText){
		ViewGroup viewGroup = (ViewGroup) editText.getParent();
		viewGroup.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView tv = (TextView) viewGroup.getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(tv);
		((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		resizeUtil.setCommonEditContentTextSize(editText);
		((LinearLayout.LayoutParams) editText.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(20);
		if(!(editText instanceof EditText)){
			resizeUtil.replaceCompoundDrawableWithCommonRightArrow(editText);
			if(editText.getCompoundDrawables() != null
                    && editText.getCompoundDrawables()[2] != null){
				editText.setCompoundDrawablePadding(resizeUtil.getPxValue(10));
			}
		}
		editText.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event){
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
	}

	/**
	 * Styles a row that has a title but no value field, applying the title text size to the given
	 * view too.
	 */
	private void setupTitleRow(TextView editText){
		ViewGroup viewGroup = (ViewGroup) editText.getParent();
		viewGroup.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView tv = (TextView) viewGroup.getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(tv);
		((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		resizeUtil.setCommonEditTitleTextSize(editText);
	}

	/**
	 * Checks run in this order, each stopping with a toast at the first failure: name, name
	 * length, type, start, end, start not after end, scope, members for single or coordination
	 * scopes, description and its length. Only when all pass is the request built and sent.
	 */
	private void submitSchedule() {
		String scheduleName = nameEdit.getText().toString();
		String selectScheduleType = scheduleAllText.getText().toString();
		if (StringUtils.isEmpty(scheduleName)) {
			Toast.makeText(this, getResources().getString(R.string.schedule_name_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		// Up to 35 characters are allowed; 36 is rejected.
		if (scheduleName.length() > 35){
			Toast.makeText(this, getString(R.string.schedule_name_is_not_allow_more_than_thirty_five_words), Toast.LENGTH_SHORT).show();
			return;
		}
		String userSelectedId = null;
		if(selectedScheduleType != null) {
			userSelectedId = selectedScheduleType.getGc_id();
		}
		// The type comes from the request-100 picker; a type without a gc_id counts as not chosen.
		if (StringUtils.isEmpty(userSelectedId)) {
			Toast.makeText(this, getResources().getString(R.string.schedule_type_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		final String startDate = startTimeText.getText().toString();
		if (StringUtils.isEmpty(startDate)) {
			Toast.makeText(this, getResources().getString(R.string.schedule_start_time_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		final String endDate = endTimeText.getText().toString();
		if (StringUtils.isEmpty(endDate)) {
			Toast.makeText(this, getResources().getString(R.string.schedule_end_time_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		// If either time fails to parse, the stack trace is printed and validation goes on without
		// the order check.
		try {
			if (compareDates(startDate, endDate).equals("1")) {
				Toast.makeText(this, getString(R.string.schedule_add_endTime_not_allow_larger_than_startTime), Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The visibility scope is a separate choice from the type checked earlier, made through
		// the request-1 picker.
		if(scheduleType==null){
			Toast.makeText(ScheduleManagementAddActivity.this, getString(R.string.schedule_add_schedule_type), Toast.LENGTH_SHORT).show();
			return;
		}
		if ((selectScheduleType.equals(getString(R.string.schedule_public_single)) 
				|| selectScheduleType.equals(getString(R.string.schedule_coordination)))
				&& TextUtils.isEmpty(checkLayoutText.getText().toString())) {
			Toast.makeText(ScheduleManagementAddActivity.this, getString(R.string.schedule_add_check_person_not_null), Toast.LENGTH_SHORT).show();
			return;
		}
		// getSelectedItem returns the adapter's label, the same string used as the map key, so the
		// blank first option resolves through the "" entry.
		String remindOptionKey = remindSpinner.getSelectedItem().toString();
		final String sc_attation_days = remindOptionMap.get(remindOptionKey);
		final String cl_client_name = clientNameText.getText().toString();
		final String cl_client_id = clientIdText.getText().toString();
		final String ca_case_name = caseNameText.getText().toString();
		final String ca_case_id = caseIdText.getText().toString();
		final String sc_address = addressEdit.getText().toString();
		final String description = descriptionEdit.getText().toString();
		if (StringUtils.isEmpty(description)) {
			Toast.makeText(this, getResources().getString(R.string.working_schedule_description_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		if (description.length() > 300){
			Toast.makeText(this, getResources().getString(R.string.working_schedule_description_outside_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		// The keyboard is hidden only once all checks have passed, just before the request is set
		// up.
		super.hideKeyboard();
		TaskRequest<AddScheduleInfo, ResponseObject> taskRequest = new TaskRequest<AddScheduleInfo, ResponseObject>(0, this, new TaskCallback<AddScheduleInfo, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(AddScheduleInfo tp) {
				// Sends the prepared AddScheduleInfo through ScheduleManagementService, whose
				// result reaches onResult.
				return ScheduleManagementService.getInstance().addSchedule(tp, ScheduleManagementAddActivity.this);
			}

			@Override
			public void onResult(final TaskResult<ResponseObject> data){
				try {
					if(progressDialog != null) {
						progressDialog.dismiss();
					}
					// Success requires a business object whose mgid is "true", ignoring case. A
					// null result, a missing object or any other value falls through to the
					// failure toast.
					if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
						Toast.makeText(ScheduleManagementAddActivity.this, getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
						// 传递日期过去。
						Bundle scheduleBundle = new Bundle();
						// The start time goes back as represent_date, so the list screen, opened
						// with clear-top, can show that date. This activity then finishes.
						scheduleBundle.putString("represent_date", startDate);
						CommonUtils.startActivityClearTopWithBundle(ScheduleManagementAddActivity.this, ScheduleManagementActivity.class, scheduleBundle);
						finish();
						return;
					}
					Toast.makeText(ScheduleManagementAddActivity.this, getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		});
		// The dialog is shown before the task starts, so onResult always has one to dismiss.
		progressDialog = CustomProgress.show(this, getString(R.string.schedule_loading), true, null);
		AddScheduleInfo info = new AddScheduleInfo();
		info.setAttach_requestkey("addSchedule");
		info.setSc_start_date(startDate);
		info.setSc_end_date(endDate);
		info.setSc_attation_days(sc_attation_days);
		info.setSc_client_id(cl_client_id);
		info.setSc_client_name(cl_client_name);
		info.setSc_case_id(ca_case_id);
		info.setSc_case_name(ca_case_name);
		// sc_work_type comes from the type picker, while sc_is_private below comes from the scope
		// picker.
		info.setSc_work_type(userSelectedId);
		info.setSc_address(sc_address);
		info.setSc_title(scheduleName);
		info.setSc_is_private(scheduleType.getGc_id());
		info.setSc_description(description);
		// Member ids are comma-joined the same way as the names, so ids p and q give "p,q". The
		// list is left unset when no members were chosen.
		if(selectedMembers != null && selectedMembers.length > 0){
			StringBuilder builder = new StringBuilder();
			for(CheckSchedule member:selectedMembers){
				builder.append(member.getGc_id());
				builder.append(",");
			}
			info.setSc_empl_list(builder.substring(0, builder.length()-1).toString());
		}
		// Params must be set before execute, because the callback's execute receives them as its
		// argument.
		taskRequest.setParams(info);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Supplies the reminder labels to the spinner. getItem returns the label itself, which
	 * submitSchedule uses as the remindOptionMap key, and item ids are not used, so every id is 0.
	 */
	class RemindOptionAdapter extends BaseAdapter implements SpinnerAdapter{

		@Override
		public int getCount(){
			return remindOptions.length;
		}

		@Override
		public Object getItem(int arg0){
			return remindOptions[arg0];
		}

		@Override
		public long getItemId(int position){
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// A TextView is built and styled only when none is recycled; on reuse only the text
			// changes.
			if(convertView == null){
				TextView remindConvertView = new TextView(ScheduleManagementAddActivity.this);
				convertView = remindConvertView;
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				remindConvertView.setGravity(Gravity.CENTER_VERTICAL);
				remindConvertView.setTextColor(getResources().getColor(R.color.black));
				convertView.setBackground(new ButtonDrawableFactory(ScheduleManagementAddActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize(remindConvertView);
			}
			((TextView) convertView).setText(remindOptions[position]);
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent){
			// Same as getView except for padding on all four sides, which spaces out the rows of
			// the open drop-down list.
			if(convertView == null){
				TextView remindDropDownConvertView = new TextView(ScheduleManagementAddActivity.this);
				convertView = remindDropDownConvertView;
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				remindDropDownConvertView.setGravity(Gravity.CENTER_VERTICAL);
				remindDropDownConvertView.setTextColor(getResources().getColor(R.color.black));
				convertView.setPadding(resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
				convertView.setBackground(new ButtonDrawableFactory(ScheduleManagementAddActivity.this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				resizeUtil.setCommonEditContentTextSize(remindDropDownConvertView);
			}
			((TextView) convertView).setText(remindOptions[position]);
			return convertView;
		}

	}
}
