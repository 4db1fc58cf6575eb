/*
 * Builds the search side panel for working records and hands its filters to the list fragment in
 * content_frame. Three text fields, an employee picker and a case-type picker, start and end date
 * fields, and three audit-status tiles feed the search. The tiles set the shared auditStatus code.
 * The pickers start selection activities whose results come back through onActivityResult. The
 * date fields open a date picker through this fragment's own onClick. initViews must run before
 * restoreFields, because restoreFields writes into the views that initViews finds. search() reads
 * the fields, using savedCaseId when the case id field is empty, and passes everything to
 * WorkingRecordListFragment4.searchRecordsByCategory.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;

/**
 * Holds both the filter widgets and the picker ids and names shown in them. The ids are kept apart
 * from the view text because search sends the ids, not the visible names.
 */
public class WorkingRecordSearchFragment extends BaseFragment implements View.OnClickListener {

    private CommonSearchMenuEditText caseNameEdit;
    private CommonSearchMenuEditText caseIdEdit;
    private CommonSearchMenuEditText clientNameEdit;
    private CommonSearchMenuTextView employeeView;
    private CommonSearchMenuTextView caseTypeView;
    public CommonSearchMenuDialogTextView startDateView;
    public CommonSearchMenuDialogTextView endDateView;
    private CommonSearchMenuWithClickIconLayout pendingAuditLayout;
    private CommonSearchMenuWithClickIconLayout approvedLayout;
    private CommonSearchMenuWithClickIconLayout returnedLayout;
    private CommonSearchMenuScrollView scrollView;
    private Button submitButton;
    /**
     * Set in onCreateView and used as the starting date of every date picker opened from this
     * panel.
     */
    private String currentDate;
    /**
     * Filled from the employee picker result (request code 100). It is sent back to the picker as
     * the current choice and passed to search.
     */
    private String employeeId;
    private String employeeName;
    /**
     * Filled from the case-type picker result (request code 101). It is sent back to the picker as
     * the current choice and passed to search.
     */
    private String caseTypeId;
    private String caseTypeName;
    /**
     * Holds "N", "A" or "B" for the chosen tile, or "" after deselecting or clearSearch. It starts
     * null, so search passes null until a tile is tapped or the panel is cleared.
     */
    private String auditStatus;
    private String initialClientName;
    private String initialEndDate;
    private String initialStartDate;
    private String initialCaseName;
    private String initialCaseId;
    /**
     * Fallback case id for search when the case id field is empty. It is set only through
     * setSavedCaseId.
     */
    private String savedCaseId;

    private View rootView;


