/*
 * Collects search criteria for the file-review detail list in a sliding side menu and hands them
 * to the host activity. onCreateView inflates the layout and binds every field, and onClick then
 * dispatches on the view id. Confirm reads each text field plus the chosen applicant id and passes
 * them to the host's sureQuery. The date fields open a picker that writes back into the same
 * field, and the applicant field launches a common-code selector. updateDate stores a chosen
 * applicant, clear resets all criteria, and checkClear reports whether every criterion is empty.
 * The host must be both an ActivityCheckFilesDetailList and a SlidingFragmentActivity, because
 * onClick casts it to each.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.check.ActivityCheckFilesDetailList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * 文件审核详单搜索OTHER
 * 
 *
 */
public class FragmentCheckFilesDetailMenu extends BaseFragment implements View.OnClickListener {
	private View contentView;
	private EditText et_check_files_keyword;// 标题关键字
	private EditText et_check_keyword;// 客户关键字
	private EditText et_check_casenum;// 案件编号
	private TextView tv_check_apply;// 申请人
	private EditText etStartDate;// 申请开始日期
	private EditText etEndDate;// 申请结束日期

	/**
	 * Id of the chosen applicant, whose name is shown in tv_check_apply; null until updateDate
	 * accepts a pair, and an empty string after clear.
	 */
	private String currentIdPrincipal;// 主办律师ID

	public FragmentCheckFilesDetailMenu() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setShowActionBar(false);
	}

	/**
	 * Must run only after contentView is inflated, since every lookup goes through it;
	 * onCreateView keeps that order.
	 */
	private void initViews() {
		et_check_files_keyword = (EditText) contentView.findViewById(R.id.et_check_files_keyword);
		et_check_keyword = (EditText) contentView.findViewById(R.id.et_check_keyword);
		et_check_casenum = (EditText) contentView.findViewById(R.id.et_check_casenum);
		// 申请人
		tv_check_apply = (TextView) contentView.findViewById(R.id.tv_check_apply);
		tv_check_apply.setOnClickListener(this);
		// 申请开始日期
		etStartDate = (EditText) contentView.findViewById(R.id.etStartDate);
		etStartDate.setOnClickListener(this);
		// 申请结束日期
		etEndDate = (EditText) contentView.findViewById(R.id.etEndDate);
		etEndDate.setOnClickListener(this);

		TextView tvBack = (TextView) contentView.findViewById(R.id.tv_navigation_title);

		contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
		contentView.findViewById(R.id.btn_clear).setOnClickListener(this);
		tvBack.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_checkworklogdetail_menu, container, false);

		initViews();

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host title each time this menu resumes.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_sure:// 确定
			String et_check_files = et_check_files_keyword.getText().toString();
			String caseName = et_check_keyword.getText().toString();
			String caseNum = et_check_casenum.getText().toString();
			// Null if no applicant was ever picked and empty after clear; the other criteria are
			// passed as raw text, which is empty when a field is blank.
			String casePrincipal = currentIdPrincipal;
			String startDate = etStartDate.getText().toString();
			String endDate = etEndDate.getText().toString();
			((ActivityCheckFilesDetailList) mainBaseActivity).sureQuery(et_check_files, caseName, caseNum,
					casePrincipal, startDate, endDate);
			break;

		case R.id.tv_navigation_title:// 导航跳转
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			break;

		case R.id.btn_clear:
			clear();
			break;
		case R.id.etStartDate:// 申请开始日期
			// The picker is seeded with the field's current text and, in DATE mode, writes its
			// choice back into etStartDate; a new picker is built on each tap.
			DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(mainBaseActivity,
					etStartDate.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			dateTimePicKDialog.showInEditText(getActivity(), etStartDate);
			break;
		case R.id.etEndDate:// 申请结束日期
			// Same as the start date, but reading and writing etEndDate; no check keeps the end
			// date after the start date.
			DateTimePickerUtil dateTimePicKDialog1 = new DateTimePickerUtil(mainBaseActivity, etEndDate.getText()
					.toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			dateTimePicKDialog1.showInEditText(getActivity(), etEndDate);
			break;
		case R.id.tv_check_apply:// 申请人
			Bundle bundle = new Bundle();
			// 主办律师
			bundle.putString("id", currentIdPrincipal);
			bundle.putString("commonCodeType", "SYSEMPL");
			bundle.putString("title", getString(R.string.title_lawcase_principal));
			Utils.startActivityForResult(mainBaseActivity, ActivityCommonCodeSelect.class, 0, bundle);
			break;
		default:
			break;
		}
	}

	public void updateDate(String id, String name) {
		// Both id and name must be non-empty, so a blank or partial result keeps the previous
		// applicant; for example ("", "x") changes nothing.
		if (!ValueUtil.isEmpty(id) && !ValueUtil.isEmpty(name)) {
			this.currentIdPrincipal = id;
			tv_check_apply.setText(name);
		}
	}

	/* 清空数据 */
	public void clear() {
		et_check_casenum.setText("");
		et_check_files_keyword.setText("");
		et_check_keyword.setText("");
		etStartDate.setText("");
		etEndDate.setText("");
		tv_check_apply.setText("");

		// Reset to an empty string rather than null, so a later confirm passes "" as the applicant
		// id.
		currentIdPrincipal = "";
	}

	/* 是否清空所有搜索项 */
	public boolean checkClear() {
		// 条件
		return ValueUtil.isEmpty(et_check_casenum.getText().toString())// 案件编号
				 && ValueUtil.isEmpty(currentIdPrincipal) // 申请人
				&& ValueUtil.isEmpty(et_check_files_keyword.getText().toString())// 关键字
				&& ValueUtil.isEmpty(et_check_keyword.getText().toString()) // 所属客户
				&& ValueUtil.isEmpty(etStartDate.getText().toString())// 申请开始日期
				&& ValueUtil.isEmpty(etEndDate.getText().toString());// 申请结束日期
	}
}
