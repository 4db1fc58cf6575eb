/*
 * Builds a search form for law cases with three free-text fields, a category and a principal
 * chosen on separate picker screens, and a start and end date. Clicks on the category and
 * principal fields reach the scroll view's child-click listener, which opens a picker with the
 * current id and a code type. The picked id and display text come back through applySelection,
 * which stores the id in a field and shows the text. The host activity drives the rest: isAllEmpty
 * checks whether any condition is set, clearFields resets them, and submitSearch hands all nine
 * values to ActivityLawcaseList.applyFilter, all needing the views bound in onCreateView.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

/**
 * Search through a list of lawcases
 *
 */
public class LawCaseSearchFragment extends BaseFragment
{
    /**
     * Inflated layout; bindViews looks up every view field below from it.
     */
    private View rootView;
    private CommonSearchMenuEditText caseNameView, caseIdView, clientNameView;
    private CommonSearchMenuTextView categoryView, principalView;
    private CommonSearchMenuDialogTextView startDateView, endDateView;
    /**
     * Ids of the picked category and principal, kept apart from the display text in categoryView
     * and principalView; null until a pick arrives or clearFields sets them to empty strings.
     */
    private String categoryId, principalId;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_law_case_select_more, container, false);
        // Runs before the view is returned, so the fields are bound before the host can call the
        // public methods below.
        bindViews();
        return rootView;
    }

    private void bindViews()
    {
        // Each cast requires the layout to declare that exact widget type for the id; a mismatch
        // throws ClassCastException here.
        CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView.findViewById(R.id.scrollview);

        caseNameView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_name);
        caseIdView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_id);
        clientNameView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_client_name);
        categoryView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tvLawcaseCategory);
        principalView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tvLawcasePrincipal);
        startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etStartDate);
        endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etEndDate);

        // The two date fields share one widget class and differ only by the position type set
        // here.
        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

        // Each field is registered with the scroll view; the listener set below switches on view
        // ids and acts only on the category and principal fields, so clicks on the others open
        // nothing there.
        scrollView.attachListeners(caseNameView);
        scrollView.attachListeners(caseIdView);
        scrollView.attachListeners(clientNameView);
        scrollView.attachListeners(principalView);
        scrollView.attachListeners(categoryView);
        scrollView.attachListeners(startDateView);
        scrollView.attachListeners(endDateView);

        scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId())
                {
                    case R.id.tvLawcaseCategory:
                    {
                        // Sends the current id (null before any pick) and the code type CACT;
                        // applySelection matches the same CACT string when the result returns, so
                        // the two must stay equal.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", categoryId);
                        bundle.putString("commonCodeType", "CACT");
                        bundle.putString("title", getString(R.string.title_law_case_category));
                        // Both pickers use request code 0, so only the type later passed to
                        // applySelection tells a category result from a principal result.
                        CommonUtils.startActivityForResultWithBundle(activity, ActivityCommonCodeSelect.class, 0, bundle);
                    }
                    break;
                    case R.id.tvLawcasePrincipal:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", principalId);
                        bundle.putString("commonCodeType", "SYSEMPL");
                        bundle.putString("title", getString(R.string.title_law_case_principal));
                        CommonUtils.startActivityForResultWithBundle(getActivity(), ActivityCommonCodeMemberChoice.class, 0, bundle);
                    }
                    break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Blanks the host's title each time the fragment resumes, including on return from a
        // picker screen.
        activity.setTitle("");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // 对资源引用进行回收，释放内存
        try {
            // Each check skips a view that was never bound or has no drawing cache; any exception
            // in this block is caught so the reference clearing below still runs.
            if (rootView != null && rootView.getDrawingCache() != null)
                rootView.getDrawingCache().recycle();

            if (caseIdView != null && caseIdView.getDrawingCache() != null)
                caseIdView.getDrawingCache().recycle();

            if (clientNameView != null && clientNameView.getDrawingCache() != null)
                clientNameView.getDrawingCache().recycle();

            if (categoryView != null && categoryView.getDrawingCache() != null)
                categoryView.getDrawingCache().recycle();

            if (principalView != null && principalView.getDrawingCache() != null)
                principalView.getDrawingCache().recycle();

            if (startDateView != null && startDateView.getDrawingCache() != null)
                startDateView.getDrawingCache().recycle();

            if (endDateView != null && endDateView.getDrawingCache() != null)
                endDateView.getDrawingCache().recycle();

        } catch (Exception e) {

        }
        // 清除引用
        rootView = null;
        // After this, isAllEmpty, clearFields, submitSearch and applySelection would hit null
        // views and must not be called.
        caseNameView = null;
        caseIdView = null;
        clientNameView = null;
        categoryView = null;
        principalView = null;
        startDateView = null;
        endDateView = null;
        categoryId = null;
        principalId = null;

        // 通知VM回收没有用的引用，释放内存
        System.gc();
    }

    /**
     * @return true if no search condition is set: categoryId, principalId
     * and all text fields are empty
     */
    public boolean isAllEmpty()
    {
        // Short-circuits, so once one condition is set the later getText calls are skipped; for
        // example categoryId "12" with every field blank already gives false here.
        boolean allEmpty = StringUtils.isEmpty(categoryId) && StringUtils.isEmpty(principalId);

        allEmpty = allEmpty && StringUtils.isEmpty(clientNameView.getText().toString());

        allEmpty = allEmpty && StringUtils.isEmpty(caseIdView.getText().toString());

        allEmpty = allEmpty && StringUtils.isEmpty(caseNameView.getText().toString());

        // Both dates must be blank; a start date alone already counts as a search condition.
        allEmpty = allEmpty && StringUtils.isEmpty(endDateView.getText().toString()) && StringUtils.isEmpty(startDateView.getText().toString());
        return allEmpty;
    }

    public void clearFields()
    {
        // Ids become empty strings rather than null, and the category and principal text views are
        // cleared too, so no shown name stays beside an empty id.
        categoryId = "";
        principalId = "";
        clientNameView.setText("");
        caseIdView.setText("");
        caseNameView.setText("");
        endDateView.setText("");
        startDateView.setText("");
        categoryView.setText("");
        principalView.setText("");
    }

    public void submitSearch()
    {
        // The host must be ActivityLawcaseList, or the cast below throws ClassCastException;
        // values go out exactly as entered, with no trimming or date checks.
        String caseName = caseNameView.getText().toString();
        String caseId = caseIdView.getText().toString();
        String clientName = clientNameView.getText().toString();
        // Category and principal are passed twice, as the stored id and as the displayed name,
        // while the other values are raw field text, empty when blank.
        String category = categoryId;
        String cateName = categoryView.getText().toString();
        String principal = principalId;
        String princName = principalView.getText().toString();
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();

        ((ActivityLawcaseList) activity).applyFilter(caseName, caseId, clientName, category, cateName,
                principal, princName, startDate, endDate);
    }

    public void applySelection(String id, String code, String type)
    {
        // A result missing any of the three values is dropped and the current choice stays; a type
        // other than CACT or SYSEMPL is ignored as well. Example: ("12", "Civil", "CACT") sets
        // categoryId to "12" and shows Civil in the category field.
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(id) && !StringUtils.isEmpty(code))
        {
            if (type.equals("CACT"))
            {
                categoryId = id;
                categoryView.setText(code);
            }
            else if (type.equals("SYSEMPL"))
            {
                principalId = id;
                principalView.setText(code);
            }
        }
    }

}
