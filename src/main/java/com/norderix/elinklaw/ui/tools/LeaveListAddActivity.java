/*
 * Screen for filling in and submitting a leave application. onCreate builds the views, styles each
 * form row through the resize helper, and asks the server for approvers; a non-empty approver list
 * makes choosing an approver mandatory. Choosing a leave type through LeaveListTypeActivity, or
 * setting a start or end time, fires text watchers. These recompute the day total through
 * calculateDays into totalDays and dayEdit, and for annual leave they also fetch used and
 * remaining days into leaveRecord. submitLeave checks the fields in a fixed order and checks
 * annual leave against the remaining balance. It then posts the application, and on success it
 * opens the details screen and finishes.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.leave.RequestVacationCheckorList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPersonItem;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList.Leave;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList.LeaveListAdd;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList.Leavelist;
import com.norderix.elinklaw.bean.response.leavelist.Responseleave;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工作 - 我的请假 - 请假申请
 */
public class LeaveListAddActivity extends MainBaseActivity implements OnClickListener {

    private TextView leaveTypeView;// 请假类型
    private TextView startTimeView;// 开始时间
    private TextView endTimeView;// 结束时间
    /**
     * Free-text reason, required at submit; its length drives the remaining-character counter
     * shown in descriptionView.
     */
    private EditText reasonEdit;
    private TextView descriptionView;
    /**
     * Shows the computed total plus the day suffix; submitLeave only checks that it is non-empty
     * and sends totalDays instead of its text.
     */
    private EditText dayEdit;
    private TextView remainingDayView;// 计算剩余的请假时间
    private TextView usedDayView;// 计算已使用时间
    private CommonThemeColorBtn submitButton;
    private EditText vacationDayEdit;//除了年假（使用除了之外的其他请假入口，都不做判断）
    private String nowTime ;
    /**
     * Format string with one placeholder for the remaining character count; it must be loaded
     * before initViews, which formats it right away.
     */
    private String counterTip ;
    private String leaveTypeName = "";
    /**
     * Id of the chosen leave type, returned as typeid by LeaveListTypeActivity and sent with both
     * the annual-leave query and the application.
     */
    private String leaveTypeId = "";
    /**
     * Day total from calculateDays as text: a whole or half day count, or empty while the end is
     * before the start; this value, not dayEdit's text, is what gets submitted.
     */
    private String totalDays = "0"; 
	private CustomProgress progressDialog ;
	/**
	 * Annual-leave usage from the last successful query; while it is null, submitLeave treats the
	 * remaining balance as 0.
	 */
	private Responseleave.Leaves leaveRecord ;
	private List<Leavelist> leaveList = null;
	private PullToRefreshScrollView refreshScrollView ;
	private IPhone5ScreenResizeUtil resizeUtil ;
	private boolean dayEditing ;//是否正在对天数进行编辑，避免onTextChanged事件递归死循环
	/**
	 * Same re-entry guard as dayEditing, for vacationDayEdit.
	 */
	private boolean vacationDayEditing ;
	/**
	 * Set by calculateDays when the end precedes the start; submitLeave refuses to send while it
	 * is true.
	 */
	private boolean endBeforeStart ;
	private boolean auditorRequired = false;//是否需要审批人，审批人是否必填
	private TextView auditorView;//审批人
	private View auditorDividerView;//审批人相关
	private View auditorLayout;
	/**
	 * Id of the chosen approver from CommonPersonSelect; it is required at submit only when
	 * auditorRequired is true.
	 */
	private String auditorId;
	/**
	 * firstLayout, secondLayout and the two dividers are the annual-leave-only rows, shown or
	 * hidden in onActivityResult.
	 */
	private LinearLayout firstLayout ;
	private LinearLayout secondLayout ;
	private View divider1 ;
	private View divider2 ;
	
