/*
 * Holds a case search form with three text inputs, a principal picker, a category picker, and
 * start and end dates. Tapping the principal or category row starts a picker activity for a
 * result, sending the id chosen so far and a common code type; applySelection is how a choice is
 * stored, as an id field plus a shown label. The host calls allFieldsEmpty, clearFields and search
 * from outside. search casts the host to ActivityCheckCasesDetailList and hands over every field
 * value, both ids and labels. onDestroyView recycles drawing caches and clears all views and both
 * ids.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.check.ActivityCheckCasesDetailList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

public class LawCaseSearchFragment extends BaseFragment implements
		OnClickListener {

	private CommonSearchMenuEditText caseNameEdit;
	private CommonSearchMenuEditText caseIdEdit;
	private CommonSearchMenuEditText clientNameEdit;
	private CommonSearchMenuTextView categoryText;
	private CommonSearchMenuTextView principalText;

	private CommonSearchMenuDialogTextView startDateText;
	private CommonSearchMenuDialogTextView endDateText;
	private View rootView;
	private Button resetButton;
	private Button submitButton;
	 /**
	  * Code of the chosen category, kept apart from the label shown in categoryText. It is null
	  * until a choice arrives or clearFields sets it to an empty string.
	  */
	 private String categoryId;
	 /**
	  * Code of the chosen principal, paired with the label in principalText in the same way as
	  * categoryId.
	  */
	 private String principalId;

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

		rootView = inflater.inflate(
				R.layout.fragment_law_case_select_more, container, false);

		caseNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_law_case_name);
		caseIdEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_law_case_id);
		clientNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_client_name);
		
		principalText = (CommonSearchMenuTextView) rootView.findViewById(R.id.tvLawcasePrincipal);
		categoryText = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.tvLawcaseCategory);
		startDateText = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etStartDate);
		endDateText = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etEndDate);
		// Marks the start date as the left member and the end date as the right member of the date
		// pair.
		startDateText.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		endDateText.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);

		// Only these seven fields are registered with the scroll view; the two Button fields are
		// not.
		scrollView.attachListeners(caseNameEdit);
		scrollView.attachListeners(caseIdEdit);
		scrollView.attachListeners(clientNameEdit);
		scrollView.attachListeners(principalText);
		scrollView.attachListeners(categoryText);
		scrollView.attachListeners(startDateText);
		scrollView.attachListeners(endDateText);

		scrollView
				.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

					@Override
					public void onClick(View v) {

						Bundle bundle = new Bundle();
						// Only the principal and category rows open a picker; taps on any other
						// registered field match no case and do nothing here.
						switch (v.getId()) {
						case R.id.tvLawcasePrincipal:
							Intent intentStaffList = new Intent(getActivity(),
									ActivityCommonCodeMemberChoice.class);
							// Sends the current principal id, which is null if none has been
							// chosen yet.
							bundle.putString("id", principalId);
							bundle.putString("commonCodeType", "SYSEMPL");
							bundle.putString(
									"title",
									getString(R.string.title_law_case_principal));
							intentStaffList.putExtras(bundle);
							// Started from the host activity, so the result arrives in the
							// activity's onActivityResult, not this fragment's. Both pickers use
							// request code 0, so only the returned type can tell them apart.
							LawCaseSearchFragment.this
									.getActivity()
									.startActivityForResult(intentStaffList, 0);
							break;
						case R.id.tvLawcaseCategory:
							bundle.putString("id", categoryId);
							bundle.putString("commonCodeType", "CACT");
							bundle.putString(
									"title",
									getString(R.string.title_law_case_category));
							// Also uses request code 0; the CACT type sent here is what
							// applySelection later matches.
							CommonUtils.startActivityForResultWithBundle(activity,
									ActivityCommonCodeSelect.class, 0, bundle);
							break;

						}
					}

				});

		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();
			if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null)
				caseNameEdit.getDrawingCache().recycle();
			if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null)
				caseIdEdit.getDrawingCache().recycle();
			if (clientNameEdit != null && clientNameEdit.getDrawingCache() != null)
				clientNameEdit.getDrawingCache().recycle();
			if (categoryText != null && categoryText.getDrawingCache() != null)
				categoryText.getDrawingCache().recycle();
			if (principalText != null && principalText.getDrawingCache() != null)
				principalText.getDrawingCache().recycle();
			if (startDateText != null && startDateText.getDrawingCache() != null)
				startDateText.getDrawingCache().recycle();
			if (endDateText != null && endDateText.getDrawingCache() != null)
				endDateText.getDrawingCache().recycle();
			if (resetButton != null && resetButton.getDrawingCache() != null)
				resetButton.getDrawingCache().recycle();
			if (submitButton != null && submitButton.getDrawingCache() != null)
				submitButton.getDrawingCache().recycle();
		} catch (Exception e) {

		}
		// From here the views are null, so allFieldsEmpty, clearFields, search and applySelection
		// must not run until onCreateView has run again.
		rootView = null;
		caseNameEdit = null;
		caseIdEdit = null;
		clientNameEdit = null;
		categoryText = null;
		principalText = null;
		startDateText = null;
		endDateText = null;
		categoryId = null ;
		principalId = null ;
		resetButton = null;
		submitButton = null;

		System.gc();
	}

	/**
	 * True only when both ids and all five typed or date texts are empty. The principal and
	 * category labels are not checked; their ids are checked in their place.
	 */
	public boolean allFieldsEmpty() {
		boolean allEmpty = false;
		allEmpty = StringUtils.isEmpty(this.categoryId) && StringUtils.isEmpty(this.principalId) && StringUtils.isEmpty(clientNameEdit.getText().toString())
				&& StringUtils.isEmpty(caseIdEdit.getText().toString())
				&& StringUtils.isEmpty(caseNameEdit.getText().toString())
				&& StringUtils.isEmpty(endDateText.getText().toString())
				&& StringUtils.isEmpty(startDateText.getText().toString());
		return allEmpty;

	}

	/**
	 * Ids become empty strings rather than null, and each id is cleared together with its label so
	 * the two stay in step.
	 */
	public void clearFields() {
		categoryId = "" ;
		principalId = "";
		clientNameEdit.setText("");
		caseIdEdit.setText("");
		caseNameEdit.setText("");
		endDateText.setText("");
		startDateText.setText("");
		principalText.setText("");
		categoryText.setText("");
	}

	/**
	 * The host must be ActivityCheckCasesDetailList or the cast throws ClassCastException.
	 * Arguments go in this order: name, case id, client, category id then label, principal id then
	 * label, start date, end date.
	 */
	public void search() {

		String caseNameText = caseNameEdit.getText().toString();
		String caseIdText = caseIdEdit.getText().toString();
		String clientNameText = clientNameEdit.getText().toString();
		String categoryIdText = this.categoryId;
		String principalIdText = this.principalId;
		String dateStartText = startDateText.getText().toString();
		String dateEndText = endDateText.getText().toString();

		((ActivityCheckCasesDetailList) activity).setCaseDetails(caseNameText,
				caseIdText, clientNameText, categoryIdText, categoryText.getText().toString(), principalIdText, principalText.getText().toString(),
				dateStartText, dateEndText);
	}

	/**
	 * Does nothing if any argument is empty. The type must equal the commonCodeType sent at
	 * launch: ("7", "Civil", "CACT") sets categoryId to 7 and shows Civil, SYSEMPL sets the
	 * principal, and any other type is ignored.
	 */
	public void applySelection(String selectedId, String selectedName, String type) {
		if (StringUtils.isEmpty(type) || StringUtils.isEmpty(selectedId) || StringUtils.isEmpty(selectedName)){
			return;
		}
		if (type.equals("CACT")){
			this.categoryId = selectedId ;
			this.categoryText.setText(selectedName);
		} else if (type.equals("SYSEMPL")){
			this.principalId = selectedId ;
			this.principalText.setText(selectedName);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Blanks the host activity's title each time this fragment resumes.
		activity.setTitle("");
	}
	

	@Override
	public void onClick(View v) {
	}
}
