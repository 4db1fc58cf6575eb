/*
 * Holds an advanced case search form of three text fields, category and principal pickers and a
 * start and end date, for its host activity. The pickers open code-selection screens with
 * commonCodeType "CACT" or "SYSEMPL", and setSelectedValue takes back a code and label keyed by
 * the same type. search collects every field and hands them to the host's applySearchCriteria,
 * while isSearchEmpty and resetSearch check and clear the same fields. All three need the views
 * made in onCreateView and not yet nulled by onDestroy.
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
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

public class CaseSearchMoreFragment extends BaseFragment {
	private View rootView;

	private CommonSearchMenuEditText caseNameEdit;

	private CommonSearchMenuEditText caseIdEdit;

	private CommonSearchMenuEditText clientNameEdit;

	private CommonSearchMenuTextView categoryView;

	private CommonSearchMenuTextView principalView;

	private CommonSearchMenuDialogTextView startDateView;

	private CommonSearchMenuDialogTextView endDateView;

	/**
	 * Code of the chosen category, set only through setSelectedValue or resetSearch and sent with
	 * the search; categoryView shows the matching label.
	 */
	private String categoryId;

	/**
	 * Code of the chosen principal, set only through setSelectedValue or resetSearch;
	 * principalView shows the matching label.
	 */
	private String principalId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_law_case_select_more, container,
				false);
		// Views are found here, before onActivityCreated writes to caseNameEdit.
		initViews();
		return rootView;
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
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A non-empty "search" extra in the host's intent prefills the case name field.
		String searchTerm = this.activity.getIntent().getStringExtra("search");
		if (!StringUtils.isEmpty(searchTerm)) {
			caseNameEdit.setText(searchTerm);
		}
	}

	private void initViews() {
		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);
		caseNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_law_case_name);
		caseIdEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_law_case_id);
		clientNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_client_name);
		categoryView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.tvLawcaseCategory);
		principalView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.tvLawcasePrincipal);
		startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etStartDate);
		endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.etEndDate);
		// The start and end date fields get the left and right position types respectively.
		startDateView
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		endDateView
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT
						.getValue());
		// All seven fields are registered with the scroll view, which reports their clicks through
		// the listener set below.
		scrollView.attachListeners(caseNameEdit);
		scrollView.attachListeners(caseIdEdit);
		scrollView.attachListeners(clientNameEdit);
		scrollView.attachListeners(principalView);
		scrollView.attachListeners(categoryView);
		scrollView.attachListeners(startDateView);
		scrollView.attachListeners(endDateView);
		scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

			@Override
			public void onClick(View view) {
				int resId = view.getId();
				switch (resId) {
					// Category: the current id, type "CACT" and a title go to the code selection
					// screen, started from the host activity with request code 0.
					case R.id.tvLawcaseCategory:
						Bundle bundleCategory = new Bundle();
						bundleCategory.putString("id", categoryId);
						bundleCategory.putString("commonCodeType", "CACT");
						bundleCategory.putString("title", getString(R.string.title_law_case_category));

						CommonUtils.startActivityForResultWithBundle(activity,
								ActivityCommonCodeSelect.class, 0,
								bundleCategory);
						break;
					// Principal: the same bundle shape with type "SYSEMPL", also request code 0,
					// but started through the fragment rather than the host activity.
					case R.id.tvLawcasePrincipal:
						Intent intent = new Intent(getActivity(), ActivityCommonCodeMemberChoice.class);
						Bundle bundlePrincipal = new Bundle();
						bundlePrincipal.putString("id", principalId);
						bundlePrincipal.putString("commonCodeType", "SYSEMPL");
						bundlePrincipal.putString("title", getString(R.string.title_law_case_principal));
						intent.putExtras(bundlePrincipal);
						startActivityForResult(intent, 0);
						break;
				}

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawing caches are recycled with errors swallowed so the nulling below always runs.
		try {
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null) {
				caseNameEdit.getDrawingCache().recycle();
			}
			if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null) {
				caseIdEdit.getDrawingCache().recycle();
			}
			if (clientNameEdit != null && clientNameEdit.getDrawingCache() != null) {
				clientNameEdit.getDrawingCache().recycle();
			}
			if (categoryView != null && categoryView.getDrawingCache() != null) {
				categoryView.getDrawingCache().recycle();
			}
			if (categoryView != null && categoryView.getDrawingCache() != null) {
				categoryView.getDrawingCache().recycle();
			}
			if (startDateView != null && startDateView.getDrawingCache() != null) {
				startDateView.getDrawingCache().recycle();
			}
			if (endDateView != null && endDateView.getDrawingCache() != null) {
				endDateView.getDrawingCache().recycle();
			}
		} catch (Exception ex) {
		}
		rootView = null;
		caseNameEdit = null;
		caseIdEdit = null;
		clientNameEdit = null;
		categoryView = null;
		principalView = null;
		startDateView = null;
		endDateView = null;
		categoryId = null;
		principalId = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is cleared each time the fragment resumes.
		activity.setTitle("");
	}

	/**
	 * True only when both ids and all five text fields count as empty under StringUtils.isEmpty.
	 */
	public boolean isSearchEmpty() {
		return StringUtils.isEmpty(categoryId) &&
				StringUtils.isEmpty(principalId) &&
				StringUtils.isEmpty(clientNameEdit.getText().toString()) &&
				StringUtils.isEmpty(caseIdEdit.getText().toString()) &&
				StringUtils.isEmpty(caseNameEdit.getText().toString()) &&
				StringUtils.isEmpty(endDateView.getText().toString()) &&
				StringUtils.isEmpty(startDateView.getText().toString());
	}

	/**
	 * Ids become empty strings, not null, and both picker labels and all text fields are cleared.
	 */
	public void resetSearch() {
		categoryId = "";
		principalId = "";
		clientNameEdit.setText("");
		caseIdEdit.setText("");
		caseNameEdit.setText("");
		endDateView.setText("");
		startDateView.setText("");
		categoryView.setText("");
		principalView.setText("");
	}

	/**
	 * Passes text as typed, dates included, along with the ids and their labels; the host must be
	 * an ActivityCaseApplicationAndCaseList, otherwise the cast throws.
	 */
	public void search() {
		String lawcaseNmNo = caseNameEdit.getText().toString();
		String lawcaseNo = caseIdEdit.getText().toString();
		String clientNm = clientNameEdit.getText().toString();
		String lawcaseCategory = categoryId;
		String lawcaseCategoryName = categoryView.getText().toString();
		String lawcasePrincipal = principalId;
		String lawcasePrincipalName = principalView.getText().toString();
		String startDateText = startDateView.getText().toString();
		String endDateText = endDateView.getText().toString();
		((ActivityCaseApplicationAndCaseList) activity).applySearchCriteria(
				lawcaseNmNo, lawcaseNo, clientNm, lawcaseCategory,
				lawcaseCategoryName, lawcasePrincipal,
				lawcasePrincipalName, startDateText, endDateText);
	}

	/**
	 * Ignores the call if any argument is empty, and codeId picks the field, so any type other
	 * than "CACT" or "SYSEMPL" changes nothing. Example: ("A1", "Label", "CACT") sets categoryId
	 * to "A1" and shows "Label".
	 */
	public void setSelectedValue(String cmCd, String cmVal, String codeId) {
		if (StringUtils.isEmpty(codeId) || StringUtils.isEmpty(cmCd) || StringUtils.isEmpty(cmVal)) {
			return;
		}
		if (codeId.equals("CACT")) {
			categoryId = cmCd;
			categoryView.setText(cmVal);
		} else if (codeId.equals("SYSEMPL")) {
			principalId = cmCd;
			principalView.setText(cmVal);
		}
	}

}
