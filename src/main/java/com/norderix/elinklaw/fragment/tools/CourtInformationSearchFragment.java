/*
 * Builds the court-session search menu: it inflates a layout with five text inputs and a start/end
 * date pair, and registers each input with the scroll-view container. Later calls from the host
 * read these inputs back. submitSearch passes all seven values as raw strings to
 * ActionCourtInformationActivity.searchCourtInfo, so the fragment must sit in that activity type.
 * isAllBlank, clearFields, clearAllFields and onPersonSelected all use the same view fields, which
 * hold views only between onCreateView and onDestroy. Called outside that window, they throw
 * NullPointerException.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;

/**
 * 開庭資訊 search list
 * 
 * 
 */
public class CourtInformationSearchFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView statusText;
	private View rootView;
	/**
	 * Start and end of the date range; setType in onCreateView marks them as the left and right
	 * halves of the pair, and their text is read as shown, with no date parsing in this class.
	 */
	private CommonSearchMenuDialogTextView startDateView;
	private CommonSearchMenuDialogTextView endDateView;
	private CommonSearchMenuEditText stageNameEdit;
	private CommonSearchMenuEditText caseNumberEdit; // 案件編號
	private CommonSearchMenuEditText caseNameKeywordEdit; // 案件名稱關鍵字
	private CommonSearchMenuEditText customerNumberEdit; // 客戶編號
	private CommonSearchMenuEditText customerNameKeywordEdit; // 客戶名稱關鍵字
	private Button resetButton;
	private Button searchButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes false to BaseFragment's action-bar setting during onCreate, before any view
		// exists.
		setShowActionBar(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; the container only supplies layout params.
		rootView = inflater.inflate(
				R.layout.court_information_search_layout_new, container, false);
		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);
		stageNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.name_of_the_stage_edt);
		caseNumberEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.the_case_number_edt);
		caseNameKeywordEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.the_case_name_keyword_edt);
		customerNumberEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.the_customer_number_edt);
		customerNameKeywordEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.the_customer_name_keyword_edt);
		startDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etStartDate);
		endDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.etEndDate);
		startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT
				.getValue());
		endDateView
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

		// Every menu input is attached to the container one by one, so a field added to the layout
		// but not attached here gets none of the container's listeners.
		scrollView.attachListeners(stageNameEdit);
		scrollView.attachListeners(caseNumberEdit);
		scrollView.attachListeners(caseNameKeywordEdit);
		scrollView.attachListeners(customerNumberEdit);
		scrollView.attachListeners(customerNameKeywordEdit);
		scrollView.attachListeners(startDateView);
		scrollView.attachListeners(endDateView);

		return rootView;
	}

	@Override
	public void onDestroy() {// 回收各view的绘图缓存并释放引用
		// super.onDestroy runs first, then each non-null view's drawing-cache bitmap is recycled;
		// any exception is swallowed so the reference clearing after the try block still runs.
		super.onDestroy();
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();

			if (startDateView != null && startDateView.getDrawingCache() != null)
				startDateView.getDrawingCache().recycle();

			if (endDateView != null && endDateView.getDrawingCache() != null)
				endDateView.getDrawingCache().recycle();

			if (resetButton != null && resetButton.getDrawingCache() != null)
				resetButton.getDrawingCache().recycle();

			if (searchButton != null && searchButton.getDrawingCache() != null)
				searchButton.getDrawingCache().recycle();

			if (statusText != null && statusText.getDrawingCache() != null)
				statusText.getDrawingCache().recycle();

			if (stageNameEdit != null && stageNameEdit.getDrawingCache() != null)
				stageNameEdit.getDrawingCache().recycle();

			if (caseNumberEdit != null && caseNumberEdit.getDrawingCache() != null)
				caseNumberEdit.getDrawingCache().recycle();

			if (caseNameKeywordEdit != null
					&& caseNameKeywordEdit.getDrawingCache() != null)
				caseNameKeywordEdit.getDrawingCache().recycle();

			if (customerNumberEdit != null
					&& customerNumberEdit.getDrawingCache() != null)
				customerNumberEdit.getDrawingCache().recycle();

			if (customerNameKeywordEdit != null
					&& customerNameKeywordEdit.getDrawingCache() != null)
				customerNameKeywordEdit.getDrawingCache().recycle();

		} catch (Exception e) {
		}
		// With these references dropped, isAllBlank, clearFields, submitSearch and
		// onPersonSelected throw NullPointerException if called after destroy.
		rootView = null;
		startDateView = null;
		endDateView = null;
		resetButton = null;
		searchButton = null;
		statusText = null;
		stageNameEdit = null;
		caseNumberEdit = null;
		caseNameKeywordEdit = null;
		customerNumberEdit = null;
		customerNameKeywordEdit = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host activity's title on every resume, including returns from other screens.
		activity.setTitle("");
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 判断所有编辑框 内容是否为空
	 * 
	 * @return 全部为空时返回true
	 */
	public boolean isAllBlank() {
		// True only when all seven fields are empty per StringUtils.isEmpty; a filled start date
		// with every other field empty yields false, and the && chain stops at the first non-empty
		// field.
		if (StringUtils.isEmpty(stageNameEdit.getText()
				.toString())
				&& StringUtils.isEmpty(caseNameKeywordEdit.getText()
						.toString())
				&& StringUtils.isEmpty(caseNumberEdit
						.getText().toString())
				&& StringUtils.isEmpty(customerNameKeywordEdit
						.getText().toString())
				&& StringUtils.isEmpty(customerNumberEdit
						.getText().toString())
				&& StringUtils.isEmpty(endDateView.getText().toString())
				&& StringUtils.isEmpty(startDateView.getText().toString())) {
			return true;
		} else
			return false;
	}

	/**
	 * 清空所有选项
	 */
	public void clearFields() {
		// This fragment keeps no ids beside the text, so emptying the seven views is the whole
		// reset.
		stageNameEdit.setText("");
		caseNameKeywordEdit.setText("");
		caseNumberEdit.setText("");
		customerNameKeywordEdit.setText("");
		customerNumberEdit.setText("");
		endDateView.setText("");
		startDateView.setText("");
	}

	/**
	 * 清空所有选项
	 */
	public void clearAllFields() {
		// Clears the same seven fields in the same order as clearFields, leaving the form in the
		// same state.
		stageNameEdit.setText("");
		caseNameKeywordEdit.setText("");
		caseNumberEdit.setText("");
		customerNameKeywordEdit.setText("");
		customerNumberEdit.setText("");
		endDateView.setText("");
		startDateView.setText("");
	}

	public void submitSearch() {
		// Empty values are passed through as empty strings, not null. The call order is stage,
		// case name keyword, case number, customer name keyword, customer number, start, end,
		// which differs from the field order, so keep it when editing. The cast throws
		// ClassCastException unless the host is ActionCourtInformationActivity.
		String stageName = stageNameEdit.getText().toString();
		String caseNameKeyword = caseNameKeywordEdit.getText().toString();
		String caseNumber = caseNumberEdit.getText().toString();
		String customerNameKeyword = customerNameKeywordEdit.getText()
				.toString();
		String customerNumber = customerNumberEdit.getText().toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		((ActionCourtInformationActivity) activity).searchCourtInfo(
				stageName, caseNameKeyword, caseNumber, customerNameKeyword,
				customerNumber, startDate, endDate);
	}

	public void onPersonSelected(String id, String name, String type) {
		// Any empty argument drops the whole selection.
		if (StringUtils.isEmpty(type) || StringUtils.isEmpty(id) || StringUtils.isEmpty(name))
			return;
		// Both accepted types put the name into the stage field and discard the id; ("7", "X",
		// "SYSEMPL") shows X, while any other type leaves the field unchanged.
		if (type.equals("CACT")) {
			this.stageNameEdit.setText(name);
		} else if (type.equals("SYSEMPL")) {
			this.stageNameEdit.setText(name);
		}
	}

}
