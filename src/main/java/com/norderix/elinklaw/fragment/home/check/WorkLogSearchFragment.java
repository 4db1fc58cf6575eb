/*
 * Provides a work-log search panel with edit fields for case name, case id and client name, a
 * principal picker and start and end date views, all registered with one scroll view. Tapping the
 * principal view opens a member chooser through the hosting activity. The chosen member comes back
 * through onCommonCodeSelected, which keeps its id in principalId and shows its name. The host can
 * call isFormEmpty, clearForm and submitSearch while the views exist. submitSearch reads the
 * current values and passes them to the host, which must be an ActivityCheckWorkLogList.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

/**
 * 查询面板
 */
public class WorkLogSearchFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private CommonSearchMenuEditText clientNameEdit;
    private CommonSearchMenuEditText caseIdEdit;
    private CommonSearchMenuEditText caseNameEdit;
    private CommonSearchMenuTextView principalView;
    private String principalId;
    private CommonSearchMenuDialogTextView startDateView;
    private CommonSearchMenuDialogTextView endDateView;
    private String keyword;
    private Button clearButton;
    private Button searchButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_check_working_log_more, container, false);

        caseNameEdit = rootView.findViewById(R.id.et_law_case_name);
        caseIdEdit = rootView.findViewById(R.id.et_law_case_id);
        clientNameEdit = rootView.findViewById(R.id.et_client_name);

        principalView = rootView.findViewById(R.id.tvLawcasePrincipal);
        startDateView = rootView.findViewById(R.id.etStartDate);
        endDateView = rootView.findViewById(R.id.etEndDate);

        CommonSearchMenuScrollView scrollView = rootView.findViewById(R.id.scrollview);

        this.startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        this.endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

        // Each registered child is handed to the scroll view; the click listener below acts only
        // on the principal view's id, so clicks from the other views fall through its switch.
        scrollView.attachListeners(this.startDateView);
        scrollView.attachListeners(this.endDateView);

        scrollView.attachListeners(this.caseNameEdit);
        scrollView.attachListeners(this.caseIdEdit);
        scrollView.attachListeners(this.clientNameEdit);
        scrollView.attachListeners(this.principalView);

        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                Intent intent;
                switch (v.getId()) {
                    case R.id.tvLawcasePrincipal:
                        intent = new Intent(getActivity(), ActivityCommonCodeMemberChoice.class);
                        // Sends the current selection, which is null until a member has been
                        // chosen and "" after clearForm.
                        args.putString("id", principalId);
                        // The chooser is asked for the SYSEMPL code type; onCommonCodeSelected
                        // accepts only results tagged with that same ref.
                        args.putString("commonCodeType", "SYSEMPL");
                        // The chooser title is taken from the view's hint, so a hint must be set
                        // in the layout or through setPrincipalHint, or toString throws.
                        args.putString("title", ((TextView) v).getHint().toString());
                        intent.putExtras(args);
                        // Started from the activity rather than the fragment, so the result with
                        // request code 0 arrives in the activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 0);
                        break;

                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception while recycling is swallowed, so the references below are still cleared.
        try {
            if (rootView != null && rootView.getDrawingCache() != null) rootView.getDrawingCache().recycle();
            if (titleView != null && titleView.getDrawingCache() != null) titleView.getDrawingCache().recycle();
            if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null) caseNameEdit.getDrawingCache().recycle();
            if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null) caseIdEdit.getDrawingCache().recycle();
            if (clientNameEdit != null && clientNameEdit.getDrawingCache() != null) clientNameEdit.getDrawingCache().recycle();
            if (principalView != null && principalView.getDrawingCache() != null) principalView.getDrawingCache().recycle();
            if (startDateView != null && startDateView.getDrawingCache() != null) startDateView.getDrawingCache().recycle();
            if (endDateView != null && endDateView.getDrawingCache() != null) endDateView.getDrawingCache().recycle();
            if (clearButton != null && clearButton.getDrawingCache() != null) clearButton.getDrawingCache().recycle();
            if (searchButton != null && searchButton.getDrawingCache() != null) searchButton.getDrawingCache().recycle();
        } catch (Exception exception) {
            // donothing
        }
        // Clears every view and value reference, so none of the public methods that read the views
        // may run after onDestroy.
        rootView = null;
        titleView = null;
        caseNameEdit = null;
        caseIdEdit = null;
        clientNameEdit = null;
        principalView = null;
        startDateView = null;
        endDateView = null;
        keyword = null;
        principalId = null;
        clearButton = null;
        searchButton = null;

        System.gc();
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Returns true only when all eight values are empty, including the hidden principalId and not
     * just the principal's displayed name.
     */
    public boolean isFormEmpty() {
        if (StringUtils.isEmpty(keyword) &&
                StringUtils.isEmpty(principalId) &&
                StringUtils.isEmpty(clientNameEdit.getText().toString()) &&
                StringUtils.isEmpty(caseIdEdit.getText().toString()) &&
                StringUtils.isEmpty(startDateView.getText().toString()) &&
                StringUtils.isEmpty(endDateView.getText().toString()) &&
                StringUtils.isEmpty(caseNameEdit.getText().toString()) &&
                StringUtils.isEmpty(principalView.getText().toString()))
            return true;
        return false;
    }

    public void clearForm() {
        // Resets to empty strings rather than null, so a later chooser launch receives "" as the
        // current id.
        keyword = "";
        principalId = "";
        clientNameEdit.setText("");
        caseIdEdit.setText("");
        caseNameEdit.setText("");
        endDateView.setText("");
        startDateView.setText("");
        principalView.setText("");
    }

    public void submitSearch() {
        String caseId = caseNameEdit.getText().toString();
        String caseNo = caseIdEdit.getText().toString();
        String clientName = clientNameEdit.getText().toString();
        // The principal is sent as the stored id, not as the name shown in principalView.
        String caseEmplId = principalId;
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();

        ((ActivityCheckWorkLogList) activity).applySearchFilter(caseId, caseNo, clientName, caseEmplId, startDate, endDate);
    }

    public void onCommonCodeSelected(String codeId, String codeValue, String ref) {
        // A result missing its ref, id or value, or carrying any ref other than SYSEMPL, is
        // ignored and the previous selection stays.
        if (!StringUtils.isEmpty(ref) &&
                !StringUtils.isEmpty(codeId) &&
                !StringUtils.isEmpty(codeValue)) {
            if (ref.equals("SYSEMPL")) {
                this.principalId = codeId;
                this.principalView.setText(codeValue);
            }
        }
    }

    public void setPrincipalHint(int integer) {
        // Guarded because the host may call this before onCreateView or after onDestroy, when
        // principalView is null.
        if (this.principalView != null) {
            this.principalView.setHint(integer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = "";
        // Each time the fragment resumes, it blanks the host activity's title.
        activity.setTitle(title);
    }
}