    /**
     * The request codes match the startActivityForResult calls in initViews: 100 is the employee
     * picker and 101 the case-type picker. A result other than RESULT_OK keeps the previous
     * selection. On RESULT_OK, data is dereferenced directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    employeeName = data.getStringExtra("name");
                    employeeId = data.getStringExtra("id");
                    employeeView.setText(employeeName);
                    break;
                case 101:
                    caseTypeId = data.getStringExtra("id");
                    caseTypeName = data.getStringExtra("name");
                    caseTypeView.setText(caseTypeName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_working_record_search, container, false);
        // The date is captured once per view creation. A picker opened later therefore starts from
        // the date the view was built, not the date it was tapped.
        currentDate = DateFormatUtil.getCurrentDate();
        initViews();
        // This must follow initViews, since restoreFields calls setText on the views initViews
        // looks up.
        restoreFields();
        return rootView;
    }


    /**
     * Recycles the drawing-cache bitmaps of the listed widgets and ignores any exception, then
     * drops every view and state reference. After this, clearSearch, search and restoreFields
     * would dereference null views, so they must not run on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (caseNameEdit != null) {
                if (caseNameEdit.getDrawingCache() != null) {
                    caseNameEdit.getDrawingCache().recycle();
                }
            }
            if (caseIdEdit != null) {
                if (caseIdEdit.getDrawingCache() != null) {
                    caseIdEdit.getDrawingCache().recycle();
                }
            }
            if (clientNameEdit != null) {
                if (clientNameEdit.getDrawingCache() != null) {
                    clientNameEdit.getDrawingCache().recycle();
                }
            }
            if (startDateView != null) {
                if (startDateView.getDrawingCache() != null) {
                    startDateView.getDrawingCache().recycle();
                }
            }
            if (endDateView != null) {
                if (endDateView.getDrawingCache() != null) {
                    endDateView.getDrawingCache().recycle();
                }
            }
            if (pendingAuditLayout != null) {
                if (pendingAuditLayout.getDrawingCache() != null) {
                    pendingAuditLayout.getDrawingCache().recycle();
                }
            }
            if (approvedLayout != null) {
                if (approvedLayout.getDrawingCache() != null) {
                    approvedLayout.getDrawingCache().recycle();
                }
            }
            if (returnedLayout != null) {
                if (returnedLayout.getDrawingCache() != null) {
                    returnedLayout.getDrawingCache().recycle();
                }
            }
            if (submitButton != null) {
                if (submitButton.getDrawingCache() != null) {
                    submitButton.getDrawingCache().recycle();
                }
            }
        } catch (Exception e) {
        }
        caseNameEdit = null;
        caseIdEdit = null;
        clientNameEdit = null;
        employeeView = null;
        startDateView = null;
        endDateView = null;
        pendingAuditLayout = null;
        approvedLayout = null;
        returnedLayout = null;
        submitButton = null;
        currentDate = null;
        auditStatus = null;
        initialCaseId = null;
        initialCaseName = null;
        initialEndDate = null;
        initialStartDate = null;
        initialClientName = null;
        employeeName = null;
        caseTypeView = null;
        caseTypeId = null;
        employeeId = null;
        savedCaseId = null;
        System.gc();
    }

    /**
     * Resets both the visible widgets and the held ids and names. The next picker then opens with
     * no preselection and search sends null ids. auditStatus becomes "" here, not null.
     */
    public void clearSearch() {
        caseIdEdit.setText("");
        auditStatus = "";
        caseNameEdit.setText("");
        endDateView.setText("");
        startDateView.setText("");
        clientNameEdit.setText("");
        employeeView.setText("");
        caseTypeView.setText(null);
        // Clears the tile selection so the tiles match the emptied auditStatus.
        scrollView.deselectAll();
        employeeId = null;
        employeeName = null;
        caseTypeId = null;
        caseTypeName = null;
    }


    /**
     * Copies each held value into its view only when it is non-empty. A null or empty value leaves
     * the view as the layout or the user left it.
     */
    public void restoreFields() {
        if (!StringUtils.isEmpty(initialCaseName)) {
            this.caseNameEdit.setText(initialCaseName);
        }

        if (!StringUtils.isEmpty(initialCaseId)) {
            this.caseIdEdit.setText(initialCaseId);
        }

        if (!StringUtils.isEmpty(initialClientName)) {
            this.clientNameEdit.setText(initialClientName);
        }

        if (!StringUtils.isEmpty(initialEndDate)) {
            this.endDateView.setText(initialEndDate);
        }

        if (!StringUtils.isEmpty(initialStartDate)) {
            this.startDateView.setText(initialStartDate);
        }

        if (!StringUtils.isEmpty(employeeName)) {
            this.employeeView.setText(employeeName);
        }

        if (!StringUtils.isEmpty(caseTypeName)) {
            this.caseTypeView.setText(caseTypeName);
        }
    }