    /**
     * Binds the views, wires the watchers and click listeners, then styles the rows. It needs
     * counterTip and resizeUtil set beforehand and leaves resizeUtil null, so the styling helpers
     * cannot be called again after it returns.
     */
    private void initViews() {
    	refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.scroll_view);
    	// One picker instance serves both the start and end time fields.
    	DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(this, nowTime, DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
        
    	firstLayout = (LinearLayout) findViewById(R.id.layout1);
    	secondLayout = (LinearLayout) findViewById(R.id.layout2);
    	divider1 = (View)findViewById(R.id.view1);
    	divider2 = (View) findViewById(R.id.view2);
		dayEdit = (EditText) findViewById(R.id.leave_list_day_edit);
        leaveTypeView = (TextView) findViewById(R.id.leave_list_apply_leave_type);
        startTimeView = (TextView) findViewById(R.id.leave_list_apply_leave_start_time);
        endTimeView = (TextView) findViewById(R.id.leave_list_apply_leave_end_time);
        reasonEdit = (EditText) findViewById(R.id.leave_list_edit);
        descriptionView = (TextView) findViewById(R.id.tv_description);
		// Starts the counter at the full 150 characters.
		descriptionView.setText(String.format(counterTip, 150));
		remainingDayView = (TextView) findViewById(R.id.leave_list_surplus);
		usedDayView = (TextView) findViewById(R.id.leave_list_hugh);
		vacationDayEdit = (EditText) findViewById(R.id.leave_list_day);
		auditorView = (TextView)findViewById(R.id.auditor);
		auditorLayout = (View) findViewById(R.id.auditor_layout);
		auditorDividerView = (View)findViewById(R.id.auditor_divider);
        submitButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);

		// Keeps the day count to one decimal place and a single dot. Because setText re-enters
		// afterTextChanged, dayEditing makes the nested call skip the trimming block.
		dayEdit.addTextChangedListener(new TextWatcher() {
        	
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		
        	}
        	
        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        		
        	}
        	
