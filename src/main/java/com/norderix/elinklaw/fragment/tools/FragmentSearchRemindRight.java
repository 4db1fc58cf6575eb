/*
 * Runs a search form for court reminders in the right pane of a sliding menu. Seven text fields
 * collect a stage name, case and customer filters and a date range, and the two date fields open a
 * date picker instead of taking typed input. The confirm button reads every field as a raw string
 * and passes them to the host activity's searchCourtInfo, while the clear button and clear() empty
 * them all. updateDate lets the host push a picked name into the stage field, and checkClear
 * reports whether the form is blank. The host held in mainBaseActivity must be both an
 * ActionCourtInformationActivity and a SlidingFragmentActivity, because the handlers cast it to
 * each type.
 */
package com.norderix.elinklaw.fragment.tools;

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
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentSearchRemindRight extends BaseFragment implements OnClickListener{
	private View contentView;
	private Button btn_clear;// 清空
	private Button  btn_sure;// 确定
	private TextView  tv_remind_search;// 搜索
	
	private EditText  name_of_the_stage_edt;// 阶段名称
	private EditText  the_case_number_edt;// 案件编号
    private EditText  the_case_name_keyword_edt;// 案件名称关键字
    private EditText  the_customer_number_edt;//客户编号
    private EditText  the_customer_name_keyword_edt;//客户名称关键字
    private EditText  etStartDate;// 开始日期
    private EditText  etEndDate;// 结束日期
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏actionBar
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, as the fragment framework
		// requires. It is kept in contentView so onActivityCreated can look up the title view
		// later.
		contentView = inflater.inflate(R.layout.fragment_court_remind_right, container, false);
		tv_remind_search = (TextView) contentView.findViewById(R.id.tv_remind_search);
		tv_remind_search.setText(getString(R.string.search_to_remind));
		
		name_of_the_stage_edt = (EditText) contentView.findViewById(R.id.name_of_the_stage_edt);
		the_case_number_edt = (EditText) contentView.findViewById(R.id.the_case_number_edt);
		the_case_name_keyword_edt = (EditText) contentView.findViewById(R.id.the_case_name_keyword_edt);
		the_customer_number_edt = (EditText) contentView.findViewById(R.id.the_customer_number_edt);
		the_customer_name_keyword_edt = (EditText) contentView.findViewById(R.id.the_customer_name_keyword_edt); 
		
		etStartDate=(EditText)contentView.findViewById(R.id.etStartDate);
		// The picker opens on the field's current text and writes the chosen date back into the
		// same field, so a date the user already picked is offered again on the next tap.
		etStartDate.setOnClickListener((new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(mainBaseActivity,
						etStartDate.getText().toString(),DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etStartDate);  				
			}}));     
		
		etEndDate=(EditText)contentView.findViewById(R.id.etEndDate);
		etEndDate.setOnClickListener((new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				DateTimePickerUtil dateTimePicKDialog = new DateTimePickerUtil(mainBaseActivity,
						etEndDate.getText().toString(),DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), etEndDate);  				
			}}));
		
		btn_clear = (Button) contentView.findViewById(R.id.btn_clear);
		// Empties the same seven fields as clear(). If a field is added to the form, both places
		// and checkClear must be updated together.
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				name_of_the_stage_edt.setText("");
				the_case_name_keyword_edt.setText("");
				the_case_number_edt.setText("");
				the_customer_name_keyword_edt.setText("");
				the_customer_number_edt.setText("");
				etEndDate.setText("");
				etStartDate.setText("");
			}
		});
		
		btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Values are read exactly as typed, and empty fields go through as empty strings.
				// The call below passes caseNameKeyword before caseNumber, so the argument order
				// differs from the order of these reads.
				String stageName = name_of_the_stage_edt.getText().toString();
				String caseNameKeyword = the_case_name_keyword_edt.getText().toString();
				String caseNumber = the_case_number_edt.getText().toString();
				String caseCustomerName = the_customer_name_keyword_edt.getText().toString();
				String customerNumber = the_customer_number_edt.getText().toString();
				String startDate = etStartDate.getText().toString();
				String endDate = etEndDate.getText().toString();
				((ActionCourtInformationActivity)mainBaseActivity).searchCourtInfo(stageName, caseNameKeyword, caseNumber, caseCustomerName, customerNumber, startDate, endDate);
			}
		});
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This lookup runs after onCreateView, so contentView is already inflated. Tapping the
		// title asks the sliding host to show its main content, which closes this pane.
		TextView tvBack = (TextView) contentView.findViewById(R.id.tv_navigation_title);
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity)mainBaseActivity).showContent();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears the activity title on every resume, so a title left by another screen does not
		// show while this pane is visible.
		mainBaseActivity.setTitle("");
	}
	
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * 接收数据
	 */
	public void updateDate(final String id,final String name,final String type){
		// Does nothing unless all three values are non-empty as judged by ValueUtil.isEmpty. Only
		// the types CACT and SYSEMPL are handled, and both write the name into the stage-name
		// field. Any other type is ignored, and id is checked but not stored.
		if(ValueUtil.isEmpty(type)||ValueUtil.isEmpty(id) || ValueUtil.isEmpty(name)) return;
		if(type.equals("CACT")){
			name_of_the_stage_edt.setText(name);
		}
		else if(type.equals("SYSEMPL")){
			name_of_the_stage_edt.setText(name);
		}
	}
	//判断是否为空
	public boolean checkClear(){
		// Returns true only when all seven fields are empty. For example, a start date alone makes
		// the result false.
		return (ValueUtil.isEmpty(name_of_the_stage_edt.getText().toString())
				&&ValueUtil.isEmpty(the_case_name_keyword_edt.getText().toString())
				&&ValueUtil.isEmpty(the_case_number_edt.getText().toString())
				&&ValueUtil.isEmpty(the_customer_name_keyword_edt.getText().toString()) 
				&&ValueUtil.isEmpty(the_customer_number_edt.getText().toString())
				&&ValueUtil.isEmpty(etEndDate.getText().toString())
				&&ValueUtil.isEmpty(etStartDate.getText().toString()));
	}
	/**
	 * 清空
	 */
	public void clear(){
		// Resets the same fields as the clear button's handler, without needing a click.
		name_of_the_stage_edt.setText("");
		the_case_name_keyword_edt.setText("");
		the_case_number_edt.setText("");
		the_customer_name_keyword_edt.setText("");
		the_customer_number_edt.setText("");
		etEndDate.setText("");
		etStartDate.setText("");
	}
	
}
