/*
 * A slide-out search menu whose fields collect filter values for a case list. onCreateView
 * inflates the layout, and bindViews registers each field with the scroll view. Tapping the case
 * type or lead lawyer field opens a code picker with request code 1000. A picked id and name reach
 * onCodeSelected, which keeps the id and shows the name. submitSearch passes the text fields and
 * the two ids to the list fragment in content_frame, and clearFields empties them. onDestroy
 * recycles drawing caches and then nulls every view and id.
 */
package com.norderix.elinklaw.fragment.case_turn_into_formal;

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
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class CaseTurnIntoFormalMenuFragment extends BaseFragment {
	/**
	 * Parent of all the menu fields; the one child click listener set on it handles taps on the
	 * picker fields.
	 */
	private CommonSearchMenuScrollView scrollView;
	
	private CommonSearchMenuEditText caseNameMenu;
	private CommonSearchMenuEditText customerNameMenu;
	private CommonSearchMenuEditText customerIdMenu;

	private CommonSearchMenuTextView caseTypeMenu;
	private CommonSearchMenuTextView applicantMenu;
	/**
	 * These ids stay null until a code is picked. Only onCodeSelected sets them, and clearFields
	 * and onDestroy reset them.
	 */
	private String caseCategoryId = null;
	private String primaryLawyerId = null;
	private CommonSearchMenuDialogTextView etStartDate;
	private CommonSearchMenuDialogTextView etEndDate;
	
	private void bindViews(View view) {
		scrollView = (CommonSearchMenuScrollView) view.findViewById(R.id.scrollview);
		caseNameMenu = (CommonSearchMenuEditText) view.findViewById(R.id.case_Name_Menu);
		customerNameMenu = (CommonSearchMenuEditText) view.findViewById(R.id.customer_Name_Menu);
		customerIdMenu = (CommonSearchMenuEditText) view.findViewById(R.id.customer_Id_Menu);
		caseTypeMenu = (CommonSearchMenuTextView) view.findViewById(R.id.case_tpye_menu);
		applicantMenu = (CommonSearchMenuTextView) view.findViewById(R.id.applicant_menu);
		
		etStartDate = (CommonSearchMenuDialogTextView) view.findViewById(R.id.et_start_date);
		etEndDate = (CommonSearchMenuDialogTextView) view.findViewById(R.id.et_end_date);
		etStartDate.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		etEndDate.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

		
		// Each field is registered with the scroll view before the click listener is set; the
		// listener switches on the clicked view's id.
		scrollView.attachListeners(caseNameMenu);
		scrollView.attachListeners(customerNameMenu);
		scrollView.attachListeners(customerIdMenu);
		scrollView.attachListeners(caseTypeMenu);
		scrollView.attachListeners(applicantMenu);
		scrollView.attachListeners(etStartDate);
		scrollView.attachListeners(etEndDate);
		
		scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle;
				Intent intent;
				// Only the case type and lawyer ids have cases, so taps on other children do
				// nothing here. Both branches use request code 1000, so the request code cannot
				// tell the two results apart; onCodeSelected tells them apart by codeType instead.
				switch(view.getId()){
				case R.id.case_tpye_menu:
		    		// The current caseCategoryId goes along, and it is null when nothing has been
		    		// picked yet. "CACT" is the type onCodeSelected matches to fill
		    		// caseCategoryId.
		    		bundle = new Bundle();
		            // 已经选择的id
		            bundle.putString("id", caseCategoryId);
		            bundle.putString("commonCodeType", "CACT");
		            bundle.putString("title", getString(R.string.title_law_case_category));
		            ActivityLauncher.startActivityForResultWithBundle(getActivity(), ActivityCommonCodeSelect.class, 1000, bundle);
		            break;
				case R.id.applicant_menu: // 选择主办律师
			        // This branch builds the Intent itself and starts it from the host activity.
			        // Android therefore delivers the result to the activity's onActivityResult,
			        // not to this fragment's.
			        intent = new Intent(getActivity(), ActivityCommonCodeMemberChoice.class);
					bundle = new Bundle();
					bundle.putString("id", primaryLawyerId);
					// "SYSEMPL" is the type onCodeSelected matches to fill primaryLawyerId.
					bundle.putString("commonCodeType", "SYSEMPL");
					bundle.putString("title", getString(R.string.hint_plz_select_primary_lawyer));
					intent.putExtras(bundle);
					getActivity().startActivityForResult(intent, 1000);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.fragment_case_turn_into_formal_menu, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while recycling is swallowed, so the nulling below still runs.
		try {
			// A field is null before onCreateView has bound the views and after an earlier onDestroy run.
			if (scrollView != null && scrollView.getDrawingCache() != null) {
				// Recycling frees the cached bitmap's pixel memory instead of waiting for the
				// garbage collector.
				scrollView.getDrawingCache().recycle();
			}
			if (caseNameMenu != null && caseNameMenu.getDrawingCache() != null) {
				caseNameMenu.getDrawingCache().recycle();
			}
			if (customerIdMenu != null && customerIdMenu.getDrawingCache() != null) {
				customerIdMenu.getDrawingCache().recycle();
			}
			if (customerNameMenu != null && customerNameMenu.getDrawingCache() != null) {
				customerNameMenu.getDrawingCache().recycle();
			}
			if (caseTypeMenu != null && caseTypeMenu.getDrawingCache() != null) {
				caseTypeMenu.getDrawingCache().recycle();
			}
			if (applicantMenu != null && applicantMenu.getDrawingCache() != null) {
				applicantMenu.getDrawingCache().recycle();
			}
			if (etStartDate != null && etStartDate.getDrawingCache() != null) {
				etStartDate.getDrawingCache().recycle();
			}
			if (etEndDate != null && etEndDate.getDrawingCache() != null) {
				etEndDate.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		// Once nulled, the checks above skip every view if onDestroy runs again. clearFields and
		// submitSearch would then throw.
		scrollView = null;
		caseCategoryId = primaryLawyerId = null;

		caseNameMenu = null;
		customerIdMenu = null;
		customerNameMenu = null;
		caseTypeMenu = null;
		applicantMenu = null;
		etStartDate = null;
		etEndDate = null;
		// This only asks for a collection; the runtime may ignore it.
		System.gc();
	}

	/**
	 * clearFields and submitSearch use the views without null checks, so call them only between onCreateView
	 * and onDestroy.
	 */
	public void clearFields() {
		caseNameMenu.setText(null);
		customerIdMenu.setText(null);
		customerNameMenu.setText(null);
		caseTypeMenu.setText(null);
		applicantMenu.setText(null);
		etStartDate.setText(null);
		etEndDate.setText(null);

		// The ids are reset along with the labels. Otherwise a blank case type or lawyer field
		// would still filter by the old id in submitSearch.
		caseCategoryId = null;
		primaryLawyerId = null;
	}

	public void submitSearch() {
		// getActivity() must be a SearchMenuSlidingActivity and content_frame must hold a
		// CaseTurnIntoFormalListFragment, or the casts throw ClassCastException.
		CaseTurnIntoFormalListFragment fragment = (CaseTurnIntoFormalListFragment) ((SearchMenuSlidingActivity) getActivity()).getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		// The case type and lawyer filters pass the picked ids, not the names shown in their
		// fields. Each id is null if nothing was chosen or the fields were cleared.
		fragment.filterCases(
				caseNameMenu.getText().toString(), 
				customerNameMenu.getText().toString(),
				customerIdMenu.getText().toString(), 
				caseCategoryId,
				primaryLawyerId, 
				etStartDate.getText().toString(), 
				etEndDate.getText().toString());
	}
	
	
    /**
     * 公共code选择完了处理结果 （代码、名称、代码类型）
     * 
     * @param codeId 代码
     * @param codeName 名称
     * @param codeType 代码类型
     */
    public void onCodeSelected(String codeId, String codeName, String codeType) {
        // codeType must not be null, because equals is called on it; any other type is ignored.
        // Example: ("12", "Civil", "CACT") sets caseCategoryId to "12" and shows "Civil" in the
        // case type field.
        if (codeType.equals("CACT")) {
            caseCategoryId = codeId;
            caseTypeMenu.setText(codeName);
        } else if (codeType.equals("SYSEMPL")) {
            // 承办律师
            primaryLawyerId = codeId;
            applicantMenu.setText(codeName);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}
}
