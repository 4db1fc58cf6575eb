/*
 * Computes one fee for one of six request types chosen in a spinner, from an amount typed in units
 * of ten thousand, and shows it as text. onCreateView inflates the layout, gets the input method
 * service and calls initViews. initViews binds the views, fills the spinner with six labels and
 * sends the button click through onClick to calculateExpense. calculateExpense reads the selected
 * position and the text, converts the amount, and picks a formula by type and amount range. It
 * then formats the result to two decimals and hides the keyboard. The view fields are set by
 * initViews and cleared in onDestroy, so a calculation only works between those two points.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 申请费计算Fragment
 */
public class FragmentApplicationExpense extends BaseFragment implements View.OnClickListener {

    protected static final Class<?> TAG_CLASS = FragmentApplicationExpense.class;

    /**
     * Obtained in onCreateView and used only to hide the soft keyboard after a result is shown.
     */
    InputMethodManager inputMethodManager;
    /**
     * View references bound by initViews from the inflated layout; onDestroy sets all of them to
     * null.
     */
    EditText amountInput;
    Spinner typeSpinner;
    TextView expenseResult;
    CommonThemeColorBtn calculateButton;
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

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against the container; the lint warning for this is suppressed above.
        View contentView = inflater.inflate(R.layout.fragment_application_expense, null);
        // 获得InputMethodManager
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Views have to be bound here before any click can reach calculateExpense, which reads
        // these fields directly.
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees any bitmap the views built for their drawing cache; exceptions are caught and
        // dropped so that the field clearing below still runs.
        try {
            if (amountInput != null && amountInput.getDrawingCache() != null) {
                amountInput.getDrawingCache().recycle();
            }
            if (typeSpinner != null && typeSpinner.getDrawingCache() != null) {
                typeSpinner.getDrawingCache().recycle();
            }
            if (expenseResult != null && expenseResult.getDrawingCache() != null) {
                expenseResult.getDrawingCache().recycle();
            }
            if (calculateButton != null && calculateButton.getDrawingCache() != null) {
                calculateButton.getDrawingCache().recycle();
            }
            if (resultLayout != null && resultLayout.getDrawingCache() != null) {
                resultLayout.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        // Clearing the fields lets the views and the input method manager be collected;
        // calculateExpense must not run after this point, since it reads them.
        amountInput = null;
        typeSpinner = null;
        expenseResult = null;
        calculateButton = null;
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
     * Invalid or empty text shows a toast and returns before resultLayout is touched, so any
     * earlier result stays on screen.
     */
    public void calculateExpense() {
        // Positions 0 to 5 follow the label order set in initViews; any other value falls to the
        // default branch and yields 0.00.
        int type = typeSpinner.getSelectedItemPosition();
        String amount = amountInput.getText().toString();
        double caseAmount = 0;
        if(StringUtils.isEmpty(amount)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.activity_reimbursement_application_detail_fee_amount_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects a one-character entry that is not a digit, such as a lone "." or "-", which
        // Double.parseDouble cannot read. Longer unreadable text is rejected when parsing.
        if(amount.length() == 1 && !Character.isDigit(amount.charAt(0))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The input is taken in units of ten thousand: entering 2 gives caseAmount 20000, and
            // 0.5 gives 5000.
            caseAmount = Double.parseDouble(amount) * 10000L;
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.plz_key_in_correct_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        double money = 100.00d;
        // Each case maps caseAmount through consecutive ranges whose upper bounds are inclusive;
        // amounts that match no range land in the final else and give 0.00.
        switch (type) {
            // 申请执行
            case 0:
                // Zero gives 0.00 and any positive amount up to 10000 gives a flat 50, which is
                // also what the next formula gives at 10000 (150 - 100).
                if (caseAmount >= 0 && caseAmount <= 10000) {
                    if (caseAmount == 0) {
                        money = 0.00d;
                    } else {
                        money = 50.00d;
                    }
                } else if (caseAmount > 10000 && caseAmount <= 100000) {
                    // Example: input 2 gives caseAmount 20000 and a fee of 20000 * 0.015 - 100 =
                    // 200.00.
                    money = caseAmount * 0.015 - 100;
                } else if (caseAmount > 100000 && caseAmount <= 200000) {
                    money = caseAmount * 0.015 - 100;
                } else if (caseAmount > 200000 && caseAmount <= 500000) {
                    money = caseAmount * 0.015 - 100;
                } else if (caseAmount > 500000 && caseAmount <= 1000000) {
                    // At 500000 both this formula and the previous one give 7400, so the fee does
                    // not jump at the boundary.
                    money = caseAmount * 0.010 + 2400;
                } else if (caseAmount > 1000000 && caseAmount <= 2000000) {
                    money =  2400 + caseAmount * 0.01;
                } else if (caseAmount > 2000000 && caseAmount <= 5000000) {
                    money =  2400 + caseAmount * 0.01;
                } else if (caseAmount > 5000000 && caseAmount <= 10000000) {
                    // At 5000000 this gives 52400, the same as 5000000 * 0.01 + 2400.
                    money =  27400 + caseAmount * 0.005;
                } else if (caseAmount > 10000000 && caseAmount <= 20000000) {
                    // At 10000000 this gives 77400, the same as the previous tier.
                    money =  67400 + caseAmount * 0.001;
                } else if (caseAmount > 20000000) {
                    money = 67400 + caseAmount * 0.001;
                } else {
                    money = 0.00d;
                }
                break;

            // 财保
            case 1:
                // Only positive amounts get a fee here; zero, negatives and NaN fall to the last
                // else and give 0.00.
                if (caseAmount > 0 && caseAmount <= 10000) {
                    // Below 1000 the fee is a flat 30; at 1000 the formula also gives 1000 * 0.01
                    // + 20 = 30, and 5000 gives 70.
                    if (caseAmount < 1000) {
                        money = 30.00d;
                    } else {
                        money = caseAmount * 0.01 + 20;
                    }
                } else if (caseAmount > 10000 && caseAmount <= 100000) {
                    money = caseAmount * 0.01 + 20;
                } else if (caseAmount > 100000 && caseAmount <= 200000) {
                    // At 100000 this gives 1020, the same as 100000 * 0.01 + 20.
                    money = caseAmount * 0.005 + 520;
                } else if (caseAmount > 200000 && caseAmount <= 500000) {
                    money = caseAmount * 0.005 + 520;
                } else if (caseAmount > 500000 && caseAmount <= 1000000) {
                    // 896000 is where 896000 * 0.005 + 520 reaches 5000; from there the fee stays
                    // at 5000 for every larger amount.
                    if (caseAmount < 896000) {
                        money = caseAmount * 0.005 + 520;
                    } else {
                        money = 5000.00;
                    }
                } else if (caseAmount > 1000000 && caseAmount <= 2000000) {
                    money = 5000.00d;
                } else if (caseAmount > 2000000 && caseAmount <= 5000000) {
                    money = 5000.00d;
                } else if (caseAmount > 5000000 && caseAmount <= 10000000) {
                    money = 5000.00d;
                } else if (caseAmount > 10000000 && caseAmount <= 20000000) {
                    money = 5000.00d;
                } else if (caseAmount > 20000000) {
                    money = 5000.00d;
                } else {
                    money = 0.00d;
                }
                break;

            // 督促令
            case 2:
                // Every tier here is divided by 3; 50 / 3 is shown as 16.67 after formatting.
                if (caseAmount > 0 && caseAmount <= 10000) {
                    money = 50.00d / 3;
                } else if (caseAmount > 10000 && caseAmount <= 100000) {
                    // Example: caseAmount 20000 gives (500 - 200) / 3 = 100.00.
                    money = (caseAmount * 0.025 - 200) / 3;
                } else if (caseAmount > 100000 && caseAmount <= 200000) {
                    money = (caseAmount * 0.02 + 300) / 3;
                } else if (caseAmount > 200000 && caseAmount <= 500000) {
                    money = (caseAmount * 0.015 + 1300) / 3;
                } else if (caseAmount > 500000 && caseAmount <= 1000000) {
                    money = (caseAmount * 0.010 + 3800) / 3;
                } else if (caseAmount > 1000000 && caseAmount <= 2000000) {
                    money = (caseAmount * 0.009 + 4800) / 3;
                } else if (caseAmount > 2000000 && caseAmount <= 5000000) {
                    money = (caseAmount * 0.008 + 6800) / 3;
                } else if (caseAmount > 5000000 && caseAmount <= 10000000) {
                    money = (caseAmount * 0.007 + 11800) / 3;
                } else if (caseAmount > 10000000 && caseAmount <= 20000000) {
                    money = (caseAmount * 0.006 + 21800) / 3;
                } else if (caseAmount > 20000000) {
                    money = (caseAmount * 0.005 + 41800) / 3;
                } else {
                    money = 0.00d;
                }
                break;

            // 公示催告
            case 3:
                // The amount only decides between a flat 100 and 0.
                if (caseAmount > 0) {
                    money = 100.00d;
                } else {
                    money = 0.00d;
                }
                break;

            // 撤销案件
            case 4:
                // Same shape as the previous case, with a flat 400.
                if (caseAmount > 0) {
                    money = 400.00d;
                } else {
                    money = 0.00d;
                }
                break;

            // 破产案件
            case 5:
                // Uses the same tiers as case 2 but divided by 2: 25 is 50 / 2, and caseAmount
                // 20000 gives (500 - 200) / 2 = 150.00.
                if (caseAmount > 0 && caseAmount <= 10000) {
                    money = 25.00d;
                } else if (caseAmount > 10000 && caseAmount <= 100000) {
                    money = (caseAmount * 0.025 - 200) / 2;
                } else if (caseAmount > 100000 && caseAmount <= 200000) {
                    money = (caseAmount * 0.02 + 300) / 2;
                } else if (caseAmount > 200000 && caseAmount <= 500000) {
                    money = (caseAmount * 0.015 + 1300) / 2;
                } else if (caseAmount > 500000 && caseAmount <= 1000000) {
                    money = (caseAmount * 0.010 + 3800) / 2;
                } else if (caseAmount > 1000000 && caseAmount <= 2000000) {
                    money = (caseAmount * 0.009 + 4800) / 2;
                } else if (caseAmount > 2000000 && caseAmount <= 5000000) {
                    money = (caseAmount * 0.008 + 6800) / 2;
                } else if (caseAmount > 5000000 && caseAmount <= 10000000) {
                    money = (caseAmount * 0.007 + 11800) / 2;
                } else if (caseAmount > 10000000 && caseAmount <= 20000000) {
                    money = (caseAmount * 0.006 + 21800) / 2;
                } else if (caseAmount > 20000000) {
                    money = (caseAmount * 0.005 + 41800) / 2;
                } else {
                    money = 0.00d;
                }
                break;
            default:
                money = 0.00d;
                break;
        }
        resultLayout.setVisibility(View.VISIBLE);
        // Only type 5 is capped. Its last tier passes 300000 once caseAmount exceeds 111640000,
        // which is input 11164.
        int maxMoney = 300000;
        // 破产案件费用上限
        if(type == 5 && money > maxMoney) {
            money = 300000;
        }
        // The pattern keeps at least one integer digit and exactly two decimals, rounding
        // half-even by default.
        NumberFormat formater = new DecimalFormat("#0.00");
        expenseResult.setText(formater.format(money) + getResources().getString(R.string.title_activity_law_case_contribution_amount_unit));
        // HIDE_NOT_ALWAYS hides the keyboard unless the user showed it explicitly; the window
        // token comes from the activity's currently focused view.
        inputMethodManager.hideSoftInputFromWindow(getActivity()
                .getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called from onCreateView with the freshly inflated root.
     */
    public void initViews(View rootView) {
        amountInput = (EditText) rootView.findViewById(R.id.et_input_keyword);
        expenseResult = (TextView) rootView.findViewById(R.id.tv_action_expense);
        typeSpinner = (Spinner) rootView.findViewById(R.id.sp_select_type);
        // The array order defines the positions calculateExpense switches on, so reordering these
        // labels changes which formula each label uses.
        String[] types = new String[6];
        types[0] = getResources().getString(R.string.executive_application_fee);
        types[1] = getResources().getString(R.string.application_fee_for_litigation_preservation);
        types[2] = getResources().getString(R.string.petition_for_payment_order);
        types[3] = getResources().getString(R.string.motion_of_public_summons);
        types[4] = getResources().getString(R.string.application_for_revocation_rule);
        types[5] = getResources().getString(R.string.bankruptcy_cases);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        calculateButton = (CommonThemeColorBtn) rootView.findViewById(R.id.btn_calculate);
        // The fragment itself handles the click and dispatches by view id in onClick.
        calculateButton.setOnClickListener(this);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.ll_calculate_result);
    }

    @Override
    public void onClick(View v) {
        // Only the calculate button is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_calculate:
                calculateExpense();
                break;
            default:
                break;
        }
    }
}
