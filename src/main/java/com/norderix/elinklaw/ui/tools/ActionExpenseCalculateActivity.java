/*
 * Switches between three expense calculators that are declared as fragments in the
 * action_expense_calculate layout. onCreate must inflate that layout before setupFragments runs,
 * because the segmented control and all three fragments are looked up from it. setupFragments
 * hides every fragment and shows the property-issue one, then listens to the segmented control. On
 * each change it hides all three and shows the checked one. The fragmentManager and transaction
 * fields are shared between setupFragments and that listener.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;

/**
 * 费用计算Activity
 */
public class ActionExpenseCalculateActivity extends MainBaseActivity implements
		View.OnClickListener {

	private SegmentedGroup segmentedGroup; // 切换控件.
	private Fragment acceptFragment;
	private Fragment propertyIssueFragment;
	private Fragment applicationFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	InputMethodManager inputMethodManager;

	/**
	 * 初始化RadioButotn选中时对应的fragment.
	 */
	private void setupFragments() {
		// 初始化条件fragment.

		this.segmentedGroup = (SegmentedGroup) this
				.findViewById(R.id.seg_calculater);

		// The fragments come from the layout, so this finds existing instances rather than adding
		// new ones; a null result for any id would make hide() fail.
		fragmentManager = getSupportFragmentManager();
		this.propertyIssueFragment = fragmentManager
				.findFragmentById(R.id.fragement_property_issue);
		this.acceptFragment = fragmentManager.findFragmentById(R.id.fragement_accept_expense);
		this.applicationFragment = fragmentManager.findFragmentById(R.id.fragement_application_expense);

		// Hiding all three first means that whichever fragment the layout shows by default, only
		// the one passed to show stays visible.
		transaction = fragmentManager.beginTransaction()
				.hide(propertyIssueFragment)
				.hide(acceptFragment).hide(applicationFragment);

		// At start the property-issue fragment is the only one passed to show.
		transaction.show(this.propertyIssueFragment).commit();

		this.segmentedGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// A new transaction is built on every change: hide is applied to all three
						// fragments, then show to the checked one only, so earlier choices do not
						// carry over.
						transaction = fragmentManager 
								.beginTransaction()
								.hide(propertyIssueFragment)
								.hide(ActionExpenseCalculateActivity.this.acceptFragment)
								.hide(ActionExpenseCalculateActivity.this.applicationFragment);
						switch (checkedId) {
						case R.id.rb_property_issue:
							transaction.show(ActionExpenseCalculateActivity.this.propertyIssueFragment);
							break;
						case R.id.rb_accept_expense:
							transaction.show(ActionExpenseCalculateActivity.this.acceptFragment);
							break;
						case R.id.rb_application_expense:
							transaction.show(ActionExpenseCalculateActivity.this.applicationFragment);
							break;
						// An unknown checkedId still reaches commit(), but with no fragment passed to
						// show.
						default:
							break;

						}
						// A FragmentTransaction can be committed only once, which is why each
						// change builds a new one instead of reusing the stored field.
						transaction.commit();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.action_expense_calculate);
		// Must follow setContentView, since setupFragments reads views and fragments from the
		// inflated layout.
		this.setupFragments();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		/*
		 * 初始化actionBar
		 */
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(
				R.string.action_expense_calculate_title));
	}

}
