/*
 * Shows a menu of five entries for one case that a caller has set through setSelectedCase, and
 * opens the matching screen when an entry is tapped. onCreateView inflates the layout and runs
 * setupViews, which finds the entries, gives each an icon, registers them with the scroll view and
 * installs one click listener that reads selectedCase at tap time. Each target screen gets its
 * data in a fresh Bundle: the client id, the case id, the case object itself, or a title and class
 * id. onDestroyView recycles drawing caches and drops every reference, including the selected
 * case, so the case must be set again after the view is rebuilt.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextViewWithLeftDrawable;

/**
 * Implements OnClickListener, but its own onClick does nothing; taps on the entries go through the
 * scroll view's child listener instead.
 */
public class LawCaseDetailFragment extends BaseFragment implements
		OnClickListener {

	private View rootView;
	private CommonSearchMenuTextViewWithLeftDrawable customInfoText;
	private CommonSearchMenuTextViewWithLeftDrawable processText;
	private CommonSearchMenuTextViewWithLeftDrawable queryText;
	private CommonSearchMenuTextViewWithLeftDrawable workLogText;
	private CommonSearchMenuTextViewWithLeftDrawable documentText;
	/**
	 * Source of every id passed on by the menu. It is null until setSelectedCase is called and is
	 * reset to null in onDestroyView; while it is null, a tap only shows a toast.
	 */
	private ResponseLawcase.LawcaseInfo selectedCase;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(
				R.layout.fragment_law_case_more_detail_new, container, false);
		// Must run after rootView is assigned, because every lookup in setupViews goes through it.
		setupViews();
		return rootView;
	}

	private void setupViews() {

		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);

		customInfoText = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tvCustomInfo);
		processText = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tvSydeTra);
		queryText = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tvLawcaseQuery);
		workLogText = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tvWorkLog);
		documentText = (CommonSearchMenuTextViewWithLeftDrawable) rootView
				.findViewById(R.id.tvLawcaseDocument);

		// The left icons are given as string resource ids, not drawable ids.
		customInfoText.setLeftIconId(R.string.contact_info_icon);
		processText.setLeftIconId(R.string.project_process_icon);
		queryText.setLeftIconId(R.string.law_case_query_icon);
		workLogText.setLeftIconId(R.string.action_bar_working_record_icon);
		documentText.setLeftIconId(R.string.document_center_icon);
		
		// Only these five entries are registered, and the listener below switches on exactly their
		// ids.
		scrollView.attachListeners(customInfoText);
		scrollView.attachListeners(processText);
		scrollView.attachListeners(queryText);
		scrollView.attachListeners(workLogText);
		scrollView.attachListeners(documentText);

		scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

			@Override
			public void onClick(View v) {

				// A new Bundle is built for each tap, so extras from one entry never carry into
				// another launch.
				Bundle bundle = new Bundle();
				// Checked when the user taps, not during setup, so the case may be set after the
				// view already exists.
				if (selectedCase == null ) {
					DialogUtil.getInstance().showToast(activity,
							getResources()
									.getString(
											R.string.toast_no_case_has_been_selected));
				} else {
					switch (v.getId()) {
					case R.id.tvCustomInfo:
						bundle.putString("clientid",
								selectedCase.getCl_client_id());
						CommonUtils.startActivityWithBundle(activity,
								ActivityCustomerInfo.class, bundle);
						break;
					case R.id.tvSydeTra:
						bundle.putString("caseId",
								selectedCase.getCa_case_id());
						CommonUtils.startActivityWithBundle(activity,
								ActivitySydeTraList.class, bundle);
						break;
					case R.id.tvLawcaseQuery:
						// The inquiry screen receives the whole case object as a Serializable, not
						// just its ids.
						bundle.putSerializable("selected_lawcase", selectedCase);
						CommonUtils.startActivityWithBundle(activity,
								ActivityLawcaseInquery.class, bundle);
						break;
					case R.id.tvWorkLog:
						// The work log screen receives the whole case object under the key caseId,
						// along with directPage set to "1".
						bundle.putSerializable("caseId", selectedCase);
						bundle.putString("directPage", "1");
						CommonUtils.startActivityWithBundle(activity,
								WorkingRecordActivityHomeNew.class, bundle);
						break;
					case R.id.tvLawcaseDocument:
						// The title is the localized prefix followed directly by the case name,
						// with no separator between them.
						bundle.putString("title",getResources().getString(
						R.string.title_my_formal_law_case_document)
						+ selectedCase.getCa_case_name());
						// The class id is the case id prefixed with M4@, so case id 123 becomes
						// M4@123.
						bundle.putString("classid", "M4@" + selectedCase.getCa_case_id());
						CommonUtils.startActivityWithBundle(activity, ActivityDocCenterList.class, bundle);
						break;
					}

				}

			}



		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// A cache is recycled only when both the view and its cache exist. Any exception is
		// swallowed so that the reference clearing below still runs.
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();
			if (customInfoText != null && customInfoText.getDrawingCache() != null)
				customInfoText.getDrawingCache().recycle();
			if (processText != null && processText.getDrawingCache() != null)
				processText.getDrawingCache().recycle();
			if (queryText != null && queryText.getDrawingCache() != null)
				queryText.getDrawingCache().recycle();
			if (workLogText != null && workLogText.getDrawingCache() != null)
				workLogText.getDrawingCache().recycle();
			if (documentText != null && documentText.getDrawingCache() != null)
				documentText.getDrawingCache().recycle();
			
		} catch (Exception e) {

		}
		// Cleared so the fragment holds no views between onDestroyView and the next onCreateView.
		rootView = null;
		customInfoText = null;
		processText = null;
		queryText = null;
		workLogText = null;
		documentText = null;
		// The selected case is dropped as well, so after the view is recreated, taps show the
		// toast until a case is set again.
		selectedCase = null;

		System.gc();
	}

	public ResponseLawcase.LawcaseInfo getSelectedCase() {
		return selectedCase;
	}

	public void setSelectedCase(ResponseLawcase.LawcaseInfo selectedCase) {
		this.selectedCase = selectedCase;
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