        	public void afterTextChanged(Editable s) {
        		String days = s.toString();
        		// A lone dot is cleared. The nested callback sees an empty string and does
        		// nothing, and this call then finds no dot to trim.
        		if(days.equals(".")){
        			dayEdit.setText("");
        		}
        		if (dayEditing!=true) {
        			dayEditing = true ;
        			boolean hasDot = false ;
        			// Only a dot exactly third from the end, with two characters after it,
        			// triggers a trim that keeps one character after the dot: "3.45" becomes
        			// "3.4", so a second decimal digit is dropped as it is typed.
        			for (int i = days.length()-1; i >=0; i--) {
        				char currChar = days.charAt(i) ;
        				if ('.' == currChar && i == days.length()-3) {
        					hasDot = true;
        					days = days.substring(0, i+2);
        					// Reached only when the character after the dot is itself a dot; for
        					// example "3..5" trims to "3.." and then to "3.".
        					if (days.endsWith(".")) {
        						days = days.substring(0, i+1);
        					}
        					break;
        				}
        			}
        			if (hasDot == true) {
        				dayEdit.setText(days);
        			}
        			// The guard is cleared before the multi-dot fix below, so that its setText
        			// re-runs this watcher on the shortened text.
        			dayEditing = false ;
        			
        			// 确保光标一直停留在文本末尾
        			dayEdit.setSelection(dayEdit.getText().length());
        			
        			// 确保控件中不会有多个小数点
        			if (dayEdit.getText().toString().indexOf(".") >=0 && dayEdit.getText().toString().indexOf(".", dayEdit.getText().toString().indexOf(".")+1) >0) {
        				dayEdit.setText(dayEdit.getText().toString().substring(0, dayEdit.getText().toString().length()-1));
        				dayEdit.setSelection(dayEdit.getText().toString().length());
        			} 
        		}
        	}

        });
        
		// Same one-decimal, single-dot rules as dayEdit's watcher, guarded by vacationDayEditing.
		vacationDayEdit.addTextChangedListener(new TextWatcher() {
        	
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		
        	}
        	
        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        		
        	}
        	
        	public void afterTextChanged(Editable s) {
        		String days = s.toString();
        		if(days.equals(".")){
        			vacationDayEdit.setText("");
        		}
        		if (vacationDayEditing!=true) {
        			vacationDayEditing = true ;
        			boolean hasDot = false ;
        			for (int i = days.length()-1; i >=0; i--) {
        				char currChar = days.charAt(i) ;
        				if ('.' == currChar && i == days.length()-3) {
        					hasDot = true;
        					days = days.substring(0, i+2);
        					if (days.endsWith(".")) {
        						days = days.substring(0, i+1);
        					}
        					break;
        				}
        			}
        			if (hasDot == true) {
        				vacationDayEdit.setText(days);
        			}
        			vacationDayEditing = false ;
        			
        			// 确保光标一直停留在文本末尾
        			vacationDayEdit.setSelection(vacationDayEdit.getText().length());
        			
        			// 确保控件中不会有多个小数点
        			if (vacationDayEdit.getText().toString().indexOf(".") >=0 && vacationDayEdit.getText().toString().indexOf(".", vacationDayEdit.getText().toString().indexOf(".")+1) >0) {
        				vacationDayEdit.setText(vacationDayEdit.getText().toString().substring(0, vacationDayEdit.getText().toString().length()-1));
        				vacationDayEdit.setSelection(vacationDayEdit.getText().toString().length());
        			} 
        		}
        	}
        });
        
        startTimeView.addTextChangedListener(new TextWatcher() {
        	
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		
        	}
        	
        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        		
        	}
        	
        	// Any start-time change recomputes the total. For annual leave with a start time set,
        	// it also refetches usage, because that query is keyed on the start date.
        	@Override
        	public void afterTextChanged(Editable s) {
        		if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3)) && !startTimeView.getText().toString().equals("")) {
        			loadAnnualLeaveInfo();
        		}
        		updateTotalDays();
        	}
        	
        });
        
        endTimeView.addTextChangedListener(new TextWatcher() {
        	
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		
        	}
        	
        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        		
        	}
        	
        	// End-time changes only recompute the total.
        	@Override
        	public void afterTextChanged(Editable s) {
        		updateTotalDays();
        	}
        	
        });
        
        submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitLeave();
			}
		});

        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 150 limit matches the initial counter set above; for example, 20 characters
                // typed shows 130.
                int oldMaxLength = 150;
                String tip = String.format(counterTip ,
                		(oldMaxLength - s.length()));
                descriptionView.setText(tip);
            }
        });
        
        leaveTypeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the type list with request code 1, passing the current type name and id;
				// the choice comes back in onActivityResult.
				Intent intent = new Intent(LeaveListAddActivity.this, LeaveListTypeActivity.class);
				intent.putExtra("key", leaveTypeView.getText().toString());
				intent.putExtra("gc_id", leaveTypeId);
				startActivityForResult(intent, 1);
			}
		});
        
        startTimeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 设置开始时间 
				dateTimePickerUtil.showInTextView(LeaveListAddActivity.this, startTimeView);
			}
		});
        
        endTimeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 设置结束时间 
				dateTimePickerUtil.showInTextView(LeaveListAddActivity.this, endTimeView);
			}
		});
        
        // The approver row goes to this activity's onClick, which reads the list stored on the
        // view's tag.
        auditorView.setOnClickListener(this);
    
        /*下拉刷新对象*/
    	setupRefreshAndStyles();  
    	
    	// From here on resizeUtil is null; all styling has already run inside
    	// setupRefreshAndStyles.
    	resizeUtil = null;//释放内存
	}
    
    /**
     * 样式设置
     * @param pView
     */
    private void applyRowLayout(TextView pView) {
    	ViewGroup ll = (ViewGroup) pView.getParent();
    	ll.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
    	TextView tv = (TextView) ll.getChildAt(0);
    	resizeUtil.setCommonEditTitleTextSize(tv);
    	((LinearLayout.LayoutParams)tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
    	((LinearLayout.LayoutParams)tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
    	
    	resizeUtil.setCommonEditContentTextSize(pView);
    	((LinearLayout.LayoutParams)pView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);

        // Read-only rows get the common right arrow; editable rows do not.
        if (!(pView instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(pView);
        }

        /**
         * 将触摸事件同时交给父布局处理
         */
        pView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View)v.getParent()).onTouchEvent(event);
                // Returning false keeps the view's own click and editing handling after the parent
                // has seen the event.
                return false;
            }
        });
    }
    

    /**
     * Lighter variant for the counter line: same row padding and title styling, but the view
     * itself takes the title text size and gets no arrow, margin or touch forwarding.
     */
    private void applyRowLayoutHalfGap(TextView pView) {
    	ViewGroup ll = (ViewGroup) pView.getParent();
    	ll.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
    	TextView tv = (TextView) ll.getChildAt(0);
    	resizeUtil.setCommonEditTitleTextSize(tv);
    	((LinearLayout.LayoutParams)tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
    	((LinearLayout.LayoutParams)tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
    	resizeUtil.setCommonEditTitleTextSize(pView);
    }

    
    /**
     * 设置拉动刷新框架以及样式
     */
	private void setupRefreshAndStyles() {
		// Both pull directions are enabled but the icon and labels are emptied, and each refresh
		// ends at once in stopRefreshing, so pulling only moves the content.
		refreshScrollView.setMode(Mode.BOTH);
    	
    	// 清空下拉刷新的加载图标和提示文字
    	if (refreshScrollView.getLoadingLayoutProxy() != null) {
			com.handmark.pulltorefresh.library.ILoadingLayout layoutProxy = refreshScrollView.getLoadingLayoutProxy();
			layoutProxy.setLoadingDrawable(null);
			
			layoutProxy.setPullLabel("");
			layoutProxy.setRefreshingLabel("");
			layoutProxy.setReleaseLabel("");
			layoutProxy.setLastUpdatedLabel("");
			
			refreshScrollView.getRefreshableView().invalidate();
		}

		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				stopRefreshing();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				stopRefreshing();
			}
		});
		// Must run while resizeUtil is still set; initViews nulls it right after this method
		// returns.
		applyRowLayout(leaveTypeView);
		applyRowLayout(startTimeView);
		applyRowLayout(endTimeView);
		applyRowLayout(dayEdit);
		applyRowLayout(vacationDayEdit);
		applyRowLayout(usedDayView);
		applyRowLayout(remainingDayView);
		applyRowLayout(auditorView);
		applyRowLayoutHalfGap(descriptionView);

		((LinearLayout.LayoutParams) reasonEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) reasonEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams) reasonEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		resizeUtil.setCommonEditTitleTextSize(reasonEdit);
		reasonEdit.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(10),resizeUtil.getPxValue(10), resizeUtil.getPxValue(10));
		reasonEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());

		resizeUtil.adjustCommonThemeColorBtnBottomLayout(submitButton);
	}
	//查询审批人列表
	private void loadVacationCheck(){
		TaskRequest<RequestVacationCheckorList, ResponseCommonPerson> request = new TaskRequest<RequestVacationCheckorList, ResponseCommonPerson>(
				0,this, new TaskCallback<RequestVacationCheckorList, ResponseCommonPerson>() {
					
					@Override
					public TaskResult<ResponseCommonPerson> execute(RequestVacationCheckorList param) {
						return ApiClient.getInstance().checkVacation(param, LeaveListAddActivity.this);
					}
					
					@Override
					public void onResult(TaskResult<ResponseCommonPerson> result) {
						try{
							if(result!=null&&result.getBusinessObj()!=null&&"true".equals(result.getBusinessObj().getMgid())){
								ResponseCommonPerson response = result.getBusinessObj();
								List<ResponseCommonPersonItem> list = response.getRecord_list();
								if(list.size()>0){
									auditorRequired = true;
									auditorView.setTag(list);
									auditorDividerView.setVisibility(View.VISIBLE);
									auditorLayout.setVisibility(View.VISIBLE);
								}
							}
							// Dismisses the shared loading dialogs, whose context is set in
							// onCreate, once the reply is handled, whether or not a list came
							// back.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						}catch(Exception e){
							
						}
					}
				});
		RequestVacationCheckorList vacationCheckorList = new RequestVacationCheckorList();
		vacationCheckorList.setAttach_requestkey("vacationcheckorlist");
		request.setParams(vacationCheckorList);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * Queries annual-leave usage for the current type id and start time. A successful reply
	 * replaces leaveRecord, which submitLeave checks against, and fills the remaining and used
	 * rows. A failed reply leaves the previous values in place.
	 */
	private void loadAnnualLeaveInfo() {
		TaskRequest<Leave, Responseleave> request = new TaskRequest<Leave, Responseleave>(
				0,this, new TaskCallback<Leave, Responseleave>() {
					
					@Override
					public TaskResult<Responseleave> execute(Leave param) {
						return ApiClient.getInstance().submitLeave(param, LeaveListAddActivity.this);
					}
					
					@Override
					public void onResult(TaskResult<Responseleave> result) {
						try{
							if(result!=null&&result.getBusinessObj()!=null&&"true".equals(result.getBusinessObj().getMgid())){
								final Responseleave response = result.getBusinessObj();
								leaveRecord = response.getRecord();
								response.getList();
								//剩余天数
								if(leaveRecord.getHrvaa_al_unused_day()!=null&&!leaveRecord.getHrvaa_al_unused_day().equals("")){
									remainingDayView.setText(leaveRecord.getHrvaa_al_unused_day()+getString(R.string.leave_list_append_day));
								}else{//为空为0
									remainingDayView.setText("0"+getString(R.string.leave_list_append_day));
								}
								//已使用天数
								if(leaveRecord.getHrvaa_al_used_day()!=null&&!leaveRecord.getHrvaa_al_used_day().equals("")){
									usedDayView.setText(leaveRecord.getHrvaa_al_used_day()+getString(R.string.leave_list_append_day));
								}else{
									usedDayView.setText("0"+getString(R.string.leave_list_append_day));
								}
							}
						}catch(Exception e){
							
						}
					}
				});
		Leave leaves = new Leave();
		leaves.setAttach_requestkey("annualleaveusedinfo");
		leaves.setHrvaa_category(leaveTypeId);
		leaves.setHrvaa_start_date(startTimeView.getText().toString());
		request.setParams(leaves);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * Parses both times as yyyy-MM-dd HH:mm and converts the span to days: whole days, plus 0.5
	 * for a leftover under five full hours, or plus 1 for a longer leftover. For example, 27 hours
	 * gives "1.5", 30 hours gives "2", 48 hours gives "2" and 90 minutes gives "0.5".
	 */
	private String calculateDays(String start, String end) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long days = 0;
		try {
			Date startDate = df.parse(start);
			Date endDate = df.parse(end);
			// 数据校验 endDate不能小于startDate
			if(endDate.getTime() < startDate.getTime()){
				Toast.makeText(this, getString(R.string.leave_list_add_endTime_or_startTime), Toast.LENGTH_SHORT).show();
				endBeforeStart = true;
				return "";
			}
			// Cleared on every valid pair, so correcting either time lifts the block in
			// submitLeave.
			endBeforeStart = false;
			long diff = endDate.getTime() - startDate.getTime();
			days = diff / (1000 * 60 * 60 * 24);
			long remain = diff - days * 24 * 60 * 60 * 1000;
			long hours = remain / (1000 * 60 * 60);
			// 不足一天的余下时间：不超过4小时加半天，4到8小时加一天，超过8小时加一天；整天不另加
			if (remain > 0 && hours <=4) {
				return String.valueOf(days + 0.5);
			}else if(hours >4 && hours <=8){
				return String.valueOf(days + 1);
			}else if(hours >8){
				// Over eight hours falls through to the final return and gives the same result as
				// the branch above.
				days = days + 1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Also reached on a parse failure, which returns "0" and leaves endBeforeStart unchanged.
		return String.valueOf(days);
	}

	private void stopRefreshing() {
		if(refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}
    
    /**
     * Validates in a fixed order and shows the message for the first failure. The end-before-start
     * check comes before the annual check, which keeps an empty totalDays from reaching
     * Double.parseDouble.
     */
    private void submitLeave() {
    	if (leaveTypeView.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.leave_list_add1), Toast.LENGTH_SHORT).show();
			return ;
		} else if (startTimeView.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.leave_list_add2), Toast.LENGTH_SHORT).show();
			return ;
		} else if (endTimeView.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.leave_list_add3), Toast.LENGTH_SHORT).show();
			return ;
		} else if (endBeforeStart) {
			Toast.makeText(this, getString(R.string.leave_list_add_endTime_or_startTime), Toast.LENGTH_SHORT).show();
			return ;
		} else if (dayEdit.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.leave_list_add4), Toast.LENGTH_SHORT).show();
			return ;
		} else if (auditorRequired && TextUtils.isEmpty(auditorId)) {
			Toast.makeText(this, getString(R.string.application_case_auditor_hint), Toast.LENGTH_SHORT).show();
			return ;
		}else if (reasonEdit.getText().toString().equals("")) {
			Toast.makeText(this, getString(R.string.leave_list_add5), Toast.LENGTH_SHORT).show();
			return ;
		}
		// For annual leave, the computed total minus the days typed in vacationDayEdit must not
		// exceed the remaining balance. For example, total 3, typed 1 and balance 1.5 gives 2 >
		// 1.5, so the request is refused; with no leaveRecord the balance counts as 0.
		if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3))) {//年假剩余天数判断
			double totalday = Double.parseDouble(totalDays);
			double vacationDay = 0.0;
			if (vacationDayEdit.getText().length() > 0) {
				vacationDay = Double.parseDouble(vacationDayEdit.getText().toString());
			}
			// Writes 0 back into leaveRecord for an empty balance so that the parse below
			// succeeds.
			if (leaveRecord != null && (leaveRecord.getHrvaa_al_unused_day() == null || leaveRecord.getHrvaa_al_unused_day().equals(""))) {
				leaveRecord.setHrvaa_al_unused_day("0");
			}
			if ((totalday - vacationDay) > (leaveRecord == null ? 0 : Double.parseDouble(leaveRecord.getHrvaa_al_unused_day()))) {
				Toast.makeText(this, getString(R.string.leave_list_remain_days), Toast.LENGTH_SHORT).show();
				return ;
			}
		}
		
		super.hideKeyboard();
		TaskRequest<LeaveListAdd, ResponseObject> request = new TaskRequest<LeaveListAdd, ResponseObject>(
				0,this, new TaskCallback<LeaveListAdd, ResponseObject>() {
					
					@Override
					public TaskResult<ResponseObject> execute(LeaveListAdd param) {
						return ApiClient.getInstance().addLeave(param, LeaveListAddActivity.this);
					}
					
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try{
							// The dialog is dismissed on every outcome. Only on success is the
							// details screen opened with the new id and status "A"; this screen
							// then finishes.
							if(result!=null&&result.getBusinessObj()!=null&&"true".equals(result.getBusinessObj().getMgid())){
								if (progressDialog != null)progressDialog.dismiss();
								Toast.makeText(LeaveListAddActivity.this, LeaveListAddActivity.this.getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
								Bundle bundle = new Bundle();
								bundle.putString("id", result.getBusinessObj().getReturnId());
								bundle.putString("status", "A");
								CommonUtils.startActivityWithBundle(LeaveListAddActivity.this, LeaveListAddDetailsActivity.class, bundle);
								finish();
							}else{
								if (progressDialog != null)progressDialog.dismiss();
								Toast.makeText(LeaveListAddActivity.this, LeaveListAddActivity.this.getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							if (progressDialog != null)progressDialog.dismiss();
						}
					}
				});
		// The sent total is totalDays from calculateDays. The approver name is read from
		// auditorView even when no approver is chosen, and vacation days are sent only when typed.
		LeaveListAdd leaveApplication = new LeaveListAdd();
		leaveApplication.setAttach_requestkey("addvacationapply");
		leaveApplication.setHrvaa_category(leaveTypeId);
		leaveApplication.setHrvaa_start_date(startTimeView.getText().toString());
		leaveApplication.setHrvaa_end_date(endTimeView.getText().toString());
		leaveApplication.setHrvaa_total_day(totalDays);
		leaveApplication.setHrvaa_checkor(auditorId);//审批人
		leaveApplication.setHrvaa_checkor_name(auditorView.getText().toString());//审批人姓名
		leaveApplication.setHrvaa_reason(reasonEdit.getText().toString());
		if (vacationDayEdit.getText().length() > 0) {
			leaveApplication.setHrvaa_vacation_day(vacationDayEdit.getText().toString());
		}
		request.setParams(leaveApplication);
		// Shown before execute so it covers the whole request; onResult dismisses it.
		progressDialog = CustomProgress.show(LeaveListAddActivity.this, getString(R.string.schedule_loading), true, null);
		TaskExecutor.getInstance().execute(request);	    	
    }
    
    /**
     * Runs on every start or end change but acts only once both are filled. The result goes to
     * totalDays and, unless it is empty, into dayEdit with the day suffix, which in turn runs
     * dayEdit's watcher.
     */
    private void updateTotalDays() {
    	// 计算时间差
    	if (!startTimeView.getText().toString().equals("") && !endTimeView.getText().toString().equals("")) {
    		totalDays = calculateDays(startTimeView.getText().toString(), endTimeView.getText().toString());
    		if (!totalDays.equals("")) {
    			dayEdit.setText((totalDays) + getString(R.string.leave_list_append_day));
			}
		}
    }

    /**
     * Handles the type picker (request 1, result code 2) and the approver picker (request 1001,
     * RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == 1 && resultCode == 2) {
    		leaveTypeName = data.getStringExtra("type");
    		leaveTypeId = data.getStringExtra("typeid");
			leaveTypeView.setText(leaveTypeName);
			
			//当请假类型是年假时，显示附加条件，否则隐藏（附加条件为：天数，选择请假类型后的文本框）
			if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3))) {
				firstLayout.setVisibility(View.VISIBLE);
				secondLayout.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}else{
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
			}
			
			// 年假且已选开始时间时查询年假使用情况
			if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3)) && !startTimeView.getText().toString().equals("")) {
				loadAnnualLeaveInfo();
			}
		}
    	// A cancelled or empty approver result keeps the previous choice.
    	if(requestCode == 1001 && resultCode == RESULT_OK){
    		if(data != null){
    			auditorView.setText(data.getStringExtra("name"));
    			auditorId = data.getStringExtra("id");
    		}
    	}
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.auditor:
			// Copies the tag list from loadVacationCheck into a new ArrayList for the bundle and
			// passes the current auditorId with it; the choice returns under request code 1001.
			ArrayList<ResponseCommonPersonItem> list = new ArrayList<ResponseCommonPersonItem>();
			list.addAll((ArrayList<ResponseCommonPersonItem>) view.getTag());
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("emp_list", list);
			bundle.putString("title" , getString(R.string.application_case_auditor_hint));
			bundle.putString("gc_id" , auditorId);
			CommonUtils.startActivityForResultWithBundle(LeaveListAddActivity.this, CommonPersonSelect.class, 1001, bundle);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ProgressDialogUtil.getInstance().setContext(this, null);
		
		resizeUtil = new IPhone5ScreenResizeUtil(this);//初始化此变量，给控件重新赋值	

		this.setContentView(R.layout.activity_leave_list_apply_leave_add);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this,this);
		actionBarUtils.setTitle(getResources().getString(R.string.leave_list_apply_leave));
		counterTip = getResources().getString(R.string.common_counter_tip);
		
		initViews();
		nowTime = DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm");
		
		loadVacationCheck();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try{
			if (leaveTypeView != null && leaveTypeView.getDrawingCache() != null) {
				leaveTypeView.getDrawingCache().recycle();
			}
			if (startTimeView != null && startTimeView.getDrawingCache() != null) {
				startTimeView.getDrawingCache().recycle();
			}
			if (endTimeView != null && endTimeView.getDrawingCache() != null) {
				endTimeView.getDrawingCache().recycle();
			}
			if (reasonEdit != null && reasonEdit.getDrawingCache() != null) {
				reasonEdit.getDrawingCache().recycle();
			}
			if (descriptionView != null && descriptionView.getDrawingCache() != null) {
				descriptionView.getDrawingCache().recycle();
			}
			if (remainingDayView != null && remainingDayView.getDrawingCache() != null) {
				remainingDayView.getDrawingCache().recycle();
			}
			if (usedDayView != null && usedDayView.getDrawingCache() != null) {
				usedDayView.getDrawingCache().recycle();
			}
			if (vacationDayEdit != null && vacationDayEdit.getDrawingCache() != null) {
				vacationDayEdit.getDrawingCache().recycle();
			}
			if (dayEdit != null && dayEdit.getDrawingCache() != null) {
				dayEdit.getDrawingCache().recycle();
			}
			if (submitButton != null && submitButton.getDrawingCache() != null) {
				submitButton.getDrawingCache().recycle();
			}
			if (firstLayout != null && firstLayout.getDrawingCache() != null) {
				firstLayout.getDrawingCache().recycle();
			}
			if (secondLayout != null && secondLayout.getDrawingCache() != null) {
				secondLayout.getDrawingCache().recycle();
			}
			if (divider2 != null && divider2.getDrawingCache() != null) {
				divider2.getDrawingCache().recycle();
			}
			
			
			if (leaveList != null) {
				leaveList.clear();
			}
		}catch(Exception e){
		}
		
		leaveTypeView = null;//请假类型
		startTimeView = null;//开始时间
		endTimeView = null;//结束时间
		reasonEdit = null;
		descriptionView = null;
		remainingDayView = null;
		usedDayView = null;
		vacationDayEdit = null;
		dayEdit = null;
		submitButton = null;
		nowTime = null;
		counterTip = null;
		leaveTypeName = null;
		leaveTypeId = null;
		firstLayout = null;
		secondLayout = null;
		divider2 = null;
		totalDays = null;
		progressDialog = null;
		leaveRecord = null;
		leaveList = null;
		refreshScrollView = null;
		resizeUtil = null;
		auditorLayout = null;
		auditorDividerView = null;
		auditorId = null;
		
		System.gc();//释放内存
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
