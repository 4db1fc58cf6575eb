/*
 * Search menu for case-application lists with four pick menus (office, principal, conflict-search
 * person, case status), two name inputs and a date range. Tapping a menu starts a selection
 * activity with a code type and the current id. The picked item comes back through onItemSelected,
 * which uses the same code type to store the id and show the name. applySearch copies the ids and
 * texts into the host's request object and switches the host to search mode; resetSearch clears
 * both. The request is touched only when the host is ActivityMyCaseApplicationList or
 * ActivityCaseApplicationAndCaseList.
 */
package com.norderix.elinklaw.fragment.applicationcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestMyCaseApplicationList;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.applicationcase.ActivityMyCaseApplicationList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

public class CaseApplicationSearchFragment extends BaseFragment {
    /**
     * All eight views are bound in bindViews and set to null in onDestroy; resetSearch and
     * onItemSelected use them without null checks.
     */
    private CommonSearchMenuTextView officeMenu, principalMenu, conflictSearchMenu, caseStatusMenu;
    private CommonSearchMenuEditText customerNameInput, caseNameInput;
    private CommonSearchMenuDialogTextView startDateView, endDateView;

    /**
     * Each id pairs with the text shown in its menu. It stays null until something is picked, and
     * is reset to null by resetSearch and onDestroy.
     */
    private String areaId;
    private String managerId;
    private String checkerId;
    private String statusId;

    /**
     * 绑定UI View
     */
    private void bindViews(View view) {
        final CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) view.findViewById(R.id.scrollview);
        officeMenu = (CommonSearchMenuTextView) view.findViewById(R.id.fragment_my_case_application_list_select_office);
        principalMenu = (CommonSearchMenuTextView) view.findViewById(R.id.fragment_my_case_application_list_select_principal);
        conflictSearchMenu = (CommonSearchMenuTextView) view.findViewById(R.id.fragment_my_case_application_list_select_conflict_search_person);
        caseStatusMenu = (CommonSearchMenuTextView) view.findViewById(R.id.fragment_my_case_application_list_select_case_status);
        customerNameInput = (CommonSearchMenuEditText) view.findViewById(R.id.fragment_my_case_application_list_input_customer_name);
        caseNameInput = (CommonSearchMenuEditText) view.findViewById(R.id.fragment_my_case_application_list_input_case_name);
        startDateView = (CommonSearchMenuDialogTextView) view.findViewById(R.id.etStartDate);
        // The start date is placed on the left and the end date on the right of the range.
        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        endDateView = (CommonSearchMenuDialogTextView) view.findViewById(R.id.etEndDate);
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

