/*
 * Drives the filter panel of a sliding menu whose content frame holds a WorkingRecordListFragment.
 * Criteria live in the panel's views and in the fields auditStatus, selectedEmployee and
 * currentDate. Pressing one of the three status entries marks it, closes the menu and has the list
 * filter by that status at once. The search button closes the menu and hands every criterion,
 * including the last chosen status, to searchRecords. The employee choice goes out to
 * SelectSystemEmployeeActivity and returns in onActivityResult, and a "caseId" extra on the host
 * intent pre-fills the case id field on each resume.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.workingrecord.SelectSystemEmployeeActivity;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class WorkingRecordFilterFragment extends BaseFragment {

    private EditText caseNameEdit;
    private EditText caseIdEdit;
    private EditText clientNameEdit;

    private TextView pendingTab;
    private TextView rollbackTab;
    private TextView auditedTab;
    private TextView employeeText;
    private EditText startDateEdit;
    private EditText endDateEdit;

    /**
     * Today's date from DateUtils2, taken once per onCreateView. Both date pickers open on it.
     */
    private String currentDate;

    /**
     * 待审核、已审核、审核退回
     * N:待审核；A:已审核；B:审核退回
     */
    private String auditStatus;

    /**
     * Null until an employee is picked, and null again after Clear or onDestroy. While it is null,
     * searches send an empty employee id.
     */
    private GenericInfo selectedEmployee;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled, so a cancelled pick keeps the earlier
        // selection. A result without extras also leaves selectedEmployee unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectedEmployee = (GenericInfo) bundle.getSerializable("selected_employee");
            }
            // Shows the chosen name, then calls setNeedsRefresh(false) on the list fragment in
            // content_frame. No search runs here; the employee's gc_id reaches the list only with
            // the next search press.
            employeeText.setText(selectedEmployee.getGc_name());
            ((WorkingRecordListFragment) ((SlidingFragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(
                    R.id.content_frame)).setNeedsRefresh(false);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentDate = DateUtils2.getCurrentDate();
        View view = inflater.inflate(R.layout.fragment_working_record_more, container,
                false);

        pendingTab = (TextView) view.findViewById(R.id.tv_working_record_audit_pending);
        auditedTab = (TextView) view.findViewById(R.id.tv_working_record_audited);
        rollbackTab = (TextView) view.findViewById(R.id.tv_working_record_rollback);
        // An entry counts as selected when its right-hand drawable is iv_success_green. The other
        // two are reset to iv_right_arrow, so after a press only the pressed entry shows the mark.
        // The rollback and audited listeners repeat this pattern with their own codes.
        pendingTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pendingTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_unaudit, 0, R.drawable.iv_success_green, 0);
                auditedTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_audit, 0, R.drawable.iv_right_arrow, 0);
                rollbackTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_rollback, 0, R.drawable.iv_right_arrow, 0);
                // The cast and lookup assume the host is a SlidingFragmentActivity whose
                // content_frame holds a WorkingRecordListFragment. With any other host or fragment
                // type the cast throws.
                SlidingFragmentActivity slidingFragmentActivity = (SlidingFragmentActivity) getActivity();
                slidingFragmentActivity.getSlidingMenu().showContent();
                // The status is applied now through filterByStatus and also kept, so later
                // searches pass it as their last argument.
                auditStatus = "N";
                ((WorkingRecordListFragment) slidingFragmentActivity.getSupportFragmentManager().findFragmentById(
                        R.id.content_frame)).filterByStatus(auditStatus);


            }
        });
        rollbackTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rollbackTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_rollback, 0, R.drawable.iv_success_green, 0);
                pendingTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_unaudit, 0, R.drawable.iv_right_arrow, 0);
                auditedTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_audit, 0, R.drawable.iv_right_arrow, 0);
                SlidingFragmentActivity slidingFragmentActivity = (SlidingFragmentActivity) getActivity() ;
                slidingFragmentActivity.getSlidingMenu().showContent();
                auditStatus = "B";
                ((WorkingRecordListFragment) slidingFragmentActivity.getSupportFragmentManager().findFragmentById(
                        R.id.content_frame)).filterByStatus(auditStatus);
            }
        });
        startDateEdit = (EditText) view.findViewById(R.id.et_start_date);
        startDateEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each press builds a new DateTimePickerUtil in DATE mode seeded with currentDate,
                // not with the field's current text, and the picked date is written into
                // startDateEdit.
                new DateTimePickerUtil(getActivity(), currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()).showInEditText(
                        activity, startDateEdit);
            }
        });

        endDateEdit = (EditText) view.findViewById(R.id.et_end_date);
        endDateEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same picker as for the start date, writing into endDateEdit.
                new DateTimePickerUtil(getActivity(), currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()).showInEditText(
                        activity, endDateEdit);
            }
        });
        auditedTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                auditedTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_audit, 0, R.drawable.iv_success_green, 0);
                pendingTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_unaudit, 0, R.drawable.iv_right_arrow, 0);
                rollbackTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_rollback, 0, R.drawable.iv_right_arrow, 0);
                SlidingFragmentActivity slidingFragmentActivity = (SlidingFragmentActivity) getActivity() ;
                slidingFragmentActivity.getSlidingMenu().showContent();
                auditStatus = "A";
                ((WorkingRecordListFragment) slidingFragmentActivity.getSupportFragmentManager().findFragmentById(
                        R.id.content_frame)).filterByStatus(auditStatus);
            }
        });

        employeeText = (TextView) view.findViewById(R.id.tv_select_employee);
        employeeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        SelectSystemEmployeeActivity.class);
                // The result comes back through onActivityResult under the same request code 100.
                startActivityForResult(intent, 100);
            }
        });

        caseNameEdit = (EditText) view.findViewById(R.id.et_law_case_name);

        caseIdEdit = (EditText) view.findViewById(R.id.et_law_case_id);

        clientNameEdit = (EditText) view.findViewById(R.id.et_client_name);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_navigation_title);
        View searchButton = view.findViewById(R.id.btn_sure);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String caseId = caseIdEdit.getText().toString();
                // An empty case id also blanks the "caseId" extra on the host activity's intent.
                // Otherwise onResume would write the old id back into the field.
                if (StringUtils.isEmpty(caseId)) {
                    activity.getIntent().putExtra("caseId", "");
                }
                // The lookup is repeated on every press, so whatever list fragment is in
                // content_frame at that moment is used. The arguments go end date, start date,
                // case id, case name, client name, employee id, status, with the end date ahead of
                // the start date, so keep this order in step with the searchRecords parameters.
                // The employee id is empty when no one is picked. The status is null until a
                // status entry is pressed and empty after Clear.
                SlidingFragmentActivity slidingFragmentActivity = (SlidingFragmentActivity) getActivity() ;
                slidingFragmentActivity.getSlidingMenu().showContent();
                ((WorkingRecordListFragment) slidingFragmentActivity.getSupportFragmentManager().findFragmentById(
                        R.id.content_frame)).searchRecords(
                        endDateEdit.getText().toString(), startDateEdit.getText().toString(),
                        caseIdEdit.getText().toString(), caseNameEdit.getText().toString(), clientNameEdit.getText().toString(),
                        selectedEmployee != null ? selectedEmployee.getGc_id() : "", auditStatus);
            }
        });

        View clearButton = view.findViewById(R.id.btn_clear);
        // Resets every criterion in the views and fields but neither closes the menu nor calls the
        // list. The list keeps its current results until the next status press or search.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                caseNameEdit.setText("");
                caseIdEdit.setText("");
                clientNameEdit.setText("");
                startDateEdit.setText("");
                endDateEdit.setText("");
                selectedEmployee = null;
                // Puts back the placeholder label from R.string.working_record_select_person in
                // place of the chosen name.
                employeeText.setText(getResources().getString(R.string.working_record_select_person));
                auditedTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_audit, 0, R.drawable.iv_right_arrow, 0);
                pendingTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_unaudit, 0, R.drawable.iv_right_arrow, 0);
                rollbackTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.working_record_nemu_rollback, 0, R.drawable.iv_right_arrow, 0);
                // Empty rather than null, so a search after Clear sends an empty status.
                auditStatus = "";
            }
        });

        // Tapping the title opens or closes the sliding menu through toggle.
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((SlidingFragmentActivity) activity).toggle();

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each check skips a view that is already null or has no cached bitmap. Any exception
        // while recycling is swallowed, so the references below are still cleared.
        try {
            if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null) {
                caseNameEdit.getDrawingCache().recycle();
            }
            if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null) {
                caseIdEdit.getDrawingCache().recycle();
            }
            if (clientNameEdit != null && clientNameEdit.getDrawingCache() != null) {
                clientNameEdit.getDrawingCache().recycle();
            }
            if (pendingTab != null && pendingTab.getDrawingCache() != null) {
                pendingTab.getDrawingCache().recycle();
            }
            if (rollbackTab != null && rollbackTab.getDrawingCache() != null) {
                rollbackTab.getDrawingCache().recycle();
            }
            if (auditedTab != null && auditedTab.getDrawingCache() != null) {
                auditedTab.getDrawingCache().recycle();
            }
            if (employeeText != null && employeeText.getDrawingCache() != null) {
                employeeText.getDrawingCache().recycle();
            }
            if (startDateEdit != null && startDateEdit.getDrawingCache() != null) {
                startDateEdit.getDrawingCache().recycle();
            }
            if (endDateEdit != null && endDateEdit.getDrawingCache() != null) {
                endDateEdit.getDrawingCache().recycle();
            }




        } catch (Exception e) {

        }
        // Clearing these also throws away the filter state, so a recreated view starts with no
        // status and no employee, and takes a fresh currentDate.
        caseNameEdit = null;
        caseIdEdit = null;
        clientNameEdit = null;
        pendingTab = null;
        rollbackTab = null;
        auditedTab = null;
        employeeText = null;
        startDateEdit = null;
        endDateEdit = null;
        currentDate = null;
        auditStatus = null;
        selectedEmployee = null;

        // This only asks for a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so caseIdEdit exists by now. On every resume, a non-empty
        // "caseId" extra on the host intent overwrites whatever the user typed. That stops once
        // the search button is pressed with an empty field, because it blanks the extra.
        String caseId = activity.getIntent().getStringExtra("caseId");
        if (!StringUtils.isEmpty(caseId)) {
            caseIdEdit.setText(caseId);
        }
    }
}
