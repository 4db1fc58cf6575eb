/*
 * Search form for check files, with fields for file keyword, keyword, case number, applicant, and
 * start and end dates. onCreateView inflates the layout, and initViews finds each field, registers
 * it with the scroll view and opens a member-choice screen when the applicant field is tapped. The
 * chosen applicant comes back through setApplyValue, which keeps its id in selectedId.
 * isFormEmpty, clearForm and searchFiles then read, reset or submit the six values, and onDestroy
 * frees drawing caches and nulls every reference.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.check.ActivityCheckFilesDetailList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;

public class CheckFilesMoreFragment extends BaseFragment implements
		View.OnClickListener {

	private CommonSearchMenuEditText filesKeywordEdit;
	private CommonSearchMenuEditText keywordEdit;
	private CommonSearchMenuEditText caseNumEdit;
	private CommonSearchMenuTextView applyView;
	private CommonSearchMenuDialogTextView startDateView;
	private CommonSearchMenuDialogTextView endDateView;

	/**
	 * Id of the chosen applicant. It is null until a choice is made, is set only by setApplyValue,
	 * is reset to an empty string by clearForm and is set to null in onDestroy.
	 */
	private String selectedId;

	private View rootView;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_check_file_more,
				container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		filesKeywordEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_check_files_keyword);
		keywordEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_check_keyword);
		caseNumEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.et_check_casenum);
		applyView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.tv_check_apply);
		startDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etStartDate);
		endDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etEndDate);

		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);
		startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT
				.getValue());
		endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT
				.getValue());

		// The scroll view receives all six fields through attachListeners. Child clicks it reports
		// go to the listener set below, which handles only tv_check_apply.
		scrollView.attachListeners(filesKeywordEdit);
		scrollView.attachListeners(keywordEdit);
		scrollView.attachListeners(caseNumEdit);
		scrollView.attachListeners(applyView);
		scrollView.attachListeners(startDateView);
		scrollView.attachListeners(endDateView);
		scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.tv_check_apply:
					// Passes the current selectedId (null before any choice), the commonCodeType
					// SYSEMPL and the tapped view's hint as the title. The screen is started from
					// the activity, so the result with request code 0 reaches the activity's
					// onActivityResult rather than this fragment's.
					Intent applyIntent = new Intent(getActivity(),
							ActivityCommonCodeMemberChoice.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("id", selectedId);
					bundle2.putString("commonCodeType", "SYSEMPL");
					bundle2.putString("title",
							((TextView) view).getHint().toString());
					applyIntent.putExtras(bundle2);
					getActivity().startActivityForResult(applyIntent, 0);
					break;
				}

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles any drawing-cache bitmaps of the root view and the six fields. An exception
		// stops the remaining recycles but is swallowed, so the references below are still
		// cleared.
		try {
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (filesKeywordEdit != null
					&& filesKeywordEdit.getDrawingCache() != null) {
				filesKeywordEdit.getDrawingCache().recycle();
			}
			if (keywordEdit != null && keywordEdit.getDrawingCache() != null) {
				keywordEdit.getDrawingCache().recycle();
			}
			if (caseNumEdit != null && caseNumEdit.getDrawingCache() != null) {
				caseNumEdit.getDrawingCache().recycle();
			}
			if (applyView != null && applyView.getDrawingCache() != null) {
				applyView.getDrawingCache().recycle();
			}
			if (startDateView != null
					&& startDateView.getDrawingCache() != null) {
				startDateView.getDrawingCache().recycle();
			}
			if (endDateView != null && endDateView.getDrawingCache() != null) {
				endDateView.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		// After this every field is null, so isFormEmpty, clearForm, searchFiles and setApplyValue
		// must not be called once the fragment is destroyed.
		rootView = null;
		filesKeywordEdit = null;
		keywordEdit = null;
		caseNumEdit = null;
		applyView = null;
		startDateView = null;
		endDateView = null;
		selectedId = null;
		System.gc();

	}

	/**
	 * True only when all six inputs are empty, with the applicant counted through selectedId
	 * rather than the text of applyView. Example: a form with only a start date filled gives
	 * false.
	 */
	public boolean isFormEmpty() {
		return StringUtils.isEmpty(caseNumEdit.getText().toString())
				&& StringUtils.isEmpty(selectedId)
				&& StringUtils.isEmpty(filesKeywordEdit.getText().toString())
				&& StringUtils.isEmpty(keywordEdit.getText().toString())
				&& StringUtils.isEmpty(startDateView.getText().toString())
				&& StringUtils.isEmpty(endDateView.getText().toString());
	}

	/**
	 * Resets the applyView text together with selectedId so the shown label and the stored id stay
	 * in step. Like the other form methods, it must run after onCreateView.
	 */
	public void clearForm() {
		caseNumEdit.setText("");
		filesKeywordEdit.setText("");
		keywordEdit.setText("");
		startDateView.setText("");
		endDateView.setText("");
		applyView.setText("");
		selectedId = "";
	}

	/**
	 * Reads the six values and passes them in order to the host, which must be an
	 * ActivityCheckFilesDetailList or the cast throws; companyId is the applicant id taken from
	 * selectedId.
	 */
	public void searchFiles() {
		String fleKeyStr = filesKeywordEdit.getText().toString();
		String keyStr = keywordEdit.getText().toString();
		String caseNumStr = caseNumEdit.getText().toString();
		String companyId = selectedId;
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();
		((ActivityCheckFilesDetailList) activity)
				.searchCheckFiles(fleKeyStr, keyStr, caseNumStr, companyId, startDate, endDate);

	}

	/**
	 * Both id and text must be non-empty; otherwise the call is ignored and the earlier id and
	 * label both stay.
	 */
	public void setApplyValue(String id, String text) {
		if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(text)) {
			this.selectedId = id;
			applyView.setText(text);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		activity.setTitle("");
	}

	@Override
	public void onClick(View v) {

	}

}