    /**
     * Looks up the widgets and registers the tiles and the two picker views with the scroll view.
     * Their clicks then reach the ChildViewClickListener below, while the date fields use this
     * fragment's onClick. The block at the end re-selects the tile that matches any auditStatus
     * already held.
     */
    public void initViews() {
        scrollView = (CommonSearchMenuScrollView) rootView.findViewById(R.id.scrollview);

        caseNameEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_name);
        caseIdEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_id);
        clientNameEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_client_name);

        caseTypeView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tv_select_case_type);
        scrollView.attachListeners(caseTypeView);

        employeeView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tv_select_employee);
        scrollView.attachListeners(employeeView);

        startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_start_date);
        // The start field uses the left-position type and the end field the right-position type,
        // as a pair.
        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        startDateView.setOnClickListener(this);

        endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_end_date);
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());
        endDateView.setOnClickListener(this);


        pendingAuditLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.tv_pending_audit_workingrecord);
        pendingAuditLayout.setTitleWithDivider(getResources().getString(R.string.working_record_unaudited), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(pendingAuditLayout);

        approvedLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.tv_approved_workingrecord);
        approvedLayout.setTitleWithDivider(getResources().getString(R.string.working_record_audited), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(approvedLayout);

        returnedLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.tv_returned_workingrecord);
        returnedLayout.setTitleWithDivider(getResources().getString(R.string.working_record_rollback), CommonSearchMenuWithClickIconLayout.Type.NONE_DIVIDER);
        scrollView.attachListeners(returnedLayout);

        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pending_audit_workingrecord:
                        // Each tile writes the one shared auditStatus, so the last tile tapped
                        // decides the filter. For example, tapping the pending tile while it is
                        // not chosen gives "N", and tapping it again while chosen gives "".
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            auditStatus = "N";
                        } else {
                            auditStatus = "";
                        }
                        break;
                    case R.id.tv_approved_workingrecord:
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            auditStatus = "A";
                        } else {
                            auditStatus = "";
                        }
                        break;
                    case R.id.tv_returned_workingrecord:
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            auditStatus = "B";
                        } else {
                            auditStatus = "";
                        }
                        break;
                    case R.id.tv_select_case_type:
                        Intent intent2 = new Intent(getActivity(), ActivityCommonCodeSelect.class);
                        Bundle bundle2 = new Bundle();
                        // The picker's title is taken from the tapped view's hint text.
                        bundle2.putString("title", ((TextView) v).getHint().toString());
                        bundle2.putString("commonCodeType", "CACT");
                        // The current case-type id, which is null before any selection, is passed
                        // so the picker can mark the existing choice.
                        bundle2.putString("id", caseTypeId);
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, 101);
                        break;
                    case R.id.tv_select_employee:
                        Intent intent = new Intent(getActivity(), ActivityCommonCodeMemberChoice.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", ((TextView) v).getHint().toString());
                        bundle.putString("id", employeeId);
                        intent.putExtras(bundle);
                        // Request code 100 routes the result to the employee branch of
                        // onActivityResult.
                        startActivityForResult(intent, 100);
                        break;
                }
            }
        });
        // Rebuilds the tile state from auditStatus each time the view is created: clear all, then
        // toggle the matching tile. For example, "A" leaves only approvedLayout toggled, and null
        // or "" leaves none selected.
        if (!StringUtils.isEmpty(this.auditStatus) && this.auditStatus.equals("N")) {
            scrollView.deselectAll();
            pendingAuditLayout.toggle();
        } else if (!StringUtils.isEmpty(this.auditStatus) && this.auditStatus.equals("A")) {
            scrollView.deselectAll();
            approvedLayout.toggle();
        } else if (!StringUtils.isEmpty(this.auditStatus) && this.auditStatus.equals("B")) {
            scrollView.deselectAll();
            returnedLayout.toggle();
        } else {
            scrollView.deselectAll();
        }
    }


    /**
     * Each tap builds a fresh picker in date mode, seeded with currentDate, that writes the chosen
     * date into the tapped field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start_date:
                DateTimePickerUtil startDateTimePickUtil = new DateTimePickerUtil(getActivity(), currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                startDateTimePickUtil.showInTextView(getActivity(), startDateView);
                break;

            case R.id.et_end_date:
                DateTimePickerUtil endDateTimePickUtil = new DateTimePickerUtil(getActivity(), currentDate, DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                endDateTimePickUtil.showInTextView(getActivity(), endDateView);

                break;
        }
    }

    /**
     * Reads the current text of each field and forwards it. For example, an empty case id field
     * with savedCaseId set sends savedCaseId instead of "". The fragment in content_frame must be
     * a WorkingRecordListFragment4, or the cast throws.
     */
    public void search() {
        String caseId = caseIdEdit.getText().toString();

        if (TextUtils.isEmpty(caseId)) {
            caseId = savedCaseId;
        }

        String caseName = caseNameEdit.getText().toString();

        String endDate = endDateView.getText().toString();
        String startDate = startDateView.getText().toString();
        String clientName = clientNameEdit.getText().toString();


        WorkingRecordListFragment4 list = (WorkingRecordListFragment4) getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // The end date is passed before the start date. This order has to line up with the
        // parameters of searchRecordsByCategory.
        list.searchRecordsByCategory(endDate, startDate, caseId, caseName, clientName, employeeId, auditStatus, caseTypeId, employeeName);
    }

    /**
     * Supplies the case id that search falls back to when the case id field is empty.
     */
    public void setSavedCaseId(String savedCaseID) {
        this.savedCaseId = savedCaseID;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
