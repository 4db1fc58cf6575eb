/*
 * Builds the filter side menu for conflict-retrieval records and forwards its choices to
 * CaseConflictRetrievalListFragment in content_frame. Four status tiles toggle one shared
 * searchStatus code: "1" to "4", or "0" for none. Two text fields, a case-type picker, an
 * applicant picker and start and end date fields supply the rest of the filter. Both pickers are
 * launched with request code 0, and their choices arrive through onCodeSelected, keyed by the same
 * commonCodeType strings that were sent. setAuditedMode either hides the tiles and fixes the
 * status at "5" (Audited) or shows them with status "0" (Others). resetFields restores the status
 * that fits the current mode.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class FragmentCaseConflictRetrievalMenu extends BaseFragment {

    private CommonSearchMenuScrollView scrollView;
    /**
     * Status tiles; the inline labels name the state each tile filters on.
     */
    private CommonSearchMenuWithClickIconLayout sentMenu; //已寄出
    private CommonSearchMenuWithClickIconLayout searchedLayout;  //已检索
    private CommonSearchMenuWithClickIconLayout waitingLayout;  //待检索
    private CommonSearchMenuWithClickIconLayout returnLayout; //已退回
    private CommonSearchMenuEditText clientNameEdit;
    private CommonSearchMenuEditText caseNameEdit;
    private CommonSearchMenuTextView caseTypeView;
    private CommonSearchMenuTextView applicantView;
    private CommonSearchMenuDialogTextView startDateView;
    private CommonSearchMenuDialogTextView endDateView;

    private View rootView;

    /**
     * "0" means no status filter, "1" to "4" are the four tiles, and "5" is the fixed value in
     * Audited mode.
     */
    private String searchStatus = "0";
    /**
     * Stays null until setAuditedMode is called with a mode. resetFields treats null like Others.
     */
    private AuditedMode auditedMode;
    /**
     * These ids start as empty strings, not null, so search sends "" when nothing has been picked.
     * resetFields restores "" and onDestroy sets null.
     */
    private String caseTypeId = "";
    private String employeeId = "";

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_case_conflict_retrieval_menu, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Same teardown as the other search panels: recycle each widget's drawing cache, ignore
     * failures, then drop all references. search and resetFields must not be called afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (rootView != null) {
                if (rootView.getDrawingCache() != null) {
                    rootView.getDrawingCache().recycle();
                }
            }
            if (scrollView != null) {
                if (scrollView.getDrawingCache() != null) {
                    scrollView.getDrawingCache().recycle();
                }
            }
            if (waitingLayout != null) {
                if (waitingLayout.getDrawingCache() != null) {
                    waitingLayout.getDrawingCache().recycle();
                }
            }
            if (searchedLayout != null) {
                if (searchedLayout.getDrawingCache() != null) {
                    searchedLayout.getDrawingCache().recycle();
                }
            }
            if (sentMenu != null) {
                if (sentMenu.getDrawingCache() != null) {
                    sentMenu.getDrawingCache().recycle();
                }
            }
            if (returnLayout != null) {
                if (returnLayout.getDrawingCache() != null) {
                    returnLayout.getDrawingCache().recycle();
                }
            }
            if (clientNameEdit != null) {
                if (clientNameEdit.getDrawingCache() != null) {
                    clientNameEdit.getDrawingCache().recycle();
                }
            }
            if (caseNameEdit != null) {
                if (caseNameEdit.getDrawingCache() != null) {
                    caseNameEdit.getDrawingCache().recycle();
                }
            }
            if (caseTypeView != null) {
                if (caseTypeView.getDrawingCache() != null) {
                    caseTypeView.getDrawingCache().recycle();
                }
            }
            if (applicantView != null) {
                if (applicantView.getDrawingCache() != null) {
                    applicantView.getDrawingCache().recycle();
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
        } catch (Exception e) {
        }
        searchStatus = null;
        caseTypeId = null;
        employeeId = null;
        rootView = null;
        scrollView = null;
        waitingLayout = null;
        searchedLayout = null;
        sentMenu = null;
        returnLayout = null;
        clientNameEdit = null;
        caseNameEdit = null;
        caseTypeView = null;
        applicantView = null;
        startDateView = null;
        endDateView = null;
        System.gc();
    }

    /**
     * Every tile, text field, picker view and date field is registered with the scroll view, which
     * routes their clicks to the one ChildViewClickListener below.
     */
    private void initViews(View rootView) {
        scrollView = (CommonSearchMenuScrollView) rootView.findViewById(R.id.scrollview);

        waitingLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.retrieved_nemu);
        waitingLayout.setTitleWithDivider(getString(R.string.title_waiting_for_retrieval), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(waitingLayout);
        searchedLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.already_searched_menu);
        searchedLayout.setTitleWithDivider(getString(R.string.title_retrieved_and_unsent), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(searchedLayout);
        sentMenu = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.sent_menu);
        sentMenu.setTitleWithDivider(getString(R.string.title_sent_and_unaudited), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(sentMenu);
        returnLayout = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.return_menu);
        returnLayout.setTitleWithDivider(getString(R.string.title_roll_back_to_conflict_retrieval_person), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
        scrollView.attachListeners(returnLayout);

        clientNameEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.customer_Name_Menu);
        caseNameEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.case_Name_Menu);
        scrollView.attachListeners(clientNameEdit);
        scrollView.attachListeners(caseNameEdit);
        caseTypeView = (CommonSearchMenuTextView) rootView.findViewById(R.id.case_tpye_menu);
        applicantView = (CommonSearchMenuTextView) rootView.findViewById(R.id.applicant_menu);
        scrollView.attachListeners(caseTypeView);
        scrollView.attachListeners(applicantView);

        startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_start_date);
        endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_end_date);
        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());
        scrollView.attachListeners(startDateView);
        scrollView.attachListeners(endDateView);


        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
            // One Bundle field shared by the picker branches. Each picker tap replaces it with a
            // new Bundle before filling it.
            Bundle args = null;

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.retrieved_nemu:
                        // Tapping the tile whose code is already held returns to "0", and any
                        // other tile replaces the code. For example, tapping the searched tile
                        // while searchStatus is "1" gives "2".
                        if (searchStatus.equals("1")) {
                            searchStatus = "0";
                        } else {
                            searchStatus = "1";
                        }
                        break;
                    case R.id.already_searched_menu:
                        // "" + 2 yields the string "2", the same form as the literal used for the
                        // first tile.
                        if (searchStatus.equals("" + 2)) {
                            searchStatus = "0";
                        } else {
                            searchStatus = "2";
                        }
                        break;
                    case R.id.sent_menu:
                        if (searchStatus.equals("" + 3)) {
                            searchStatus = "0";
                        } else {
                            searchStatus = "3";
                        }
                        break;
                    case R.id.applicant_menu:
                        args = new Bundle();
                        args.putString("id", employeeId);
                        args.putString("commonCodeType", "SYSEMPL");
                        args.putString("title", getString(R.string.title_select_application_person));
                        // Both pickers use request code 0, so the code alone cannot tell applicant
                        // from case type. onCodeSelected instead switches on a type string equal
                        // to the commonCodeType put in the arguments.
                        ActivityLauncher.startActivityForResultWithBundle(getActivity(),
                                ActivityCommonCodeMemberChoice.class, 0, args);
                        break;
                    case R.id.case_tpye_menu:
                        args = new Bundle();
                        args.putString("id", caseTypeId);
                        args.putString("commonCodeType", "CACT");
                        args.putString("title", getString(R.string.title_law_case_category));
                        ActivityLauncher.startActivityForResultWithBundle(getActivity(),
                                ActivityCommonCodeSelect.class, 0, args);
                        break;
                    case R.id.return_menu:
                        if (searchStatus.equals("" + 4)) {
                            searchStatus = "0";
                        } else {
                            searchStatus = "4";
                        }
                        break;

                    default:
                        break;
                }
            }
        });


    }

    /**
     * Clears all inputs and the tile selection. The status goes to "5" only when the mode is
     * Audited; for Others or a null mode it goes to "0".
     */
    public void resetFields() {

        if (auditedMode != null) {
            if (auditedMode == AuditedMode.Audited) {
                searchStatus = "5";
            } else {
                searchStatus = "0";
            }
        } else {
            searchStatus = "0";
        }
        caseTypeId = "";
        employeeId = "";
        clientNameEdit.setText("");
        caseNameEdit.setText("");
        startDateView.setText("");
        endDateView.setText("");
        caseTypeView.setText("");
        applicantView.setText("");
        scrollView.deselectAll();
    }

    /**
     * The host activity must be a SearchMenuSlidingActivity and content_frame must hold a
     * CaseConflictRetrievalListFragment, or the casts throw. Here the start date is passed before
     * the end date.
     */
    public void search() {
        CaseConflictRetrievalListFragment list = (CaseConflictRetrievalListFragment) ((SearchMenuSlidingActivity)
                getActivity()).getSupportFragmentManager().findFragmentById(R.id.content_frame);

        list.applyFilter(searchStatus, clientNameEdit.getText().toString(),
                caseNameEdit.getText().toString(), caseTypeId, employeeId,
                startDateView.getText().toString(), endDateView.getText().toString());
    }

    /**
     * A null mode is stored and returns without touching the status or the views. If the view is
     * not built yet, scrollView is null and only searchStatus changes.
     */
    public void setAuditedMode(AuditedMode auditedMode) {
        this.auditedMode = auditedMode;
        if (auditedMode == null) {
            return;
        }
        ViewGroup v = null;
        if (scrollView != null) {
            v = ((ViewGroup) scrollView.getChildAt(0));
        }
        switch (auditedMode) {
            case Others:
                if (v != null) {
                    // the first four children are the status menus
                    for (int index = 0; index < 4; ++index) {
                        View e = v.getChildAt(index);
                        e.setVisibility(View.VISIBLE);
                    }
                }
                searchStatus = "0";
                break;
            case Audited:
                if (v != null) {
                    // Clears the selection before hiding the tiles, so no hidden tile is left
                    // chosen while the status is forced to "5".
                    scrollView.deselectAll();
                    for (int index = 0; index < 4; ++index) {
                        View e = v.getChildAt(index);
                        e.setVisibility(View.GONE);
                    }
                }
                searchStatus = "5";
                break;
        }
    }

    /**
     * Applies a picker result. "SYSEMPL" sets the applicant and "CACT" sets the case type, and any
     * other type is ignored. The id goes into the field search sends, and the name goes into the
     * visible view.
     */
    public void onCodeSelected(String id, String name, String type) {
        switch (type) {
            case "SYSEMPL":
                employeeId = id;
                applicantView.setText(name);
                break;
            case "CACT":
                caseTypeId = id;
                caseTypeView.setText(name);
                break;
            default:
                break;
        }
    }

    /**
     * Audited hides the status tiles and filters with "5". Others shows the tiles and starts from
     * "0".
     */
    public enum AuditedMode {
        Audited, Others
    }
}
