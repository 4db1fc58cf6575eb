/*
 * Filter panel in a sliding side menu: it collects case name, case id, client name, principal
 * lawyer and a start/end date range, and hands them to the host ActivityCheckWorkLogList when the
 * confirm button is tapped. The principal is picked in ActivityCommonCodeSelect, started from
 * onClick, and the chosen id and name come back through updateDate, which keeps the id in a field
 * while the text view shows only the name. clear empties every filter and checkClear reports
 * whether all of them are blank. The host must be both an ActivityCheckWorkLogList and a
 * SlidingFragmentActivity, since the confirm and back handlers cast to those types.
 */
package com.norderix.elinklaw.fragment.home.check;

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
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil.DateTimePickerMode;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * 侧滑菜单
 */
public class FragmentCheckWorkLogMenu extends BaseFragment implements
		OnClickListener {

	private View contentView;
	private TextView tv_customview_search;

	// 主办律师
	private TextView tvLawcasePrincipal;
	// 开始日期
	private EditText etStartDate;
	// 结束日期
	private EditText etEndDate;

	private EditText et_law_case_name;
	
	private EditText et_law_case_id;
	
	private EditText et_client_name;

	// 类别编号
	private String currentIdCategory;
	// 主办律师
	private String currentIdPrincipal;

	private Button btn_clear;
	private Button btn_sure;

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
				R.layout.fragment_checkworkfilesdetail_menu, container, false);
		tv_customview_search = (TextView) contentView
				.findViewById(R.id.tv_customview_search);
		tv_customview_search.setText(getString(R.string.lawcase_process_search));

		et_law_case_name = (EditText) contentView.findViewById(R.id.et_law_case_name);
		
		et_law_case_id =  (EditText) contentView.findViewById(R.id.et_law_case_id);
		
		et_client_name = (EditText) contentView.findViewById(R.id.et_client_name);
		
		tvLawcasePrincipal = (TextView) contentView
				.findViewById(R.id.tvLawcasePrincipal);
		tvLawcasePrincipal.setOnClickListener(this);

		etStartDate = (EditText) contentView.findViewById(R.id.etStartDate);
		// Each tap opens a date-only picker seeded with the field's current text, and the picker
		// writes the chosen date back into the same EditText; the end-date field below works the
		// same way.
		etStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etStartDate.getText().toString(),
						DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etStartDate);

			}
		});
		etEndDate = (EditText) contentView.findViewById(R.id.etEndDate);
		etEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etEndDate.getText().toString(),
						DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etEndDate);

			}
		});
		btn_clear = (Button) contentView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();
			}
		});
		btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads every filter at the moment of the tap; empty fields are sent as empty
				// strings rather than left out, and the principal is the stored id, so it is null
				// if no principal was ever picked.
				String law_case_name = et_law_case_name.getText().toString();
				String law_case_id = et_law_case_id.getText().toString();
				String client_name = et_client_name.getText().toString();
				String do_principal = currentIdPrincipal;
				String startDate = etStartDate.getText().toString();
				String endDate = etEndDate.getText().toString();
				((ActivityCheckWorkLogList)mainBaseActivity).applySearchFilter(law_case_name,law_case_id,client_name,do_principal, startDate, endDate);
			}
		});

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);
		// Tapping the title shows the sliding activity's main content; the lookup sits here
		// because contentView is only set once onCreateView has run.
		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View v) {
		// Builds the selector's arguments: the current id, a commonCodeType naming which list to
		// show, and a title; they go to ActivityCommonCodeSelect with request code 0.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tvLawcasePrincipal:
			bundle.putString("id", currentIdPrincipal);
			bundle.putString("commonCodeType", "SYSEMPL");
			bundle.putString("title",
					getString(R.string.title_lawcase_principal));
			break;
		case R.id.tvLawcaseCategory:
			bundle.putString("id", currentIdCategory);
			bundle.putString("commonCodeType", "CACT");
			bundle.putString("title",
					getString(R.string.title_lawcase_category));
			break;
		default:
			break;
		}
		Utils.startActivityForResult(mainBaseActivity,
				ActivityCommonCodeSelect.class, 0,
				bundle);

	}

	/**
	 * Does nothing unless type, id and name are all non-empty, and only acts on type "SYSEMPL",
	 * the same code type sent when the principal selector is opened, so a "CACT" result changes
	 * nothing here.
	 */
	public void updateDate(String id, String name, String type) {
		if (!ValueUtil.isEmpty(type) && !ValueUtil.isEmpty(id)
				&& !ValueUtil.isEmpty(name)) {
			if (type.equals("SYSEMPL")) {
				currentIdPrincipal = id;
				tvLawcasePrincipal.setText(name);
			}
		}
	}

	public void clear() {
		currentIdCategory = "";
		currentIdPrincipal = "";
		et_client_name.setText("");
		et_law_case_id.setText("");
		et_law_case_name.setText("");
		etEndDate.setText("");
		etStartDate.setText("");
		tvLawcasePrincipal.setText("");
	}
	/**
	 * True only when both stored ids and every visible field are empty as judged by
	 * ValueUtil.isEmpty; a single non-empty value makes it false.
	 */
	public boolean checkClear(){
		return ValueUtil.isEmpty(currentIdCategory)
				&& ValueUtil.isEmpty(currentIdPrincipal)
				&& ValueUtil.isEmpty(et_client_name.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_id.getText().toString())
				&& ValueUtil.isEmpty(etStartDate.getText().toString())
				&& ValueUtil.isEmpty(etEndDate.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_name.getText().toString())
				&& ValueUtil.isEmpty(tvLawcasePrincipal.getText().toString());
	}
}
