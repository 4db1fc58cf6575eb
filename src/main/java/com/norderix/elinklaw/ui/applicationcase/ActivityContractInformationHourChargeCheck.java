/*
 * Shows a two-option choice screen and reports the user's pick to the caller through the result
 * code alone. onCreate chooses both labels from the "id" intent extra, matching it against six
 * known keys, and then applyTextStyle sizes and spaces the two texts. Tapping the first row sets
 * result code 1 and the second sets 2, and both then go back. The back button leaves the result
 * unset.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

/**
 *  二选一的选择界面，两个选项的文字由传入的 id 决定。
 */
@SuppressWarnings("deprecation")
public class ActivityContractInformationHourChargeCheck extends MainBaseActivity implements View.OnClickListener {
	
	private ActionBarUtils_New actionBar;
	private LinearLayout layout1, layout2;
	private TextView text1, text2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_information_hour_charge_in_chiose);
		actionBar = new ActionBarUtils_New();
		actionBar.setupSimpleActionBar(this, this);
		actionBar.setTitle(getString(R.string.please_change));
		
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout1.setOnClickListener(this);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout2.setOnClickListener(this);
		
		// The keys "normalcharge" and "use_the_bill" show the same pair of labels. An id that
		// matches none of the six keys leaves the texts as the layout defines them.
		if (getIntent().getStringExtra("id").equals("hourcharge")) {
			text1.setText(getString(R.string.title_single_rate));		// 统一费率
			text2.setText(getString(R.string.title_different_rate));	//不同费率
		} else if ("normalcharge".equals(getIntent().getStringExtra("id"))) {
			text1.setText(getString(R.string.status_using_bill));		//使用账单
			text2.setText(getString(R.string.status_not_using_bill));	//不使用账单
		} else if ("whether_the_collection".equals(getIntent().getStringExtra("id"))) {
			text1.setText(getString(R.string.status_can_be_receivables));	//可收款
			text2.setText(getString(R.string.status_cannot_be_receivables)); //不可收款
		} else if ("use_the_bill".equals(getIntent().getStringExtra("id"))) {
			text1.setText(getString(R.string.status_using_bill));
			text2.setText(getString(R.string.status_not_using_bill));
		} else if ("use_subject".equals(getIntent().getStringExtra("id"))) {
			text1.setText(getString(R.string.status_using_target));	//使用标的
			text2.setText(getString(R.string.status_not_using_target));	//不使用标的
		} else if ("exchange_rate_agreement".equals(getIntent().getStringExtra("id"))) {
			text1.setText(getString(R.string.status_according_to_contract_content));
			text2.setText(getString(R.string.status_according_to_current_exchange_rate_by_law_office));
		}
		
		this.applyTextStyle();
	}
	
	private void applyTextStyle() {
		// Both texts get the common divider gap on all four sides and the common title text size,
		// with the built-in font padding turned off.
		IPhone5ScreenResizeUtil util = new IPhone5ScreenResizeUtil(this);
		this.text1.setIncludeFontPadding(false);
		this.text2.setIncludeFontPadding(false);
	
		((LinearLayout.LayoutParams)this.text1.getLayoutParams()).setMargins(
				util.getCommonDividerGap(), 
				util.getCommonDividerGap(), 
				util.getCommonDividerGap(), 
				util.getCommonDividerGap());
		((LinearLayout.LayoutParams)this.text2.getLayoutParams()).setMargins(
				util.getCommonDividerGap(), 
				util.getCommonDividerGap(), 
				util.getCommonDividerGap(), 
				util.getCommonDividerGap());
	
		util.setCommonTitleTextSize(this.text1);
		util.setCommonTitleTextSize(this.text2);
	}
	
	@Override
	public void onClick(View view) {
		// The result carries no intent data, so callers read the choice from the result code: 1
		// for the first row, 2 for the second. Both codes differ from RESULT_OK (-1) and
		// RESULT_CANCELED (0).
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.layout1:
			// setResult must run before onBackPressed, which finishes the activity and delivers
			// whatever result is set at that point.
			setResult(1, null);
			onBackPressed();
			break;
		case R.id.layout2:
			setResult(2, null);
			onBackPressed();
			break;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles any drawing caches of the two rows and two texts, ignoring errors, and then
		// drops the view references.
		try {
			if (layout1 != null && layout1.getDrawingCache() != null) {
				layout1.getDrawingCache().recycle();
			}
			if (layout2 != null && layout2.getDrawingCache() != null) {
				layout2.getDrawingCache().recycle();
			}
			if (text1 != null && text1.getDrawingCache() != null) {
				text1.getDrawingCache().recycle();
			}
			if (text2 != null && text2.getDrawingCache() != null) {
				text2.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		actionBar = null;
		layout1 = null;
		layout2 = null;
		text1 = null;
		text2 = null;
		System.gc();
	}
}