        // All eight views report clicks through the listener below, but only the four menus have a
        // case; taps on inputs or dates do nothing there.
        scrollView.attachListeners(officeMenu);
        scrollView.attachListeners(principalMenu);
        scrollView.attachListeners(conflictSearchMenu);
        scrollView.attachListeners(caseStatusMenu);
        scrollView.attachListeners(customerNameInput);
        scrollView.attachListeners(caseNameInput);
        scrollView.attachListeners(startDateView);
        scrollView.attachListeners(endDateView);

        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
            @Override
            public void onClick(View v) {
                // Every case passes the current id, which is null if nothing has been picked, and
                // request code 0. The code type string, not the request code, tells the selections
                // apart in onItemSelected.
                switch (v.getId()) {
                    // "AE" must match the branch in onItemSelected that sets areaId and the office
                    // menu.
                    case R.id.fragment_my_case_application_list_select_office:
                        Bundle officeBundle = new Bundle();
                        officeBundle.putString("id", areaId);
                        officeBundle.putString("commonCodeType", "AE");
                        officeBundle.putString("title", getString(R.string.title_select_office));
                        // The selection is started with the host activity, not this fragment.
                        CommonUtils.startActivityForResultWithBundle(activity, ActivityCommonCodeSelect.class, 0, officeBundle);
                        break;
                    // Principal and conflict-search person share CommonPersonSelect and differ
                    // only by the code type "1" or "2".
                    case R.id.fragment_my_case_application_list_select_principal:
                        Bundle mainPeronBundle = new Bundle();
                        mainPeronBundle.putString("id", managerId);
                        mainPeronBundle.putString("commonCodeType", "1");
                        mainPeronBundle.putString("title", getString(R.string.title_select_principal));
                        CommonUtils.startActivityForResultWithBundle(activity, CommonPersonSelect.class, 0, mainPeronBundle);
                        break;
                    case R.id.fragment_my_case_application_list_select_conflict_search_person:
                        Bundle conflictSearchPersonBundle = new Bundle();
                        conflictSearchPersonBundle.putString("id", checkerId);
                        conflictSearchPersonBundle.putString("commonCodeType", "2");
                        conflictSearchPersonBundle.putString("title", getString(R.string.title_select_conflict_search_person));
                        CommonUtils.startActivityForResultWithBundle(activity, CommonPersonSelect.class, 0, conflictSearchPersonBundle);
                        break;
                    case R.id.fragment_my_case_application_list_select_case_status:
                        Bundle caseStatusBundle = new Bundle();
                        caseStatusBundle.putString("id", statusId);
                        caseStatusBundle.putString("commonCodeType", "CA_STA");
                        caseStatusBundle.putString("title", getString(R.string.title_select_case_status));
                        CommonUtils.startActivityForResultWithBundle(activity, ActivityCommonCodeSelect.class, 0, caseStatusBundle);
                        break;
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View main = inflater.inflate(R.layout.fragment_my_case_application_list_search_menu, container, false);
        bindViews(main);
        return main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view is checked for null because onDestroy may run without the views being bound.
        // Exceptions are swallowed so that the fields below are always cleared.
        try {
            if (officeMenu != null && officeMenu.getDrawingCache() != null)
                officeMenu.getDrawingCache().recycle();
            if (principalMenu != null && principalMenu.getDrawingCache() != null)
                principalMenu.getDrawingCache().recycle();
            if (conflictSearchMenu != null && conflictSearchMenu.getDrawingCache() != null)
                conflictSearchMenu.getDrawingCache().recycle();
            if (caseStatusMenu != null && caseStatusMenu.getDrawingCache() != null)
                caseStatusMenu.getDrawingCache().recycle();
            if (customerNameInput != null && customerNameInput.getDrawingCache() != null)
                customerNameInput.getDrawingCache().recycle();
            if (caseNameInput != null && caseNameInput.getDrawingCache() != null)
                caseNameInput.getDrawingCache().recycle();
            if (startDateView != null && startDateView.getDrawingCache() != null)
                startDateView.getDrawingCache().recycle();
            if (endDateView != null && endDateView.getDrawingCache() != null)
                endDateView.getDrawingCache().recycle();
        } catch (Exception e) {
        }
        officeMenu = null;
        principalMenu = null;
        conflictSearchMenu = null;
        caseStatusMenu = null;
        customerNameInput = null;
        caseNameInput = null;
        startDateView = null;
        endDateView = null;
        // With the ids cleared, a later applySearch sends null for all four pick filters.
        areaId = null;
        managerId = null;
        checkerId = null;
        statusId = null;
        // Only a hint to the runtime; collection is not guaranteed.
        System.gc();
    }

    /**
     * 判断所属UI处于的UI模式,来赋予不同的entry对象; null with any other host activity.
     */
    private RequestMyCaseApplicationList hostRequest() {
        // Returns the request held by whichever supported host this is; the two hosts expose it
        // under different getter names.
        if (activity instanceof ActivityMyCaseApplicationList) {
            return ((ActivityMyCaseApplicationList) activity).getCaseListRequest();
        } else if (activity instanceof ActivityCaseApplicationAndCaseList) {
            return ((ActivityCaseApplicationAndCaseList) activity).getCaseApplicationRequest();
        }
        return null;
    }

    /**
     * 重置查询方法
     */
    public void resetSearch() {
        // The pick filters are cleared to null and the text filters to "". The search is not rerun
        // and the host's mode is unchanged.
        RequestMyCaseApplicationList entry = hostRequest();
        if (null != entry) {
            entry.setCaArea(null);
            entry.setCaManager(null);
            entry.setCaChecker(null);
            entry.setCaStatus(null);
            entry.setClClientName("");
            entry.setCaCaseName("");
            entry.setCaCaseDateB("");
            entry.setCaCaseDateE("");
        }
        // Needs the views bound, that is between onCreateView and onDestroy.
        officeMenu.setText("");
        principalMenu.setText("");
        conflictSearchMenu.setText("");
        caseStatusMenu.setText("");
        customerNameInput.setText("");
        caseNameInput.setText("");
        startDateView.setText("");
        endDateView.setText("");
        areaId = null;
        managerId = null;
        checkerId = null;
        statusId = null;
    }

    /**
     * 进行查询
     */
    public void applySearch() {
        // With any other host activity, entry is null and the whole method changes nothing.
        RequestMyCaseApplicationList entry = hostRequest();
        if (null != entry) {
            // Ids are copied even when null, which clears any earlier filter of that kind in the
            // request.
            entry.setCaArea(areaId);
            entry.setCaManager(managerId);
            entry.setCaChecker(checkerId);
            entry.setCaStatus(statusId);
            // The text inputs can be null after onDestroy, and then those request fields are left as they
            // were.
            if (null != customerNameInput)
                entry.setClClientName(customerNameInput.getText().toString());
            if (null != caseNameInput)
                entry.setCaCaseName(caseNameInput.getText().toString());
            if (null != startDateView)
                entry.setCaCaseDateB(startDateView.getText().toString());
            if (null != endDateView)
                entry.setCaCaseDateE(endDateView.getText().toString());
        }

        // The host switches mode only after the request is filled, so the search it starts sees
        // the new filters.
        if (activity instanceof ActivityMyCaseApplicationList) {
            ((ActivityMyCaseApplicationList) activity).switchToSearchMode();
        } else if (activity instanceof ActivityCaseApplicationAndCaseList) {
            ((ActivityCaseApplicationAndCaseList) activity).enterSearchMode();
        }


    }

    /**
     * All three arguments must be non-empty, or nothing changes. For example, ("7", "Office A",
     * "AE") sets areaId to "7" and shows "Office A" in the office menu. Unknown types are ignored,
     * and the views must be bound.
     */
    public void onItemSelected(String itemId, String itemName, String itemType) {
        if (StringUtils.isEmpty(itemType) ||
                StringUtils.isEmpty(itemId) ||
                StringUtils.isEmpty(itemName)) {
            return;
        }
        if (itemType.equals("AE")) {
            areaId = itemId;
            officeMenu.setText(itemName);
            return;
        }
        if (itemType.equals("1")) {
            managerId = itemId;
            principalMenu.setText(itemName);
            return;
        }
        if (itemType.equals("2")) {
            checkerId = itemId;
            conflictSearchMenu.setText(itemName);
            return;
        }
        if (itemType.equals("CA_STA")) {
            statusId = itemId;
            caseStatusMenu.setText(itemName);
            return;
        }
    }


}
