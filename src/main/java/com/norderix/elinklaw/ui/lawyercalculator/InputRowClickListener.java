/*
 * Opens the integer input dialog for one multiplier row of the industry-injury calculator and
 * passes the result to an InputValueCallback. The dialog is created on the first click, stored
 * through the activity's static accessors, and has its number limit, title and hint set only then;
 * later clicks reuse it. The row's original content text is saved in its tag on the first click,
 * so the callback can restore it after invalid input.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;

class InputRowClickListener implements View.OnClickListener {

    final ActivityIndustryInjuryCompensationCalculator activity;
    /**
     * Index into the activity's multiplier and salary arrays that this row edits.
     */
    final int                                            position;

    InputRowClickListener(final ActivityIndustryInjuryCompensationCalculator activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final TextView title = (TextView) v.findViewById(R.id.title);
        if (ActivityIndustryInjuryCompensationCalculator.getInputDialog(this.activity) == null) {
            ActivityIndustryInjuryCompensationCalculator.setInputDialog(this.activity, new LawyerCalculatorInput());
            ActivityIndustryInjuryCompensationCalculator.getInputDialog(this.activity).setNumLimit(true);
            // The title and hint are bound using the title view of whichever row is clicked first.
            ActivityIndustryInjuryCompensationCalculator.getInputDialog(this.activity).bindTitle(title, R.string.title_input_months);
            ActivityIndustryInjuryCompensationCalculator.getInputDialog(this.activity).setHintRes(title, R.string.hint_plz_input_months);
        }
        final TextView content = (TextView) v.findViewById(R.id.content);
        if (content.getTag() == null) {
            content.setTag(content.getText().toString());
        }
        // The dialog opens with this row's current multiplier.
        ActivityIndustryInjuryCompensationCalculator.getInputDialog(this.activity).showIntegerInput(this.activity, ActivityIndustryInjuryCompensationCalculator.getMultipliers(this.activity)[this.position], new InputValueCallback(this, content, v), ActivityIndustryInjuryCompensationCalculator.getResizeUtil(this.activity));
    }
}
