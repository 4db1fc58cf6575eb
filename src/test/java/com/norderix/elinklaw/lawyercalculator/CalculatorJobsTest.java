package com.norderix.elinklaw.lawyercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.sqlite.worklog.TimerDatabaseHelper;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityDaysCalculator;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityLoanInterestCalculation;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityLogTimer;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList;
import com.norderix.elinklaw.ui.tools.ActionLayerCalculateActivity;
import com.norderix.elinklaw.ui.tools.CalculatorPostionPlaceActivity;
import com.norderix.elinklaw.ui.tools.ChangeWayToChargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 16: the calculators and the work timer, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    static ActivityTotalLawyerCalculatorSelectList calculators() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "504");
        return AppFlow.awaitStart(ActivityTotalLawyerCalculatorSelectList.class);
    }

    /** Scrolls the calculator list to its end so the last rows are laid out too. */
    static void scrollDown(Activity a) {
        android.widget.ListView lv = (android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                a.findViewById(R.id.traffic_personal_injury_compensation_cal_listview)).getRefreshableView();
        lv.setSelection(lv.getCount() - 1);
        AppFlow.idleUntil("the list scrolled", () -> true);
    }

    static void awaitToast(String expected) {
        AppFlow.idleUntil("toast " + expected, () -> expected.equals(AppFlow.lastToast()));
    }

    /** The view with this id in the same pane as the view with the other id. */
    static View besides(Activity a, int near, int id) {
        View v = a.findViewById(near);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    @Test
    public void lawyerFee_byShareOfAmount() {
        lawyerFee(calculators());
    }

    /** Region and charge way from the server's lists, the amount typed; the server computes the tiered fee. */
    public static void lawyerFee(ActivityTotalLawyerCalculatorSelectList list) {
        AppFlow.tapText(list, list.getString(R.string.title_lawyer_calculation));
        ActionLayerCalculateActivity calc = AppFlow.awaitStart(ActionLayerCalculateActivity.class);
        calc.findViewById(R.id.btn_start_cal).performClick();
        awaitToast(calc.getString(R.string.please_change_home));

        calc.findViewById(R.id.change_adress_text).performClick();
        CalculatorPostionPlaceActivity place = AppFlow.awaitStart(CalculatorPostionPlaceActivity.class);
        AppFlow.tapText(place, "North district");
        AppFlow.returnResult(place, calc);
        calc.findViewById(R.id.charge_way_text).performClick();
        ChangeWayToChargeActivity way = AppFlow.awaitStart(ChangeWayToChargeActivity.class);
        AppFlow.tapText(way, "By share of the amount in dispute");
        AppFlow.returnResult(way, calc);

        calc.findViewById(R.id.btn_start_cal).performClick();
        awaitToast(calc.getString(R.string.toast_plz_key_in_target_amount));
        ((EditText) calc.findViewById(R.id.standard_money)).setText("500000");
        calc.findViewById(R.id.btn_start_cal).performClick();
        // 100,000 at 8% + 400,000 at 6%
        AppFlow.idleUntil("the fee", () -> AppFlow.findText(calc.getWindow().getDecorView(), "32000.00") != null);
    }

    /** The loan interest is asked of the server only once the principal is typed: without it the calculation is refused. */
    @Test
    public void loanInterest_refusedWithoutPrincipal() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_loan_interest_calculation));
        ActivityLoanInterestCalculation loan = AppFlow.awaitStart(ActivityLoanInterestCalculation.class);
        loan.findViewById(R.id.btn_start_cal).performClick();
        awaitToast(loan.getString(R.string.please_input_money_hint));
    }

    @Test
    public void days_betweenDates() {
        days(calculators());
    }

    /** The last shown dialog holding a view with this id. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    static void pickDate(Activity a, TextView box, String date) {
        box.setText(date);
        box.performClick();
        AppFlow.idleUntil("the date picker", () -> dialogWith(android.R.id.button1) != null);
        Dialog d = dialogWith(android.R.id.button1);
        d.findViewById(android.R.id.button1).performClick();
        AppFlow.idleUntil("the picker closed", () -> !d.isShowing());
    }

    /** Computed on the device: both dates are required, then the days between them. */
    public static void days(ActivityTotalLawyerCalculatorSelectList list) {
        scrollDown(list);
        AppFlow.tapText(list, list.getString(R.string.title_days_calculation));
        ActivityDaysCalculator calc = AppFlow.awaitStart(ActivityDaysCalculator.class);
        View start = besides(calc, R.id.btn_start_date, R.id.btn_start_cal);
        start.performClick();
        awaitToast(calc.getString(R.string.search_plz_pick_start_date));
        pickDate(calc, calc.findViewById(R.id.btn_start_date), "2026-01-01");
        pickDate(calc, calc.findViewById(R.id.btn_end_date), "2026-03-01");
        start.performClick();
        TextView result = (TextView) besides(calc, R.id.btn_start_date, R.id.calculator_conut_result);
        try {
            AppFlow.idleUntil("59 days in the result", () -> result.getText().toString().contains("59"));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; result: " + result.getText() + "; dates: "
                    + ((TextView) calc.findViewById(R.id.btn_start_date)).getText() + " / " + ((TextView) calc.findViewById(R.id.btn_end_date)).getText());
        }
    }

    @Test
    public void timer_startPauseStored() {
        timer(calculators());
    }

    /** A named timer is added (an empty name refused), started and paused, and kept in work_log_timer.db. */
    public static void timer(ActivityTotalLawyerCalculatorSelectList list) {
        scrollDown(list);
        AppFlow.tapText(list, list.getString(R.string.title_timer));
        ActivityLogTimer timer = AppFlow.awaitStart(ActivityLogTimer.class);
        timer.findViewById(R.id.add).performClick();
        AppFlow.idleUntil("the name dialog", () -> dialogWith(R.id.et_name_of_timer) != null);
        Dialog name = dialogWith(R.id.et_name_of_timer);
        name.findViewById(R.id.dialog_positive).performClick();
        awaitToast(timer.getString(R.string.toast_plz_name_for_timer));
        ((EditText) name.findViewById(R.id.et_name_of_timer)).setText("Hearing prep");
        name.findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("the new timer", () -> AppFlow.findText(timer.getWindow().getDecorView(), "Hearing prep") != null);
        View row = AppFlow.findText(timer.getWindow().getDecorView(), "Hearing prep");
        while (row.findViewById(R.id.start_count_icon) == null) row = (View) row.getParent();
        row.findViewById(R.id.start_count_icon).performClick();
        View cell = row;
        AppFlow.idleUntil("the pause button", () -> cell.findViewById(R.id.pause_icon).getVisibility() == View.VISIBLE);
        cell.findViewById(R.id.pause_icon).performClick();
        SQLiteDatabase db = new TimerDatabaseHelper(timer).getReadableDatabase();
        AppFlow.idleUntil("the timer stored as started", () -> {
            try (Cursor c = db.rawQuery("select timer_start_date from work_log_timer_table where timerName = ?", new String[]{"Hearing prep"})) {
                return c.moveToFirst() && c.getString(0) != null;
            }
        });
    }
}
