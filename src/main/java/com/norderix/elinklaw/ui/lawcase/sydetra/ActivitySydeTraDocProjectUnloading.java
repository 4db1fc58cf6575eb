/*
 * Search screen on a sliding-menu base that pairs a document list fragment with a filter fragment.
 * onCreate builds both, sets up a search action bar with a menu button, and passes the pair to
 * setupFragments. Starting a search asks the filter fragment to submit, and filterDocuments passes
 * search text, type and date range to the list fragment. A picker result with RESULT_OK sets the
 * filter's category from the "id", "name" and "commonCodeType" extras. Clearing the search clears
 * the filter fields.
 */
package com.norderix.elinklaw.ui.lawcase.sydetra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawcase.LawcaseDocFilterFragment;
import com.norderix.elinklaw.fragment.lawcase.LawcaseDocUnloadFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

@SuppressLint("RtlHardcoded")
public class ActivitySydeTraDocProjectUnloading extends
		SearchMenuSlidingActivity implements View.OnClickListener {

	private LawcaseDocUnloadFragment documentListFragment;
	private LawcaseDocFilterFragment docSelectFragment;

	@Override
	protected void onSearchStarted() {
		// Both fragments are created in onCreate; before that, search callbacks do nothing.
		if (docSelectFragment != null) {
			docSelectFragment.submitSearch();
		}
	}

	/**
	 * The action bar helper is a field of the base activity; this exposes it to other classes.
	 */
	public ActionBarUtils_New getActionBarUtils() {
		return actionBarUtils;
	}

	/**
	 * Dates and type are passed through as strings unchanged; nothing is done if the list fragment
	 * does not exist yet.
	 */
	public void filterDocuments(String searchContent, String doc_type,
			String dateStart, String dateEnd) {

		if (documentListFragment != null) {
			documentListFragment.searchDocuments(searchContent, doc_type,
					dateStart, dateEnd);
		}
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored whatever its code; extras are read first and used only
		// for RESULT_OK.
		if (data != null) {
			String result_id = data
					.getStringExtra("id");
			String result_name = data
					.getStringExtra("name");
			String layer = data.getStringExtra("commonCodeType");
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Relies on docSelectFragment created in onCreate.
				docSelectFragment.setCategory(result_id, result_name, layer);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch then adds back and the menu
		// button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.menu:
			// The menu button shown in onCreate opens or closes the sliding menu through
			// getSelf().toggle().
			getSelf().toggle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared progress dialog is prepared with an empty message before the fragments are
		// set up.
		ProgressDialogUtil.getInstance().initProgressDialog(this, "");
		docSelectFragment = new LawcaseDocFilterFragment();
		documentListFragment = new LawcaseDocUnloadFragment();
		actionBarUtils.setupSearchActionBar(this, this,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		// The menu view is hidden by default and shown here; clicks on it go to onClick.
		actionBarUtils.showView(R.id.menu);

		actionBarUtils.setTitle(getResources().getString(
				R.string.title_tools_law_case_project_document));

		// 初始化fragment
		setupFragments(documentListFragment, docSelectFragment);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void clearSearchText() {
		// Called by the base class when the search text is cleared; it resets the filter fields
		// only.
		if (docSelectFragment != null)
			docSelectFragment.clearSearchFields();
	}

}
