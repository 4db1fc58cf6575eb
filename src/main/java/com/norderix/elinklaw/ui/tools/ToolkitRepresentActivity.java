/*
 * Shows the toolbox menu. Each of eight text entries opens one tool activity through
 * CommonUtils.startActivity, and the action bar's back control calls onBackPressed. initViews
 * makes this activity the click listener for every entry, and onClick maps the clicked view's id
 * to its target screen.
 */
package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

public class ToolkitRepresentActivity extends MainBaseActivity implements OnClickListener {

	private TextView interestButton;
	private TextView calculatorButton;
	private TextView statementButton;
	private TextView layerCalculatorButton;
	private TextView courtInfoButton;
	private TextView creditManagementButton;
	private TextView reimbursementButton;
	private TextView leaveListButton;
	
	/**
	 * Must run after setContentView, because each entry is found by id in the toolkit_represent
	 * layout.
	 */
	private void initViews(){
		interestButton=(TextView) findViewById(R.id.tv_interest);
		interestButton.setOnClickListener(this);
		
		calculatorButton=(TextView) findViewById(R.id.tv_calculater);
		calculatorButton.setOnClickListener(this);
		
		statementButton=(TextView) findViewById(R.id.tv_statement);
		statementButton.setOnClickListener(this);
		
		layerCalculatorButton=(TextView) findViewById(R.id.tv_layer_calculater);
		layerCalculatorButton.setOnClickListener(this);
		
		courtInfoButton=(TextView) findViewById(R.id.tv_court_information);
		courtInfoButton.setOnClickListener(this);
		
		creditManagementButton=(TextView) findViewById(R.id.tv_credit_management);
		creditManagementButton.setOnClickListener(this);
		
		reimbursementButton=(TextView) findViewById(R.id.tv_reimbursement_list);
		reimbursementButton.setOnClickListener(this);
		
		leaveListButton=(TextView) findViewById(R.id.tv_ask_for_leave_the_list);
		leaveListButton.setOnClickListener(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toolkit_represent);
		initViews();
		// Passing this activity as the action bar's listener routes its R.id.back click into
		// onClick.
		ActionBarUtils_New abun=new ActionBarUtils_New();
		 abun.setupSimpleActionBar(this, this);
		 abun.setTitle(getResources().getString(R.string.toolbox));
	}
	@Override
	public void onClick(View v) {
		// Ids not matched by any case fall through and do nothing.
		switch (v.getId()) {
		case R.id.tv_interest:
			CommonUtils.startActivity(this, InterestConflictCheckActivity.class);
			break;
		case R.id.tv_calculater:
			CommonUtils.startActivity(this, ActionExpenseCalculateActivity.class);
			break;
		case R.id.tv_statement:
			CommonUtils.startActivity(this, InsertLayerStatementActivity.class);
			break;
		case R.id.tv_layer_calculater:
			CommonUtils.startActivity(this, ActionLayerCalculateActivity.class);
			break;
		case R.id.tv_court_information:
			CommonUtils.startActivity(this, ActionCourtInformationActivity.class);
			break;
		case R.id.tv_credit_management:
			CommonUtils.startActivity(this, ActivityReceiveManagement.class);
			break;
		case R.id.tv_reimbursement_list:
			CommonUtils.startActivity(this, ActivityMyFeeChargeList.class);
			break;
		case R.id.tv_ask_for_leave_the_list:
			CommonUtils.startActivity(this, LeaveListActivity.class);
			break;
		case R.id.back:

			onBackPressed();
			break;
		}
	}

	
}
