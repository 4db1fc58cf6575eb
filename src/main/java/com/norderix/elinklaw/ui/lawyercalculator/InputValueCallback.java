/*
 * Applies a multiplier entered in the dialog to its row. It stores the parsed integer at the row's
 * index, multiplies the row's amount by it and shows the product, or restores the saved text and
 * marks the row invalid. It shares the activity and row index with the InputRowClickListener that
 * created it, and each call ends by recomputing the activity's total.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;

import java.text.DecimalFormat;

class InputValueCallback implements LawyerCalculatorInput.ResultListener {

    final InputRowClickListener rowListener;
    final TextView              contentView;
    final View                  rowView;

    InputValueCallback(final InputRowClickListener rowListener, final TextView contentView, final View rowView) {
        this.rowListener = rowListener;
        this.contentView = contentView;
        this.rowView = rowView;
    }

    @Override
    public void onResult(final String input) {
        try {
            // Stored before the amount is parsed, so if either parse throws, the catch below
            // overwrites it with -1.
            ActivityIndustryInjuryCompensationCalculator.getMultipliers(this.rowListener.activity)[this.rowListener.position] = Integer.parseInt(input);
            final double salary = Double.parseDouble(ActivityIndustryInjuryCompensationCalculator.getSalaryItems(this.rowListener.activity)[this.rowListener.position].getLfAmount());
            // A negative value puts back the text that InputRowClickListener saved in the tag and
            // marks the row invalid.
            if (ActivityIndustryInjuryCompensationCalculator.getMultipliers(this.rowListener.activity)[this.rowListener.position] < 0) {
                this.contentView.setText((String) this.contentView.getTag());
                ActivityIndustryInjuryCompensationCalculator.getCalcItemFactory(this.rowListener.activity).setRowValid(this.rowView, false);
            } else {
                if (ActivityIndustryInjuryCompensationCalculator.getAmountFormat(this.rowListener.activity) == null) {
                    // Created once and cached on the activity: comma groups of three, at least one
                    // integer digit and exactly two decimals.
                    ActivityIndustryInjuryCompensationCalculator.setAmountFormat(this.rowListener.activity, new DecimalFormat("###,###,###,###,###,###,##0.00"));
                }
                // For example, an amount of "5000" and input "3" give 15000.0, shown as 15,000.00.
                this.contentView.setText(ActivityIndustryInjuryCompensationCalculator.getAmountFormat(this.rowListener.activity).format(salary * ActivityIndustryInjuryCompensationCalculator.getMultipliers(this.rowListener.activity)[this.rowListener.position]));
                ActivityIndustryInjuryCompensationCalculator.getCalcItemFactory(this.rowListener.activity).setRowValid(this.rowView, true);
            }
        } catch (final Exception ex) {
            this.contentView.setText((String) this.contentView.getTag());
            ActivityIndustryInjuryCompensationCalculator.getCalcItemFactory(this.rowListener.activity).setRowValid(this.rowView, false);
            // -1 replaces the stored multiplier whenever the input or the row's amount fails to
            // parse.
            ActivityIndustryInjuryCompensationCalculator.getMultipliers(this.rowListener.activity)[this.rowListener.position] = -1;
        }
        // Runs on every path, so the total reflects the valid or invalid state just set.
        ActivityIndustryInjuryCompensationCalculator.refreshTotal(this.rowListener.activity);
    }
}
