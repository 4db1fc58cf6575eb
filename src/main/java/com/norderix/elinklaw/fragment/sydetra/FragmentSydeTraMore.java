/*
 * A filter panel that reuses the law-case select layout, retitled with the process-search string.
 * It gathers case name, case id, client name, category, principal and a date range, and passes
 * them to an ActivityLawcaseList host through sureQuery. Category and principal come from
 * ActivityCommonCodeSelect: tapping a label starts it with a code type. updateDate then writes the
 * returned id into currentIdCategory or currentIdPrincipal and the name into the label. The clear
 * button, clear and checkClear all act on the same inputs. The back title also needs the host to
 * be a SlidingFragmentActivity.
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
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentSydeTraMore extends BaseFragment implements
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
	 * These are the selected code ids, separate from the label text. They remain null until
	 * updateDate, clear or the clear button assigns them.
	 */
	private String currentIdCategory;
	private String currentIdPrincipal;
	
	/**
	 * This is the heading of the shared layout, which is overwritten so this panel reads as a
	 * process search.
	 */
	private TextView tv_customview_search;

	public FragmentSydeTraMore() {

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
		contentView = inflater.inflate(
				R.layout.fragment_law_case_select_more, container, false);
		tv_customview_search = (TextView) contentView.findViewById(R.id.tv_customview_search);
		tv_customview_search.setText(getString(R.string.lawcase_process_search));
		et_law_case_name = (EditText) contentView
				.findViewById(R.id.et_law_case_name);
		et_law_case_id = (EditText) contentView.findViewById(R.id.et_law_case_id);
		et_client_name = (EditText) contentView.findViewById(R.id.et_client_name);
		tvLawcasePrincipal = (TextView) contentView
				.findViewById(R.id.tvLawcasePrincipal);
		tvLawcasePrincipal.setOnClickListener(this);
		tvLawcaseCategory = (TextView) contentView
				.findViewById(R.id.tvLawcaseCategory);
		tvLawcaseCategory.setOnClickListener(this);
		etStartDate = (EditText) contentView.findViewById(R.id.etStartDate);
		// Each tap creates a new DATE-mode picker from the field's current text and shows it for
		// etStartDate. The end date listener below mirrors it for etEndDate.
		etStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
				// The clear button resets inline instead of calling clear(). Ids and inputs are
				// emptied the same way, but both picker labels become empty text rather than
				// clear()'s placeholder strings.
				currentIdCategory = "";
				currentIdPrincipal = "";
				et_client_name.setText("");
				et_law_case_id.setText("");
				et_law_case_name.setText("");
				etEndDate.setText("");
				etStartDate.setText("");
				tvLawcaseCategory.setText("");
				tvLawcasePrincipal.setText("");
			}
		});
		btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Inputs are read when confirm is tapped. The category and principal are sent both
				// as ids and as label text, which may be empty, a placeholder or a picked name,
				// depending on how the panel was last reset or filled.
				String lawCaseName = et_law_case_name.getText().toString();
				String lawCaseId = et_law_case_id.getText().toString();
				String lawClientName = et_client_name.getText().toString();
				String lawCaseCategory = currentIdCategory;
				String lawCasePrincipal = currentIdPrincipal;
				String lawCaseStartDate = etStartDate.getText().toString();
				String lawCaseEndDate = etEndDate.getText().toString();
				((ActivityLawcaseList) mainBaseActivity).sureQuery(lawCaseName,
						lawCaseId, lawClientName, lawCaseCategory,
						tvLawcaseCategory.getText().toString(),
						lawCasePrincipal,
						tvLawcasePrincipal.getText().toString(),
						lawCaseStartDate, lawCaseEndDate);
			}
		});
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The back title only closes the sliding menu to the main content; it does not hide the
		// keyboard.
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);
		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host title is blanked each time this fragment resumes.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View arg0) {
		// The bundle holds the current id, the code type selecting the list to show, and a title.
		// Both labels start the picker with request code 0.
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
	 * The call is ignored unless type, id and name are all non-empty. CACT goes to the category,
	 * SYSEMPL to the principal, and other types are dropped. Example: updateDate("7", "Lee",
	 * "SYSEMPL") sets currentIdPrincipal to "7" and the principal label to Lee.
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

	/**
	 * Returns true only when both ids and all five text inputs are empty. Label text is not
	 * checked, so placeholder or blank labels both count as clear.
	 */
	public boolean checkClear() {
		return (ValueUtil.isEmpty(currentIdCategory)
				&& ValueUtil.isEmpty(currentIdPrincipal)
				&& ValueUtil.isEmpty(et_client_name.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_id.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_name.getText().toString())
				&& ValueUtil.isEmpty(etEndDate.getText().toString()) && ValueUtil
					.isEmpty(etStartDate.getText().toString()));
	}

	/**
	 * Empties the ids and inputs and puts the placeholder strings back on both picker labels.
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
}
