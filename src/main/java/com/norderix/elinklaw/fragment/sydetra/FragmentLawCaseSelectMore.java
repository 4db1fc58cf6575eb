/*
 * A filter panel for finding law cases. It collects a case name, case id, client name, a category
 * and a principal chosen through a code picker, and a start and end date, then passes them to the
 * host's sureQuery when the confirm button is tapped. Tapping a picker label opens
 * ActivityCommonCodeSelect with a code type. updateDate then stores the returned id and name in
 * the matching field and label. For the casts in the confirm and back handlers to succeed, the
 * host must be both an ActivityLawcaseSelectList and a SlidingFragmentActivity.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * The fragment itself listens only to the two picker labels; the date fields and buttons have
 * their own anonymous listeners.
 */
public class FragmentLawCaseSelectMore extends BaseFragment implements
		OnClickListener {

	private View contentView;
	private Button btn_clear;
	private Button btn_sure;

	private EditText et_law_case_name;
	private EditText et_law_case_id;
	private EditText et_client_name;
	private TextView tvLawcasePrincipal;
	private TextView tvLawcaseCategory;
	private EditText etStartDate;
	private EditText etEndDate;

	/**
	 * These hold the chosen code ids, kept apart from the label text so sureQuery gets both. They
	 * stay null until updateDate or clear sets them.
	 */
	private String currentIdCategory;
	private String currentIdPrincipal;

	public FragmentLawCaseSelectMore() {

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
		// The layout is inflated without attaching to container. Each lookup below needs its id in
		// this layout, or the following call hits a null view.
		contentView = inflater.inflate(R.layout.fragment_law_case_select_more,
				container, false);
		et_law_case_name = (EditText) contentView
				.findViewById(R.id.et_law_case_name);
		et_law_case_id = (EditText) contentView
				.findViewById(R.id.et_law_case_id);
		et_client_name = (EditText) contentView
				.findViewById(R.id.et_client_name);
		tvLawcasePrincipal = (TextView) contentView
				.findViewById(R.id.tvLawcasePrincipal);
		tvLawcasePrincipal.setOnClickListener(this);
		tvLawcaseCategory = (TextView) contentView
				.findViewById(R.id.tvLawcaseCategory);
		tvLawcaseCategory.setOnClickListener(this);
		etStartDate = (EditText) contentView.findViewById(R.id.etStartDate);
		etStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap builds a new DATE-mode picker from the field's current text and shows
				// it for etStartDate. The end date field below does the same for etEndDate.
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etStartDate.getText().toString(),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etStartDate);
			}
		});
		etEndDate = (EditText) contentView.findViewById(R.id.etEndDate);
		etEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etEndDate.getText().toString(),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etEndDate);
			}
		});
		btn_clear = (Button) contentView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clear();
			}
		});
		btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Values are read at tap time. Category and principal go out both as stored ids
				// and as label text, so after clear the text sent is the placeholder string.
				String lawCaseName = et_law_case_name.getText().toString();
				String lawCaseId = et_law_case_id.getText().toString();
				String lawClientName = et_client_name.getText().toString();
				String lawCaseCategory = currentIdCategory;
				String lawCasePrincipal = currentIdPrincipal;
				String lawCaseStartDate = etStartDate.getText().toString();
				String lawCaseEndDate = etEndDate.getText().toString();
				((ActivityLawcaseSelectList) mainBaseActivity).sureQuery(
						lawCaseName, lawCaseId, lawClientName,
						lawCaseCategory,
						tvLawcaseCategory.getText().toString(), lawCasePrincipal,
						tvLawcasePrincipal.getText().toString(),
						lawCaseStartDate, lawCaseEndDate);
			}
		});
		return contentView;
	}

	/**
	 * Returns true only when both ids and all five text inputs are empty. The labels are not
	 * tested, since after clear they hold placeholder text.
	 */
	public boolean checkClear() {
		return (ValueUtil.isEmpty(currentIdCategory) && ValueUtil.isEmpty(currentIdPrincipal)
				&& ValueUtil.isEmpty(et_client_name.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_id.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_name.getText().toString())
				&& ValueUtil.isEmpty(etEndDate.getText().toString()) && ValueUtil
					.isEmpty(etStartDate.getText().toString()));
	}

	/**
	 * Empties the ids and inputs, then restores the placeholder strings on both picker labels.
	 */
	public void clear() {
		currentIdCategory = "";
		currentIdPrincipal = "";
		et_client_name.setText("");
		et_law_case_id.setText("");
		et_law_case_name.setText("");
		etEndDate.setText("");
		etStartDate.setText("");
		tvLawcaseCategory
				.setText(getString(R.string.working_record_select_case_category));
		tvLawcasePrincipal.setText(getString(R.string.lawcase_select_principal));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The case name is prefilled from the host intent's search extra once the activity exists.
		// An empty or absent extra leaves the field unchanged.
		String lawName = mainBaseActivity.getIntent().getStringExtra("search");
		if (!ValueUtil.isEmpty(lawName)) {
			et_law_case_name.setText(lawName);
		}
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);
		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The keyboard is hidden before the sliding menu returns to the main content.
				mainBaseActivity.hideKeyboard();
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host title is blanked on every resume, not only the first display.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View arg0) {
		// The bundle carries the current id, the code type that picks the list, and a title. Both
		// pickers use request code 0.
		Bundle bundle = new Bundle();
		switch (arg0.getId()) {
		case R.id.tvLawcasePrincipal:
			bundle.putString("id", currentIdPrincipal);
			bundle.putString("commonCodeType", "SYSEMPL");
			bundle.putString("title",
					getString(R.string.title_lawcase_principal));
			break;
		case R.id.tvLawcaseCategory:
			bundle.putString("id", currentIdCategory);
			bundle.putString("commonCodeType", "CACT");
			bundle.putString("title", getString(R.string.title_lawcase_category));
			break;
		default:
			break;
		}
		Utils.startActivityForResult(mainBaseActivity,
				ActivityCommonCodeSelect.class, 0, bundle);
	}

	/**
	 * Nothing changes unless type, id and name are all non-empty. CACT fills the category, SYSEMPL
	 * fills the principal, and any other type is ignored. Example: updateDate("12", "Civil",
	 * "CACT") sets currentIdCategory to "12" and the category label to Civil, leaving the
	 * principal untouched.
	 */
	public void updateDate(String id, String name, String type) {
		if (!(ValueUtil.isEmpty(type) || ValueUtil.isEmpty(id) || ValueUtil
				.isEmpty(name))) {
			if (type.equals("CACT")) {
				currentIdCategory = id;
				tvLawcaseCategory.setText(name);
			} else if (type.equals("SYSEMPL")) {
				currentIdPrincipal = id;
				tvLawcasePrincipal.setText(name);
			}
		}
	}
}
