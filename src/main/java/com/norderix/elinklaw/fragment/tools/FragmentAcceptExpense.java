/*
 * Computes a fee from an amount the user types and a case type and subtype picked in two spinners.
 * Picking a type rebuilds the subtype list through typeSelectedListener. Pressing the calculate
 * button runs calculate, which checks the input, scales it by 10000, chooses a tiered or flat fee
 * from the two spinner positions, shows the result to two decimals with a unit string, and hides
 * the keyboard. The type order in initViews and the subtype arrays in the listener must keep the
 * same positions as the switch cases in calculate.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class FragmentAcceptExpense extends BaseFragment implements View.OnClickListener {

	EditText keywordEdit;

	Spinner typeSpinner;

	Spinner subTypeSpinner;

	TextView resultText;

	CommonThemeColorBtn calculateButton;

	LinearLayout resultLayout;

	InputMethodManager inputMethodManager;

	/**
	 * Subtype labels for the current type. The array is replaced on every type selection, and its
	 * order sets the subTypePos values that calculate switches on.
	 */
	String[] subTypes;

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

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the parent is null, the layout root's XML layout params are not resolved against
		// the container.
		View rootView = inflater.inflate(R.layout.fragment_accept_expense,
				null);
		// This is fetched here so calculate can hide the keyboard. onDestroy sets it back to null.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		initViews(rootView);
		return rootView;
	}

	// 释放各控件的绘图缓存并清空引用
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if ((keywordEdit != null)
					&& (keywordEdit.getDrawingCache() != null)) {
				keywordEdit.getDrawingCache().recycle();
			}
			if ((typeSpinner != null)
					&& (typeSpinner.getDrawingCache() != null)) {
				typeSpinner.getDrawingCache().recycle();
			}
			if ((subTypeSpinner != null)
					&& (subTypeSpinner.getDrawingCache() != null)) {
				subTypeSpinner.getDrawingCache().recycle();
			}
			if ((resultText != null)
					&& (resultText.getDrawingCache() != null)) {
				resultText.getDrawingCache().recycle();
			}

			if ((calculateButton != null)
					&& (calculateButton.getDrawingCache() != null)) {
				calculateButton.getDrawingCache().recycle();
			}
			if ((resultLayout != null)
					&& (resultLayout.getDrawingCache() != null)) {
				resultLayout.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
		keywordEdit = null;
		typeSpinner = null;
		subTypeSpinner = null;
		resultText = null;
		calculateButton = null;
		resultLayout = null;
		subTypes = null;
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

	public void calculate() {
		// The subtype position indexes the subTypes array built for the type that is currently
		// selected.
		int typePos = typeSpinner.getSelectedItemPosition();
		int subTypePos = subTypeSpinner.getSelectedItemPosition();
		String keywordStr = keywordEdit.getText().toString();
		// Empty input shows the amount hint and returns before the result area is touched.
		if (StringUtils.isEmpty(keywordStr)) {
			Toast.makeText(getActivity(), getResources().getString(R.string.activity_reimbursement_application_detail_fee_amount_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A single non-digit character is rejected before parsing with the same message a parse
		// failure gives.
		if (keywordStr.length() == 1
				&& (!Character.isDigit(keywordStr.charAt(0)))) {
			Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		double keyword;
		try {
			// The parsed value is scaled by 10000. For example, "2.5" becomes 25000 and "2"
			// becomes 20000.
			keyword = Double.parseDouble(keywordStr) * 10000;
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		// The fee stays 0 when no branch matches, for example a zero or negative amount, and 0.00
		// is still shown.
		double feeAmount = 0;
		switch (typePos) {
		case 0: // 财产案件
			// Each tier is linear and meets its neighbours at the edges: at 100000 both formulas
			// give 2300, and at 200000 both give 4300. Worked example: input "2" gives 20000, so
			// 20000*0.025-200 = 300.
			if (keyword > 0 && keyword <= 10000) {
				feeAmount = 50;
			} else if (keyword > 10000 && keyword <= 100000) {
				feeAmount = keyword * 0.025 - 200;
			} else if (keyword > 100000 && keyword <= 200000) {
				feeAmount = keyword * 0.02 + 300;
			} else if (keyword > 200000 && keyword <= 500000) {
				feeAmount = keyword * 0.015 + 1300;
			} else if (keyword > 500000 && keyword <= 1000000) {
				feeAmount = keyword * 0.01 + 3800;
			} else if (keyword > 1000000 && keyword <= 2000000) {
				feeAmount = keyword * 0.009 + 4800;
			} else if (keyword > 2000000 && keyword <= 5000000) {
				feeAmount = keyword * 0.008 + 6800;
			} else if (keyword > 5000000 && keyword <= 10000000) {
				feeAmount = keyword * 0.007 + 11800;
			} else if (keyword > 10000000 && keyword <= 20000000) {
				feeAmount = keyword * 0.006 + 21800;
			} else if (keyword > 20000000) {
				feeAmount = keyword * 0.005 + 41800;
			}

			break;
		case 1: // 非财产案件
			// These subtype positions follow the array built for type position 1 in
			// typeSelectedListener.
			switch (subTypePos) {
			case 2: // 侵犯著作权涉及损害赔偿的
				// Amounts below 50000 pay 300. Up to 100000 the fee adds 1% of the part above
				// 50000, so 100000 gives 800. Above that, 0.5% of the whole amount plus 300 also
				// gives 800 at the boundary.
				if (keyword > 0 && keyword < 50000) {
					feeAmount = 300;
				} else if (keyword >= 50000 && keyword <= 100000) {
					feeAmount = (keyword - 50000) * 0.01 + 300;
				} else if (keyword > 100000) {
					feeAmount = keyword * 0.005 + 300;
				}
				break;
			case 3: // 侵犯著作权不涉及损害赔偿的
				if (keyword > 0) {
					feeAmount = 300;
				}
				break;

			case 4: // 其他非财产案件
				if (keyword > 0) {
					feeAmount = 70;
				}
				break;
			case 0: // 离婚案件涉及财产分割的
				// Below 200000 the fee is a flat 150. From there it adds 0.5% of the part above
				// 200000, so 300000 gives 150 + 500 = 650.
				if (keyword > 0 && keyword < 200000) {
					feeAmount = 150;
				} else if (keyword >= 200000) {
					feeAmount = 150 + (keyword - 200000) * 0.005;
				}
				break;
			case 1: // 离婚案件不涉及财产分割的
				if (keyword > 0) {
					feeAmount = 150;
				}
				break;
			default:
				break;
			}

			break;
		case 2: // 著作权纠纷情形
			switch (subTypePos) {
			case 0: // 无争议金额的
				if (keyword > 0) {
					feeAmount = 750;
				}
				break;
			case 1: // 有争议金额的
				// This uses the same tier table as type position 0, so 20000 gives 300 here too.
				if (keyword > 0 && keyword <= 10000) {
					feeAmount = 50;
				} else if (keyword > 10000 && keyword <= 100000) {
					feeAmount = keyword * 0.025 - 200;
				} else if (keyword > 100000 && keyword <= 200000) {
					feeAmount = keyword * 0.02 + 300;
				} else if (keyword > 200000 && keyword <= 500000) {
					feeAmount = keyword * 0.015 + 1300;
				} else if (keyword > 500000 && keyword <= 1000000) {
					feeAmount = keyword * 0.01 + 3800;
				} else if (keyword > 1000000 && keyword <= 2000000) {
					feeAmount = keyword * 0.009 + 4800;
				} else if (keyword > 2000000 && keyword <= 5000000) {
					feeAmount = keyword * 0.008 + 6800;
				} else if (keyword > 5000000 && keyword <= 10000000) {
					feeAmount = keyword * 0.007 + 11800;
				} else if (keyword > 10000000 && keyword <= 20000000) {
					feeAmount = keyword * 0.006 + 21800;
				} else if (keyword > 20000000) {
					feeAmount = keyword * 0.005 + 41800;
				}
				break;
			default:
				break;
			}
			break;
		case 3: // 如果案件类型为劳动争议案件
			// Every positive amount gets the same flat fee of 10.
			if (keyword > 0) {
				feeAmount = 10;
			}
			break;
		case 4: // 如果案件类型为行政类案件
			switch (subTypePos) {
			case 0: // 商标及著作权案件
				if (keyword > 0) {
					feeAmount = 100;
				}
				break;
			case 1: // 其他行政案件
				if (keyword > 0) {
					feeAmount = 50;
				}
			default:
				break;
			}
			break;
		default:
			break;
		}
		resultLayout.setVisibility(View.VISIBLE);
		// "#0.00" always prints at least one integer digit and exactly two decimals, for example
		// 300 becomes "300.00" and 0 becomes "0.00".
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		resultText.setText(decimalFormat.format(feeAmount)
				+ getResources().getString(R.string.title_activity_law_case_contribution_amount_unit));

		// The keyboard is hidden using the window token of the view that currently has focus,
		// after the result is shown.
		inputMethodManager.hideSoftInputFromWindow(
				getActivity().getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Holds the row's label so that a reused row can skip findViewById.
	 */
	public class SpinnerItemHolder {
		TextView label;
	}

	/**
	 * Builds each subtype row. It inflates a new row with a holder when no row is offered for
	 * reuse; otherwise it reuses the offered row and its tagged holder.
	 */
	private AdapterCallback<String> subTypeAdapter = new AdapterCallback<String>() {
		@SuppressLint("InflateParams")
		@Override
		public View createView(List<String> datas, int position,
				View contentView, ViewGroup parent) {
			SpinnerItemHolder holder;
			View view;
			if (contentView == null) {
				holder = new SpinnerItemHolder();
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.common_spinner_item, null);
				holder.label = (TextView) view
						.findViewById(R.id.tv_item_name);
				view.setTag(holder);
			} else {
				view = contentView;
				holder = (SpinnerItemHolder) view.getTag();
			}
			String item = datas.get(position);
			holder.label.setText(item);
			return view;
		}

	};

	/**
	 * Rebuilds the subtype spinner whenever a type is picked. Positions 0 and 3 share a single "no
	 * subclass" entry, and the default branch keeps the previous array.
	 */
	AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				subTypes = new String[] { getResources().getString(R.string.no_subclass_type) };
				break;
			case 1:
				subTypes = new String[] {
						getResources().getString(R.string.divorce_with_division_property),
						getResources().getString(R.string.divorce_without_division_property),
						getResources().getString(R.string.violation_of_copyright_with_compensation),
						getResources().getString(R.string.violation_of_copyright_without_compensation),
						getResources().getString(R.string.non_property_cases)
				};
				break;
			case 2:
				subTypes = new String[] {
						getResources().getString(R.string.price_without_disputation),
						getResources().getString(R.string.price_with_disputation) };
				break;
			case 3:
				subTypes = new String[] { getResources().getString(R.string.no_subclass_type) };
				break;
			case 4:
				subTypes = new String[] { getResources().getString(R.string.logo_and_copyright_cases), getResources().getString(R.string.other_administrative_cases) };
				break;
				
			default:
				break;
			}

			// The field is reached through FragmentAcceptExpense.this because this local adapter
			// has the same name. Setting a fresh adapter moves the subtype selection back to its
			// first entry.
			CallbackListAdapter<String> subTypeAdapter = new CallbackListAdapter<String>(
					Arrays.asList(subTypes), FragmentAcceptExpense.this.subTypeAdapter);
			subTypeSpinner.setAdapter(subTypeAdapter);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// NOP
		}
	};

	public void initViews(View rootView) {
		keywordEdit = (EditText) rootView
				.findViewById(R.id.et_input_keyword);
		resultText = (TextView) rootView
				.findViewById(R.id.tv_action_expense);
		typeSpinner = (Spinner) rootView
				.findViewById(R.id.sp_select_type);
		// The order of this array fixes typePos in calculate and the positions handled by
		// typeSelectedListener.
		String[] types = new String[] { 
				getResources().getString(R.string.property_cases),
				getResources().getString(R.string.non_property_cases),
				getResources().getString(R.string.copyright_cases),
				getResources().getString(R.string.labor_controversy),
				getResources().getString(R.string.administrative_cases)
			};
		// 案件类型下拉
		ArrayAdapter<String> typeArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, types);
		typeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeArrayAdapter);
		// The spinner reports its initial selection to this listener after layout, which fills the
		// subtype spinner before the user touches it. subTypeSpinner is assigned below, before
		// that callback can run.
		typeSpinner.setOnItemSelectedListener(typeSelectedListener);
		// 案件类型子类下拉
		subTypeSpinner = (Spinner) rootView
				.findViewById(R.id.sp_select_sub_type);
		calculateButton = (CommonThemeColorBtn) rootView
				.findViewById(R.id.btn_calculate);
		calculateButton.setOnClickListener(this);
		resultLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_calculate_result);
	}

	@Override
	public void onClick(View v) {
		// The calculate button is the only view this fragment registers itself on.
		switch (v.getId()) {
		case R.id.btn_calculate:
			calculate();
			break;

		default:
			break;
		}
	}
}
