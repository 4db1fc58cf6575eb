/*
 * Collects extra filter criteria for case auditing in a sliding-menu panel and passes them to the
 * host ActivityCheckCasesDetailList when the confirm button is pressed. Text and date inputs are
 * read straight from their views. Category and principal are picked in ActivityCommonCodeSelect,
 * which onClick launches, and are written back through updateDate, which stores the chosen id and
 * shows its name. The clear button, clear and checkClear all work on the same seven inputs, so a
 * new criterion has to be added to each of them.
 */
package com.norderix.elinklaw.fragment.lawcase;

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
import com.norderix.elinklaw.ui.check.ActivityCheckCasesDetailList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * 
 *         案件审核,填写更多查询条件
 * 
 */
public class FragmentLawCaseAuditMore extends BaseFragment implements
		OnClickListener {

	private View contentView;

	private EditText et_law_case_name, et_law_case_id, et_client_name;
	private TextView tvLawcasePrincipal;
	private TextView tvLawcaseCategory;
	private EditText etStartDate;
	private EditText etEndDate;
	private Button btn_clear, btn_sure;

	/**
	 * Codes from the selector, sent to the query in place of the displayed names; null until
	 * updateDate, clear or the clear button assigns them.
	 */
	private String currentIdCategory;
	private String currentIdPrincipal;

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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		contentView = inflater.inflate(R.layout.fragment_law_case_select_more,
				container, false);
		et_law_case_name = (EditText) contentView
				.findViewById(R.id.et_law_case_name);
		et_law_case_id = (EditText) contentView.findViewById(R.id.et_law_case_id);
		et_client_name = (EditText) contentView.findViewById(R.id.et_client_name);
		tvLawcasePrincipal = (TextView) contentView.findViewById(R.id.tvLawcasePrincipal);
		tvLawcasePrincipal.setOnClickListener(this);
		tvLawcaseCategory = (TextView) contentView.findViewById(R.id.tvLawcaseCategory);
		tvLawcaseCategory.setOnClickListener(this);
		
		etStartDate = (EditText) contentView.findViewById(R.id.etStartDate);
		etStartDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The field's current text is passed in as the picker's starting value, and DATE
				// mode limits it to a date.
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etStartDate.getText().toString(),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()); // 日期时间初始化
				dateTimePicKDialog.showInEditText(getActivity(), etStartDate);
			}
		});

		etEndDate = (EditText) contentView.findViewById(R.id.etEndDate);
		etEndDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(
						mainBaseActivity, etEndDate.getText().toString(),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()); // 日期时间初始化
				dateTimePicKDialog.showInEditText(getActivity(), etEndDate);
			}
		});
		
		btn_clear = (Button) contentView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike clear(), this blanks the category and principal labels instead of
				// restoring their prompt text.
				currentIdCategory ="";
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
				// 做查询
				String caseName = et_law_case_name.getText().toString();
				String caseId= et_law_case_id.getText().toString();
				String clientName = et_client_name.getText().toString();
				// Category and principal go out both as ids and as the names read from their
				// TextViews; the other criteria are sent as raw field text.
				String caseCategory = currentIdCategory;
				String casePrincipal = currentIdPrincipal;
				String openDateStart = etStartDate.getText().toString();
				String openDateEnd = etEndDate.getText().toString();
				
				((ActivityCheckCasesDetailList)mainBaseActivity).setCaseDetails(caseName, caseId, clientName, caseCategory,tvLawcaseCategory.getText().toString(),  casePrincipal,tvLawcasePrincipal.getText().toString(), openDateStart, openDateEnd);
				
			}
		});
		

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);
		// A tap on the title hides the soft keyboard and then slides the menu back to the main
		// content; the cast requires the host to be a SlidingFragmentActivity.
		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mainBaseActivity.hideKeyboard();
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host title while this panel is showing.
		mainBaseActivity.setTitle("");
	}

	
	@Override
	public void onClick(View arg0) {
		// Both selectors use request code 0. The id lets the selector know the current choice, and
		// commonCodeType uses the same strings, SYSEMPL and CACT, that updateDate tests.
		Bundle bundle = new Bundle();

		switch (arg0.getId()) {
			case R.id.tvLawcasePrincipal:
				bundle.putString("id", currentIdPrincipal);
				bundle.putString("commonCodeType", "SYSEMPL");
				bundle.putString("title", getString(R.string.title_lawcase_principal));
				break;
			case R.id.tvLawcaseCategory:
				bundle.putString("id", currentIdCategory);
				bundle.putString("commonCodeType", "CACT");
				bundle.putString("title", getString(R.string.title_lawcase_category));
				break;
	
			default:
				break;
		}
	
		Utils.startActivityForResult(mainBaseActivity, ActivityCommonCodeSelect.class,0, bundle);
	}

	
	public void updateDate(String id, String name, String type) {
		// All three arguments must be non-empty, or nothing changes. For example, type "CACT", id
		// "12", name "Civil" sets currentIdCategory to "12" and the category label to "Civil". An
		// unknown type is ignored.
		if(!ValueUtil.isEmpty(type) && !ValueUtil.isEmpty(id) && !ValueUtil.isEmpty(name)){
			if (type.equals("CACT")) {
				currentIdCategory = id;
				tvLawcaseCategory.setText(name);
			}else if (type.equals("SYSEMPL")) {
				currentIdPrincipal = id;
				tvLawcasePrincipal.setText(name);
			}
		}
	}
	
	
	/**
	 * 判断左侧查询条件是否为空，若为空返回true，若不为空返回false；
	 * @return
	 */
	public boolean checkClear(){	
		// Checks only the two ids and the five text fields; label text is not read, so the prompts
		// that clear() puts back do not affect the result.
		return ValueUtil.isEmpty(currentIdCategory) && ValueUtil.isEmpty(currentIdPrincipal) &&ValueUtil.isEmpty(et_client_name.getText().toString()) && ValueUtil.isEmpty(et_law_case_id.getText().toString())
				&& ValueUtil.isEmpty(et_law_case_name.getText().toString()) && ValueUtil.isEmpty(etEndDate.getText().toString()) && ValueUtil.isEmpty(etStartDate.getText().toString());
	}
	
	public void clear(){
		currentIdCategory = "";
		currentIdPrincipal = "";
		et_client_name.setText("");
		et_law_case_id.setText("");
		et_law_case_name.setText("");
		etEndDate.setText("");
		etStartDate.setText("");
		// Restores the prompt strings in the labels, whereas the clear button leaves them blank.
		tvLawcaseCategory.setText(getString(R.string.working_record_select_case_category));
		tvLawcasePrincipal.setText(getString(R.string.lawcase_select_principal));
	}
}
