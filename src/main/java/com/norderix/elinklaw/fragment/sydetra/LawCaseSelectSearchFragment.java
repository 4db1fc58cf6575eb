/*
 * Provides the law-case search form used while picking a case from a list: case name, case id and
 * client name as text, a category and a principal chosen on picker screens, and a start and end
 * date. When the host starts, the case name can be pre-filled from a search extra on its intent.
 * Clicks on the category and principal fields open pickers with the current id and a code type,
 * and picked values return through applySelection. isAllEmpty, clearFields and submitSearch serve
 * the host; submitSearch hands all nine values to ActivityLawcaseSelectList.setSearchConditions,
 * and all three need the views bound in onCreateView.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

/**
 * A fragment responsible for searching lawcases. The category and lawyer
 * (sysempl) are picked on separate selection screens; the picked values are
 * set through applySelection.
 *
 */
public class LawCaseSelectSearchFragment extends BaseFragment {

	private View rootView;
	private CommonSearchMenuEditText caseNameView, caseIdView, clientNameView;
	private CommonSearchMenuTextView categoryView, principalView;
	private CommonSearchMenuDialogTextView startDateView, endDateView;
	/**
	 * Picked category and principal ids, separate from the names shown in categoryView and
	 * principalView; null until a pick or clearFields, which sets empty strings.
	 */
	private String categoryId, principalId;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so caseNameView is already bound; the extra only pre-fills the
		// field and does not start a search.
		Intent intent = activity.getIntent();
		String search = intent.getStringExtra("search");
		// An empty extra leaves the case name field as inflated.
		if (!StringUtils.isEmpty(search))
			caseNameView.setText(search);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.fragment_law_case_select_more, container, false);
		bindViews();
		return rootView;
	}

	private void bindViews() {
		// Each cast requires the layout to declare that widget type for the id, or
		// ClassCastException is thrown here.
		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView)
			rootView.findViewById(R.id.scrollview);

		caseNameView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_name);
		caseIdView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_id);
		clientNameView = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_client_name);
		categoryView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tvLawcaseCategory);
		principalView = (CommonSearchMenuTextView) rootView.findViewById(R.id.tvLawcasePrincipal);
		startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etStartDate);
		endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etEndDate);

		startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

		// All seven fields are registered with the scroll view; the listener below reacts only to
		// the category and principal ids.
		scrollView.attachListeners(caseNameView);
		scrollView.attachListeners(caseIdView);
		scrollView.attachListeners(clientNameView);
		scrollView.attachListeners(principalView);
		scrollView.attachListeners(categoryView);
		scrollView.attachListeners(startDateView);
		scrollView.attachListeners(endDateView);

		CommonSearchMenuScrollView.ChildViewClickListener childrenClickEvent = new CommonSearchMenuScrollView.ChildViewClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId())
				{
				case R.id.tvLawcaseCategory: {

					// The current id (null before any pick) and the code type CACT go to the
					// picker; applySelection expects the same CACT string back to route the
					// result.
					Bundle bundle = new Bundle();
					bundle.putString("id", categoryId);
					bundle.putString("commonCodeType", "CACT");
					bundle.putString("title", getString(R.string.title_law_case_category));

					CommonUtils.startActivityForResultWithBundle(activity, ActivityCommonCodeSelect.class,0,bundle);
				}
					break;
				case R.id.tvLawcasePrincipal:
				{
					// Unlike the category picker, which is started through the activity, this one
					// is started from the fragment, so Android delivers its result to the
					// fragment's onActivityResult; both use request code 0.
					Intent principalChoice = new Intent(getActivity(),
						ActivityCommonCodeMemberChoice.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", principalId);
					bundle.putString("commonCodeType", "SYSEMPL");
					bundle.putString("title", getString(R.string.title_law_case_principal));
					principalChoice.putExtras(bundle);
					startActivityForResult(principalChoice, 0);
				}
					break;
				}
			}
		};
		scrollView.setChildViewOnClickListener(childrenClickEvent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Blanks the host's title on every resume, including on return from a picker screen.
		activity.setTitle("");
	}




	@Override
    public void onDestroy() {
        super.onDestroy();

        // 对资源引用进行回收，释放内存
        try {
            // Each check skips a view that is unbound or has no drawing cache; an exception here
            // is caught so the references below are still cleared.
            if(rootView != null && rootView.getDrawingCache() != null)
                rootView.getDrawingCache().recycle();
            if(caseNameView != null && caseNameView.getDrawingCache() != null)
                caseNameView.getDrawingCache().recycle();
            if(caseIdView != null && caseIdView.getDrawingCache() != null)
                caseIdView.getDrawingCache().recycle();
            if(clientNameView != null && clientNameView.getDrawingCache() != null)
                clientNameView.getDrawingCache().recycle();
            if(categoryView != null && categoryView.getDrawingCache() != null)
                categoryView.getDrawingCache().recycle();
            if(principalView != null && principalView.getDrawingCache() != null)
                principalView.getDrawingCache().recycle();
            if(startDateView != null && startDateView.getDrawingCache() != null)
                startDateView.getDrawingCache().recycle();
            if(endDateView != null && endDateView.getDrawingCache() != null)
                endDateView.getDrawingCache().recycle();
        } catch(Exception ex) {
        }
    	// 清除引用
        rootView = null;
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
	 *         and all text fields are empty
	 */
	public boolean isAllEmpty()
	{
		
		// Short-circuits: with principalId "7" and all fields blank, the result is false before
		// any view text is read.
		boolean allEmpty = StringUtils.isEmpty(categoryId)
			&& StringUtils.isEmpty(principalId);

		allEmpty = allEmpty
			&& StringUtils.isEmpty(clientNameView.getText().toString());

		allEmpty = allEmpty
			&& StringUtils.isEmpty(caseIdView.getText().toString());

		allEmpty = allEmpty
			&& StringUtils.isEmpty(caseNameView.getText().toString());

		// Both dates must be blank; either date alone counts as a search condition.
		allEmpty = allEmpty
			&& StringUtils.isEmpty(endDateView.getText().toString()) && StringUtils.isEmpty(startDateView.getText().toString());
		return allEmpty;
	}

	public void clearFields() {
		// Ids become empty strings, not null, and the category and principal text is cleared with
		// them, so shown names and ids stay in step.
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

	public void submitSearch() {
		// The host must be ActivityLawcaseSelectList, or the cast below throws ClassCastException;
		// text is passed as entered, with no trimming or date checks.
		String caseName = caseNameView.getText().toString();
		String caseId = caseIdView.getText().toString();
		String clientName = clientNameView.getText().toString();
		// Category and principal are sent both as stored id and as displayed name; the other
		// values are raw field text.
		String category = categoryId;
		String cateName = categoryView.getText().toString();
		String principal = principalId;
		String princName = principalView.getText()
			.toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		((ActivityLawcaseSelectList) activity).setSearchConditions(caseName,
			caseId, clientName, category, cateName, principal, princName,
			startDate, endDate);
	}

	public void applySelection(String id, String code, String type) {
		// The inner if-else belongs to this unbraced if, so a blank id, code or type skips both
		// branches, and an unknown type changes nothing. Example: ("5", "Lee", "SYSEMPL") sets
		// principalId to "5" and shows Lee.
		if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(id)
			&& !StringUtils.isEmpty(code))
			if (type.equals("CACT")) {
				categoryId = id;
				categoryView.setText(code);
			} else if (type.equals("SYSEMPL")) {
				principalId = id;
				principalView.setText(code);
			}
	}

}
