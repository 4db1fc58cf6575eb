/*
 * A search screen for working records: it opens with the current filter as intent extras, shows
 * them in editable widgets and returns the edited filter to its caller as a result. onCreate reads
 * the extras into string fields, then initViews builds the widgets and preselects the matching
 * status row, fillSearchFields copies the text values into the widgets, and initActionBar wires
 * the action bar to onClick. Status, the employee name and the picked member id stay in fields,
 * changed by row clicks and by the member picker's result. The text fields and dates are read back
 * from the views only when search is pressed.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;
import com.umeng.socialize.utils.Log;

/**
 * 搜索
 *
 */
public class WorkingRecordSearchActivityNew extends MainBaseActivity implements
        View.OnClickListener, DateTimePickerUtil.OnDateTimeSelectListener  {

    private CommonSearchMenuScrollView scrollView;
    private CommonSearchMenuEditText caseNameEdit;
    private CommonSearchMenuEditText clientNameEdit;
    private CommonSearchMenuTextView employeeView;
    private CommonSearchMenuDialogTextView endDateView;
    private CommonSearchMenuDialogTextView startDateView;
    private CommonSearchMenuWithClickIconLayout pendingAuditLayout;
    private CommonSearchMenuWithClickIconLayout approvedLayout;
    private CommonSearchMenuWithClickIconLayout returnedLayout;

    private CommonSearchMenuEditText caseIdEdit;
    private Button searchButton;
    private View actionBarView;

    /**
     * Current date, used as the starting value of both date pickers.
     */
    private String today;
    /**
     * Holds "N", "A", "B" or empty, set by the three status rows and sent back under "status".
     */
    private String status;
    private String lawCaseId;
    private String lawCaseName;
    private String endDate;
    private String startDate;
    private String clientName;
    /**
     * Holds the employee name shown in employeeView: it comes from the "case_manager_name" extra
     * or the picker's "name", and is returned under "case_manager_name".
     */
    private String id;
    /**
     * Holds the id the member picker returns under "id". It is passed back to that picker when it
     * is reopened.
     */
    private String clientId;
    

    /**
     * No result is set before finishing, so the caller gets the default RESULT_CANCELED and keeps
     * its old filter.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	finish();
    	overridePendingTransition(0,R.anim.fade_out);
    }
    
    /**
     * Extras are read before the views are built because initViews uses status to preselect a row
     * and fillSearchFields copies the rest. initViews must run before fillSearchFields, since the
     * widget fields are null until then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        today = DateFormatUtil.getCurrentDate();
        status = getIntent().getStringExtra("status");
        lawCaseId = getIntent().getStringExtra("law_case_id");
        lawCaseName = getIntent().getStringExtra("law_case_name");
        endDate = getIntent().getStringExtra("end_date");
        startDate = getIntent().getStringExtra("start_date");
        clientName = getIntent().getStringExtra("client_name");
        id = getIntent().getStringExtra("case_manager_name");
        clientId = getIntent().getStringExtra("client_id");
        setContentView(R.layout.fragment_working_record_search);
        initViews();
        fillSearchFields();
        initActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every widget, routes the employee and status rows through the scroll view's child
     * click listener, and selects the row that matches the incoming status.
     */
    public void initViews() {
        scrollView = (CommonSearchMenuScrollView) findViewById(R.id.scrollview);

        caseNameEdit = (CommonSearchMenuEditText) findViewById(R.id.et_law_case_name);
        caseIdEdit = (CommonSearchMenuEditText) findViewById(R.id.et_law_case_id);
        clientNameEdit = (CommonSearchMenuEditText) findViewById(R.id.et_client_name);

        employeeView = (CommonSearchMenuTextView) findViewById(R.id.tv_select_employee);
        // Views attached to the scroll view have their clicks handled by the
        // ChildViewClickListener below. The date views instead use this activity's onClick.
        scrollView.attachListeners(employeeView);

        startDateView = (CommonSearchMenuDialogTextView)findViewById(R.id.et_start_date);
        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        startDateView.setOnClickListener(this);

        endDateView = (CommonSearchMenuDialogTextView)findViewById(R.id.et_end_date);
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());
        endDateView.setOnClickListener(this);

        pendingAuditLayout = (CommonSearchMenuWithClickIconLayout) findViewById(R.id.tv_pending_audit_workingrecord);
        pendingAuditLayout.setTitleWithDivider(getResources().getString(R.string.working_record_unaudited), com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(pendingAuditLayout);
        approvedLayout = (CommonSearchMenuWithClickIconLayout) findViewById(R.id.tv_approved_workingrecord);
        approvedLayout.setTitleWithDivider(getResources().getString(R.string.working_record_audited), com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(approvedLayout);
        returnedLayout = (CommonSearchMenuWithClickIconLayout) findViewById(R.id.tv_returned_workingrecord);
        returnedLayout.setTitleWithDivider(getResources().getString(R.string.working_record_rollback), com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.NONE_DIVIDER);
        scrollView.attachListeners(returnedLayout);

        // Only the status string changes here, and the row widgets handle their own visual state.
        // If the clicked row reports isChosen false, its code becomes the status; otherwise status
        // becomes empty. For example, tapping the approved row while it reports not chosen sets
        // status to "A".
        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.tv_select_employee:
                    // The row's hint is used as the picker title, and the current clientId is
                    // passed so the picker knows the earlier choice. Request code 100 is the one
                    // onActivityResult accepts.
                    Intent intent = new Intent(WorkingRecordSearchActivityNew.this,ActivityCommonCodeMemberChoice.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", ((TextView)v).getHint().toString());
                    bundle.putString("id", clientId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.tv_pending_audit_workingrecord:
                    if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                        status = "N";
                    } else {
                        status = "";
                    }
                    break;
                case R.id.tv_approved_workingrecord:
                    if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                        status = "A";
                    } else {
                        status = "";
                    }

                    break;
                case R.id.tv_returned_workingrecord:
                    if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                        status = "B";
                    } else {
                        status = "";
                    }

                    break;

                }

            }
        });

        // Each branch calls deselectAll before toggling the row for the incoming code, so a stale
        // selection is not kept. For example, status "B" toggles returnedLayout. An empty or
        // unknown code only deselects, but the field keeps its value.
        if (!StringUtils.isEmpty(status)) {
            if (status.equals("N")) {
                scrollView.deselectAll();
                pendingAuditLayout.toggle();
            } else if (status.equals("A")) {
                scrollView.deselectAll();
                approvedLayout.toggle();
            } else if (status.equals("B")) {
                scrollView.deselectAll();
                returnedLayout.toggle();
            } else {
                scrollView.deselectAll();
            }

        } else {
            scrollView.deselectAll();
        }

    }

    /**
     * Only non-empty values are written, so any field without an extra keeps its layout default.
     * employeeView shows the name held in id.
     */
    public void fillSearchFields() {
        if (!StringUtils.isEmpty(lawCaseName)) {
            caseNameEdit.setText(lawCaseName);
        }

        if (!StringUtils.isEmpty(lawCaseId)) {
            caseIdEdit.setText(lawCaseId);
        }
        if (!StringUtils.isEmpty(clientName)) {
            clientNameEdit.setText(clientName);
        }
        if (!StringUtils.isEmpty(endDate)) {
            endDateView.setText(endDate);
        }
        if (!StringUtils.isEmpty(startDate)) {
            startDateView.setText(startDate);
        }
        if (!StringUtils.isEmpty(id)) {
            employeeView.setText(id);
        }
    }
    
    /**
     * Passing this activity as the listener sends the action bar's menu_search, menu_search_clear
     * and menu_exit_search_page clicks to onClick. The back view and the menu search title are
     * hidden.
     */
    private void initActionBar() {
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(getResources().getString(R.string.working_record_title));
        abun.hideView(R.id.back);
        actionBarView = abun.getMenuActionBarView();
        actionBarView.setVisibility(View.VISIBLE);
        actionBarView.findViewById(R.id.menu_search_title).setVisibility(View.GONE);
        //禁用侧滑关闭
        setGestureEnabled(false);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * Handles the date views and the action bar buttons. The status and employee rows are handled
     * by the scroll view's listener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.et_start_date:
        	// Both pickers open on today's date. The chosen value goes straight into the given
        	// view, and onConfirm then checks the order of the two dates.
        	DateTimePickerUtil p = new DateTimePickerUtil(
        			WorkingRecordSearchActivityNew.this, today, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
        	p.showInTextView(WorkingRecordSearchActivityNew.this, startDateView);
            break;
        case R.id.et_end_date:
        	DateTimePickerUtil p2 = new DateTimePickerUtil(
        			WorkingRecordSearchActivityNew.this, today, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
        	p2.showInTextView(WorkingRecordSearchActivityNew.this, endDateView);
            break;
        // Clear empties every field and view but keeps the screen open. Nothing reaches the caller
        // until search is pressed.
        case R.id.menu_search_clear:
        	clientId = null;
            id = null;
            caseIdEdit.setText("");
            status = "";
            caseNameEdit.setText("");
            endDateView.setText("");
            startDateView.setText("");
            clientNameEdit.setText("");
            employeeView.setText("");
            scrollView.deselectAll();
            break;
        // The text values are read from the views at this point, so typed edits are included.
        // Status, id and clientId come from the fields. The keys match the ones onCreate reads, so
        // passing this bundle back reopens the screen with the same filter. An empty view gives ""
        // rather than null.
        case R.id.menu_search:
            Bundle bundle = new Bundle();
            bundle.putString("law_case_id", caseIdEdit.getText().toString());
            bundle.putString("law_case_name", caseNameEdit.getText().toString());
            bundle.putString("end_date", endDateView.getText().toString());
            bundle.putString("start_date", startDateView.getText().toString());
            bundle.putString("client_name", clientNameEdit.getText().toString());
            bundle.putString("client_id", clientId);
            bundle.putString("case_manager_name", id);
            bundle.putString("status", status);
            Log.e("数据：", endDateView.getText().toString() + startDateView.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.fade_out);
            break;
        // Exits without a result, unlike menu_search, so the caller keeps its previous filter.
        case R.id.menu_exit_search_page:
            finish();
            overridePendingTransition(0, R.anim.fade_out);
            break;

        default:
            break;
        }
    }

    /**
     * Only the member picker's result (request 100) with RESULT_OK is used. A cancelled pick
     * leaves the earlier employee and clientId in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            clientId = data.getStringExtra("id");
            id = data.getStringExtra("name");
            employeeView.setText(id);
        }
    }

    @Override
    public void onCancel() {
        
    }

    /**
     * Runs after a picker has written its value into a date view. Both dates are read back from
     * the views, and they are compared only when both are non-empty, so picking the first date
     * alone never shows the toast.
     */
    @Override
    public void onConfirm() {
    	String t1 = startDateView.getText().toString();
        String t2 = endDateView.getText().toString();
        if (!StringUtils.isEmpty(t1)
                && !StringUtils.isEmpty(t2)) {
            int result = DateFormatUtil.compareDates(t1, t2, null);
            Log.e("起始时间tv_start_date:>>>", t1);
            Log.e("结束时间tv_end_date:>>>", t2 + ">>>>:" + result);
            // A compareDates result of 1 for start against end shows the toast. The dates stay in
            // the views, so search still returns them as they are.
            if (result == 1) {
                Toast.makeText(
                		WorkingRecordSearchActivityNew.this,
                        getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Frees the views' drawing-cache bitmaps and drops the references so the activity holds
     * nothing after destruction.
     */
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	    	
        //防止Bitmap资源没释放完
    	try {
    		if (caseNameEdit!=null&&caseNameEdit.getDrawingCache()!=null) {
    			caseNameEdit.getDrawingCache().recycle();		
			}
    		
    		if (caseIdEdit!=null&&caseIdEdit.getDrawingCache()!=null) {
    			caseIdEdit.getDrawingCache().recycle();		
			}
    		
    		if (clientNameEdit!=null&&clientNameEdit.getDrawingCache()!=null) {
    			clientNameEdit.getDrawingCache().recycle();		
			}
    		
    		if (startDateView!=null&&startDateView.getDrawingCache()!=null) {
    			startDateView.getDrawingCache().recycle();		
			}
    		
    		if (endDateView!=null&&endDateView.getDrawingCache()!=null) {
    			endDateView.getDrawingCache().recycle();		
			}
    		
    		if (pendingAuditLayout!=null&&pendingAuditLayout.getDrawingCache()!=null) {
    			pendingAuditLayout.getDrawingCache().recycle();		
			}
    		
    		if (approvedLayout!=null&&approvedLayout.getDrawingCache()!=null) {
    			approvedLayout.getDrawingCache().recycle();		
			}
    		
    		if (returnedLayout!=null&&returnedLayout.getDrawingCache()!=null) {
    			returnedLayout.getDrawingCache().recycle();		
			}
    		
    		if (searchButton!=null&&searchButton.getDrawingCache()!=null) {
    			searchButton.getDrawingCache().recycle();		
			}
    		
		} catch (Exception e) {
		}
    	
        // Clearing the widget and filter fields lets them be collected even if something still
        // references the activity. System.gc below only asks the VM to collect; it does not force
        // it.
        caseNameEdit = null;
        caseIdEdit = null;
        clientNameEdit = null;
        employeeView = null;
        startDateView = null;
        endDateView = null;
        pendingAuditLayout = null;
        approvedLayout = null;
        returnedLayout = null;
        searchButton = null;
        today = null;
        status = null;
        lawCaseId = null;
        lawCaseName = null;
        endDate = null;
        startDate = null;
        clientName = null;
        id = null;
        clientId = null;
        
        System.gc();
	}
}
