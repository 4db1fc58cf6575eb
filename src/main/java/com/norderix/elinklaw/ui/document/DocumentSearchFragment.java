/*
 * Builds a document search form and hands its values to the document list shown beside it. The
 * form has four free-text fields, two picker rows (case type and person) and two date fields, all
 * looked up in bindViews right after inflation. Tapping a picker row starts a selection activity
 * for a result. applySelection then stores the chosen id in caseTypeId or applicantId and shows
 * the chosen name. search reads every field, plus the stored ids, and calls searchDocuments on the
 * ExaminingDocumentFragment in the host's content frame. onDestroy recycles drawing caches and
 * drops every view reference.
 */
package com.norderix.elinklaw.ui.document;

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
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class DocumentSearchFragment extends BaseFragment {

	private CommonSearchMenuEditText fileNameMenu;
	private CommonSearchMenuEditText caseNameMenu;
	private CommonSearchMenuEditText caseIdMenu;
	private CommonSearchMenuEditText customerNameMenu;

	/**
	 * Picker rows show only the chosen name; the id that search sends is kept separately in
	 * caseTypeId and applicantId.
	 */
	private CommonSearchMenuTextView caseTypeMenu;
	private CommonSearchMenuTextView applicantMenu;

	/**
	 * Ids of the current picks. They start as empty strings, become null after clearSearchFields
	 * or onDestroy, and search passes whichever value is held.
	 */
	private String caseTypeId = "";
	private String applicantId = "";

	private CommonSearchMenuDialogTextView startDateMenu;
	private CommonSearchMenuDialogTextView endDateMenu;

	private CommonSearchMenuScrollView searchScrollView;

	/**
	 * Must run on the freshly inflated view before any other method touches the fields; until then
	 * every view field is null.
	 */
	private void bindViews(View view) {
		searchScrollView = (CommonSearchMenuScrollView)view.findViewById(R.id.scrollview);

		fileNameMenu = (CommonSearchMenuEditText) view.findViewById(R.id.file_Name_Menu);

		caseNameMenu = (CommonSearchMenuEditText) view.findViewById(R.id.case_Name_Menu);

		caseIdMenu = (CommonSearchMenuEditText) view.findViewById(R.id.case_Id_Menu);

		customerNameMenu = (CommonSearchMenuEditText) view.findViewById(R.id.customer_Name_Menu);

		caseTypeMenu = (CommonSearchMenuTextView) view.findViewById(R.id.case_tpye_menu);

		applicantMenu = (CommonSearchMenuTextView) view.findViewById(R.id.applicant_menu);

		startDateMenu = (CommonSearchMenuDialogTextView) view.findViewById(R.id.et_start_date);
		endDateMenu = (CommonSearchMenuDialogTextView) view.findViewById(R.id.et_end_date);
		startDateMenu.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		endDateMenu.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

		// All eight fields are registered with the scroll view. The child click listener below
		// acts only on the two picker ids, and every other id falls to default.
		searchScrollView.attachListeners(startDateMenu);
		searchScrollView.attachListeners(endDateMenu);
		searchScrollView.attachListeners(fileNameMenu);
		searchScrollView.attachListeners(caseNameMenu);
		searchScrollView.attachListeners(caseIdMenu);
		searchScrollView.attachListeners(customerNameMenu);
		searchScrollView.attachListeners(caseTypeMenu);
		searchScrollView.attachListeners(applicantMenu);

		searchScrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
			// Shared across clicks, but each handled case replaces it with a new Bundle before
			// filling it.
			Bundle args = null;
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				// Passes the current applicantId and the code type "SYSEMPL", the same key
				// applySelection matches to route the answer back to this row.
				case R.id.applicant_menu:
					args = new Bundle();
					args.putString("id", applicantId);
					args.putString("commonCodeType", "SYSEMPL");
					args.putString("title", getString(R.string.title_law_case_principal));
					CommonUtils.startActivityForResultWithBundle(activity,
							ActivityCommonCodeMemberChoice.class, 0, args);
					break;
				// Same pattern for case type under code type "CACT", with caseTypeId as the
				// current pick.
				case R.id.case_tpye_menu:
					args = new Bundle();
					args.putString("id", caseTypeId);
					args.putString("commonCodeType", "CACT");
					args.putString("title", getString(R.string.title_law_case_category));
					CommonUtils.startActivityForResultWithBundle(getActivity(),
							ActivityCommonCodeSelect.class, 00, args);
					break;
				default:
					break;
				}
			}
		});

	}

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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached to the container here (false), because the fragment's view is returned for
		// the framework to place.
		View view = inflater.inflate(R.layout.fragment_documont_menu, container,
				false);
		bindViews(view);
		return view;
	}

	/**
	 * Clears the ids to null rather than to the initial empty string, so search sends null for
	 * both until a new pick is applied.
	 */
	public void clearSearchFields() {
		fileNameMenu.setText("");
		caseNameMenu.setText("");
		caseIdMenu.setText("");
		customerNameMenu.setText("");
		caseTypeMenu.setText("");
		applicantMenu.setText("");
		startDateMenu.setText("");
		endDateMenu.setText("");
		caseTypeId = null;
		applicantId = null;
	}

	/**
	 * Requires the host to be a SearchMenuSlidingActivity whose content_frame holds an
	 * ExaminingDocumentFragment; otherwise a cast fails or a null is dereferenced. Argument order:
	 * file name, case name, case id, customer name, case type id, applicant id, start date, end
	 * date.
	 */
	public void search() {
		((ExaminingDocumentFragment)((SearchMenuSlidingActivity)getActivity()).getSupportFragmentManager().findFragmentById(R.id.content_frame)).searchDocuments(
				fileNameMenu.getText().toString(), 
				caseNameMenu.getText().toString(), 
				caseIdMenu.getText().toString(), 
				customerNameMenu.getText().toString(), 
				caseTypeId, applicantId,
				startDateMenu.getText().toString(),
				endDateMenu.getText().toString());
	}

	/**
	 * Unknown code types are ignored, and a null commonCodeType throws in the string switch.
	 * Example: ("12", "Civil", "CACT") sets caseTypeId to "12" and shows "Civil" in the case type
	 * row.
	 */
	public void applySelection(String id, String name, String commonCodeType) {
		switch (commonCodeType) {
		case "CACT":
			caseTypeId = id;
			caseTypeMenu.setText(name);
			break;
		case "SYSEMPL":
			applicantId = id;
			applicantMenu.setText(name);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each view's drawing cache bitmap is recycled if present. Any exception is swallowed so
		// that the reference clearing below still runs.
		try {
			if (searchScrollView!=null) {
				if (searchScrollView.getDrawingCache()!=null)
					searchScrollView.getDrawingCache().recycle();
			}
			if (fileNameMenu!=null) {
				if (fileNameMenu.getDrawingCache()!=null)
					fileNameMenu.getDrawingCache().recycle();
			}
			if (caseNameMenu!=null) {
				if (caseNameMenu.getDrawingCache()!=null)
					caseNameMenu.getDrawingCache().recycle();
			}
			if (caseIdMenu!=null) {
				if (caseIdMenu.getDrawingCache()!=null)
					caseIdMenu.getDrawingCache().recycle();
			}
			if (customerNameMenu!=null) {
				if (customerNameMenu.getDrawingCache()!=null)
					customerNameMenu.getDrawingCache().recycle();
			}
			if (caseTypeMenu!=null) {
				if (caseTypeMenu.getDrawingCache()!=null)
					caseTypeMenu.getDrawingCache().recycle();
			}
			if (applicantMenu!=null) {
				if (applicantMenu.getDrawingCache()!=null)
					applicantMenu.getDrawingCache().recycle();
			}
			if (startDateMenu!=null) {
				if (startDateMenu.getDrawingCache()!=null)
					startDateMenu.getDrawingCache().recycle();
			}
			if (endDateMenu!=null) {
				if (endDateMenu.getDrawingCache()!=null)
					endDateMenu.getDrawingCache().recycle();
			}
			
		} catch (Exception e) {
		} 
		// After this point search, applySelection and clearSearchFields would dereference null
		// fields.
		searchScrollView = null;
		caseTypeId = null;
		applicantId = null;  
		fileNameMenu = null;
		caseNameMenu = null;
		caseIdMenu = null;
		customerNameMenu = null;
		caseTypeMenu = null;
		applicantMenu = null;
		startDateMenu = null;
		endDateMenu = null;
		System.gc();
	}
}
