/*
 * Computes three fees from one amount typed in units of ten thousand and shows them side by side,
 * each with a unit suffix. onCreateView inflates the layout, gets the input method service and
 * calls initViews. initViews binds the input, three result views, the button and the result area,
 * and sends the button click through onClick to calculatePropertyFee. That method validates the
 * text, picks one amount range and writes a formatted number into each result view. It then
 * appends the unit to each and hides the keyboard. The view fields exist from initViews until
 * onDestroy clears them.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 财产案件费用计算Fragment
 * 
 */
@SuppressLint("InflateParams")
public class FragmentPropertyIssue extends BaseFragment implements
		View.OnClickListener {

	protected static final Class<?> TAG_CLASS = FragmentPropertyIssue.class;

	/**
	 * Obtained in onCreateView; used only to hide the keyboard after a calculation.
	 */
	InputMethodManager inputMethodManager;
	EditText amountInput;
	/**
	 * One view per fee; calculatePropertyFee writes a number into each and then appends the unit
	 * suffix.
	 */
	TextView actionExpense, bqExpense, executeExpense;
	CommonThemeColorBtn interestButton;
	LinearLayout resultLayout;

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
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the root's XML layout parameters are not resolved against the
		// container; the class-level annotation suppresses the lint warning.
		View contentView = inflater.inflate(R.layout.fragment_property_issue, null);

		// 获得InputMethodManager
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews(contentView);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees any drawing-cache bitmaps; exceptions are caught and dropped so the field clearing
		// below still runs.
		try {
			if (amountInput != null && amountInput.getDrawingCache() != null) {
				amountInput.getDrawingCache().recycle();
			}

			if (actionExpense != null && actionExpense.getDrawingCache() != null) {
				actionExpense.getDrawingCache().recycle();
			}

			if (bqExpense != null && bqExpense.getDrawingCache() != null) {
				bqExpense.getDrawingCache().recycle();
			}

			if (executeExpense != null
					&& executeExpense.getDrawingCache() != null) {
				executeExpense.getDrawingCache().recycle();
			}

			if (interestButton != null
					&& interestButton.getDrawingCache() != null) {
				interestButton.getDrawingCache().recycle();
			}

			if (resultLayout != null && resultLayout.getDrawingCache() != null) {
				resultLayout.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}

		// After this the fields are null, so calculatePropertyFee must not run again.
		amountInput = null;
		actionExpense = null;
		bqExpense = null;
		executeExpense = null;
		interestButton = null;
		resultLayout = null;
		inputMethodManager = null;
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Each valid run overwrites all three result views; invalid input shows a toast and returns
	 * before any of them change.
	 */
	public void calculatePropertyFee() {
		String amount = amountInput.getText().toString();
		double caseAmount = 0;
		if(StringUtils.isEmpty(amount)) {
			Toast.makeText(getActivity(), getResources().getString(R.string.activity_reimbursement_application_detail_fee_amount_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		// Rejects a lone non-digit character such as "." or "-". Longer text is checked by
		// Double.parseDouble below.
		if(amount.length() == 1 && !Character.isDigit(amount.charAt(0))) {
			Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Input 3 gives caseAmount 30000; text that Double.parseDouble cannot read is rejected
			// here.
			caseAmount = Double.parseDouble(amount) * 10000L;
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		// The negated comparison also rejects NaN, which fails every comparison; after this every
		// value reaches exactly one branch below.
		if (!(caseAmount >= 0)) {
			Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		// Always prints two decimals and at least one integer digit.
		NumberFormat formater = new DecimalFormat("##0.00");
		if (caseAmount >= 0 && caseAmount <= 10000) {
			if (caseAmount == 0) {
				this.actionExpense.setText(formater.format(0L));
				this.bqExpense.setText(formater.format(0L));
				this.executeExpense.setText(formater.format(0L));
			} else {
				this.actionExpense.setText(formater.format(50L));
				// For any caseAmount up to 1000, b is at most 30, so bqExpense shows 30 there;
				// 5000 gives 70.00.
				double b = caseAmount * 0.01 + 20;
				if (b <= 30) {
					this.bqExpense.setText(formater.format(30L));
				} else {
					this.bqExpense.setText(formater.format(b));
				}
				this.executeExpense.setText(formater.format(50L));
			}
		} else if (caseAmount > 10000 && caseAmount <= 100000) {
			// Example: caseAmount 30000 gives 550.00, 320.00 and 350.00 in the three views.
			double tmpAct = caseAmount * 0.025 - 200;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			// bqExpense follows the tiers of type 1 in FragmentApplicationExpense and
			// executeExpense those of type 0; actionExpense uses the tiers that types 2 and 5
			// there divide by 3 and 2.
			double tmpBq = caseAmount * 0.01 + 20;
			this.bqExpense.setText(formater.format(tmpBq).toString());
			double tmpExecute = caseAmount * 0.015 - 100;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 100000 && caseAmount <= 200000) {
			double tmpAct = caseAmount * 0.02 + 300;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			double tmpBq = caseAmount * 0.005 + 520;
			this.bqExpense.setText(formater.format(tmpBq).toString());
			double tmpExecute = caseAmount * 0.015 - 100;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 200000 && caseAmount <= 500000) {
			double tmpAct = caseAmount * 0.015 + 1300;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			double tmpBq = caseAmount * 0.005 + 520;
			this.bqExpense.setText(formater.format(tmpBq).toString());
			double tmpExecute = caseAmount * 0.015 - 100;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 500000 && caseAmount <= 1000000) {
			double tmpAct = caseAmount * 0.01 + 3800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			// 896000 is where caseAmount * 0.005 + 520 reaches 5000; beyond it bqExpense stays at
			// 5000 for every larger amount.
			if (caseAmount < 896000) {
				double tmpBq = caseAmount * 0.005 + 520;
				this.bqExpense.setText(formater.format(tmpBq).toString());
			} else {
				this.bqExpense.setText(formater.format(5000L));
			}
			double tmpExecute = caseAmount * 0.01 + 2400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 1000000 && caseAmount <= 2000000) {
			double tmpAct = caseAmount * 0.009 + 4800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			this.bqExpense.setText(formater.format(5000L));
			double tmpExecute = caseAmount * 0.01 + 2400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 2000000 && caseAmount <= 5000000) {
			double tmpAct = caseAmount * 0.008 + 6800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			this.bqExpense.setText(formater.format(5000L));
			double tmpExecute = caseAmount * 0.01 + 2400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 5000000 && caseAmount <= 10000000) {
			double tmpAct = caseAmount * 0.007 + 11800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			this.bqExpense.setText(formater.format(5000L));
			double tmpExecute = caseAmount * 0.005 + 27400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 10000000 && caseAmount <= 20000000) {
			double tmpAct = caseAmount * 0.006 + 21800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			this.bqExpense.setText(formater.format(5000L));
			double tmpExecute = caseAmount * 0.001 + 67400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		} else if (caseAmount > 20000000) {
			double tmpAct = caseAmount * 0.005 + 41800;
			this.actionExpense.setText(formater.format(tmpAct).toString());
			this.bqExpense.setText(formater.format(5000L));
			double tmpExecute = caseAmount * 0.001 + 67400;
			this.executeExpense.setText(formater.format(tmpExecute).toString());
		}
		// The suffix step reads back each view's text, so it has to follow the branch that set the
		// numbers.
		resultLayout.setVisibility(View.VISIBLE);
		this.actionExpense.setText(this.actionExpense.getText().toString().concat(getResources().getString(R.string.title_activity_law_case_contribution_amount_unit)));
		this.bqExpense.setText(this.bqExpense.getText().toString().concat(getResources().getString(R.string.title_activity_law_case_contribution_amount_unit)));
		this.executeExpense.setText(this.executeExpense.getText().toString().concat(getResources().getString(R.string.title_activity_law_case_contribution_amount_unit)));
		
		// Needs a focused view in the activity to supply the window token.
		inputMethodManager.hideSoftInputFromWindow(getActivity()
				.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void initViews(View rootView) {
		amountInput = (EditText) rootView.findViewById(R.id.et_input_keyword);
		actionExpense = (TextView) rootView.findViewById(R.id.tv_action_expense);
		bqExpense = (TextView) rootView.findViewById(R.id.tv_bq_expense);
		executeExpense = (TextView) rootView.findViewById(R.id.tv_execute_expense);
		interestButton = (CommonThemeColorBtn) rootView.findViewById(R.id.btn_interest_check);
		// The button is the only view wired to this listener; onClick runs the calculation when
		// its id matches.
		interestButton.setOnClickListener(this);
		resultLayout = (LinearLayout) rootView.findViewById(R.id.ll_calculate_result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_interest_check:
			calculatePropertyFee();
			break;

		default:
			break;
		}
	}
}
