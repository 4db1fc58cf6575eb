/*
 * Robolectric tests that drive the calculator screens reached from the home grid cell "504" and
 * the work timer. Each test logs in through AppFlow, opens the calculator list, taps one
 * calculator, fills its boxes and pickers, presses calculate, and then waits for a toast or for
 * result text. The StubServerRule supplies the replies for the calculators that ask the server.
 * The static helpers find views by id, by hint or by contained text, including adapter rows that
 * are not in the view tree, and they pick dates and dialog items. lawyerFee, days and timer are
 * public and take a list that is already open, so other callers can run them on a list they
 * opened.
 */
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
import com.norderix.elinklaw.ui.lawyercalculator.ActivityIndustryInjuryCalculator;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityIndustryInjuryCompensationCalculator;
import com.norderix.elinklaw.ui.lawyercalculator.ActivtyBreakContractCalculator;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityLoanInterestCalculation;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityLogTimer;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityPersonalInjuryCompensationCalculatorSelectList;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTrafficPersonalInjuryCompensationCalculator;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTrafficPersonalInjuryCompensationLostIncome;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList;
import com.norderix.elinklaw.ui.tools.ActionExpenseCalculateActivity;
import com.norderix.elinklaw.ui.tools.ActionLayerCalculateActivity;
import com.norderix.elinklaw.ui.tools.CalculatorPostionPlaceActivity;
import com.norderix.elinklaw.ui.tools.ChangeWayToChargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The calculators and the work timer, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {
    /**
     * JUnit builds the test class anew for each test method, so each test gets its own stub server
     * rule; the remotely computed fees, rates and lump sums below come from its replies.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Every test here starts from this method: a full login to the home page, a click on the cell
     * keyed "504", and the calculator list once AppFlow has seen it start.
     */
    static ActivityTotalLawyerCalculatorSelectList calculators() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "504");
        return AppFlow.awaitStart(ActivityTotalLawyerCalculatorSelectList.class);
    }

    /** Scrolls the calculator list to its end so the last rows are laid out too. */
    static void scrollDown(Activity a) {
        // The calculator list sits inside a PullToRefreshListView, and the inner ListView returned
        // by getRefreshableView is the one whose selection can be moved.
        android.widget.ListView lv = (android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                a.findViewById(R.id.traffic_personal_injury_compensation_cal_listview)).getRefreshableView();
        // Selecting the last position makes the list lay out its final rows, so tapText can find
        // calculators listed at the bottom, such as the days, timer and breach calculators.
        lv.setSelection(lv.getCount() - 1);
        // The condition holds at once; the call is used only for the idling it does around the
        // check, which lets the scroll take effect before the caller taps.
        AppFlow.idleUntil("the list scrolled", () -> true);
    }

    /** The view with this id in the same pane as the view with the other id. */
    static View besides(Activity a, int near, int id) {
        // Starting from the near view, this climbs parent by parent until one subtree holds the
        // wanted id. Where several panes share ids, the match returned therefore belongs to the
        // near view's pane, as in days, where the start date button picks its own calculate button
        // and result.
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
        // The fee calculator is opened by the text of its list entry, so a change to that string
        // resource changes what is tapped.
        AppFlow.tapText(list, list.getString(R.string.title_lawyer_calculation));
        ActionLayerCalculateActivity calc = AppFlow.awaitStart(ActionLayerCalculateActivity.class);
        // Pressing calculate before any region is picked must give the please_change_home toast,
        // so the server is not asked yet.
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(calc.getString(R.string.please_change_home));
        // the two pickers, blank until chosen, say what they pick
        assertEquals("请选择地区 请选择收费方式", ((TextView) calc.findViewById(R.id.change_adress_text)).getHint()
                + " " + ((TextView) calc.findViewById(R.id.charge_way_text)).getHint());

        // The region picker is a separate activity; its choice only reaches calc through
        // returnResult below.
        calc.findViewById(R.id.change_adress_text).performClick();
        CalculatorPostionPlaceActivity place = AppFlow.awaitStart(CalculatorPostionPlaceActivity.class);
        AppFlow.tapText(place, "北区");
        // The caption beside the picked "北区" row is the letter heading its group in the region
        // list.
        assertEquals("the letter heading the group", "B", AppFlow.caption(AppFlow.findText(place.getWindow().getDecorView(), "北区")));
        // returnResult hands the picker's result back to calc, which fills the region box; the
        // charge way is picked in the same way next.
        AppFlow.returnResult(place, calc);
        calc.findViewById(R.id.charge_way_text).performClick();
        ChangeWayToChargeActivity way = AppFlow.awaitStart(ChangeWayToChargeActivity.class);
        AppFlow.tapText(way, "按标的额比例");
        AppFlow.returnResult(way, calc);

        // With region and charge way set but the amount empty, calculate is refused with the
        // target amount toast.
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(calc.getString(R.string.toast_plz_key_in_target_amount));
        ((EditText) calc.findViewById(R.id.standard_money)).setText("500000");
        // With the tiers in the note below, 100,000 × 8% = 8,000 and 400,000 × 6% = 24,000 give
        // 32,000, shown with two decimals and no grouping, which is the exact text waited for.
        calc.findViewById(R.id.btn_start_cal).performClick();
        // 100,000 at 8% + 400,000 at 6%
        AppFlow.idleUntil("the fee", () -> AppFlow.findText(calc.getWindow().getDecorView(), "32000.00") != null);
    }

    /** The lawyer fee calculator with the North district and this charge way picked. */
    static ActionLayerCalculateActivity feeBy(ActivityTotalLawyerCalculatorSelectList list, String chargeWay) {
        // This is the same path as lawyerFee without its checks of hints and toasts; it is the
        // shared setup for the by-time, by-piece and risk agency tests.
        AppFlow.tapText(list, list.getString(R.string.title_lawyer_calculation));
        ActionLayerCalculateActivity calc = AppFlow.awaitStart(ActionLayerCalculateActivity.class);
        calc.findViewById(R.id.change_adress_text).performClick();
        CalculatorPostionPlaceActivity place = AppFlow.awaitStart(CalculatorPostionPlaceActivity.class);
        AppFlow.tapText(place, "北区");
        AppFlow.returnResult(place, calc);
        calc.findViewById(R.id.charge_way_text).performClick();
        ChangeWayToChargeActivity way = AppFlow.awaitStart(ChangeWayToChargeActivity.class);
        AppFlow.tapText(way, chargeWay);
        AppFlow.returnResult(way, calc);
        return calc;
    }

    /** By time: the server lists the region's hourly rates; the fee is the typed rate times the hours (an empty rate refused). */
    @Test
    public void lawyerFee_byTime() {
        ActionLayerCalculateActivity calc = feeBy(calculators(), "按时计费");
        View root = calc.getWindow().getDecorView();
        // The rate lines can sit in adapter rows, so the wait uses containing, which looks in the
        // rows too; the fee is refused until a rate is typed.
        AppFlow.idleUntil("the hourly rates", () -> containing(root, "法律咨询  200-2000") != null);
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(calc.getString(R.string.toast_plz_key_in_fee_standard));
        ((EditText) byId(calc, R.id.Charge_standard)).setText("300");
        ((EditText) byId(calc, R.id.Working_hours)).setText("3");
        calc.findViewById(R.id.btn_start_cal).performClick();
        // The result is read straight after the click with no wait, so this fee is worked out on
        // the device: 300 × 3 = 900.00.
        assertEquals("900.00", ((TextView) byId(calc, R.id.time_conut_result)).getText().toString());
    }

    /** By piece: the server lists the region's fees per piece, the complex ones once the switch is on. */
    @Test
    public void lawyerFee_byPiece() {
        ActionLayerCalculateActivity calc = feeBy(calculators(), "按件计费");
        View root = calc.getWindow().getDecorView();
        // The simple per-piece fees show first; the complex ones appear only once the switch is
        // turned on and calculate is pressed again.
        AppFlow.idleUntil("the simple fees", () -> containing(root, "5000-30000") != null);
        byId(calc, R.id.piece_open_off).performClick();
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.idleUntil("the complex fees", () -> containing(root, "10000-60000") != null);
    }

    /** Risk agency, computed on the device: the base is required; base + each agreed amount times its share. */
    @Test
    public void lawyerFee_byRiskAgency() {
        ActionLayerCalculateActivity calc = feeBy(calculators(), "风险代理");
        // With the base empty, calculate is refused with the please_based_on_cost toast before
        // anything is computed.
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(calc.getString(R.string.please_based_on_cost));
        ((EditText) byId(calc, R.id.base_on_cast)).setText("1000");
        ((EditText) byId(calc, R.id.Agreed_standard_one)).setText("50000");
        ((EditText) byId(calc, R.id.proportion_edit_one)).setText("10");
        ((EditText) byId(calc, R.id.Agreed_standard_two)).setText("200000");
        ((EditText) byId(calc, R.id.proportion_edit_two)).setText("5");
        // The parts are 1,000 + 50,000 × 10% = 5,000 and 200,000 × 5% = 10,000, which gives
        // 16,000, shown with a thousands separator, unlike the fee results above.
        calc.findViewById(R.id.btn_start_cal).performClick();
        // 1,000 + 50,000 x 10% + 200,000 x 5%
        assertEquals("16,000.00", ((TextView) byId(calc, R.id.risk_conut_result_money)).getText().toString());
    }

    /** The loan interest is asked of the server only once the principal is typed: without it the calculation is refused. */
    @Test
    public void loanInterest_refusedWithoutPrincipal() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_loan_interest_calculation));
        ActivityLoanInterestCalculation loan = AppFlow.awaitStart(ActivityLoanInterestCalculation.class);
        // Nothing is typed, so the press gives the principal hint as a toast and no request is
        // made.
        loan.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(loan.getString(R.string.please_input_money_hint));
    }

    /** The views of a list's rows and header rows, as its adapter hands them out (a header row not laid out yet too). */
    static java.util.List<View> rows(android.widget.AdapterView<?> list) {
        // Passing null as the reusable view makes the adapter produce a view for each position,
        // whether or not the list has laid it out. A list without an adapter gives an empty
        // result.
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /** The view with this id in the activity, or in a row of one of its lists. */
    static View byId(Activity a, int id) {
        // The activity's own tree is tried first; only when the id is not there are the adapter
        // rows of every list in the window searched.
        View v = a.findViewById(id);
        return v != null ? v : inRows(a.getWindow().getDecorView(), r -> r.findViewById(id));
    }

    /**
     * This is a depth-first walk: an AdapterView is searched through its adapter's rows only, not
     * its attached children, and any other ViewGroup through its children in order. The first
     * non-null answer from find wins, and null means no row matched.
     */
    static View inRows(View root, java.util.function.Function<View, View> find) {
        if (root instanceof android.widget.AdapterView) {
            for (View r : rows((android.widget.AdapterView<?>) root)) {
                View v = find.apply(r);
                if (v != null) return v;
            }
            return null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = inRows(((android.view.ViewGroup) root).getChildAt(i), find);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first edit box under root with this hint (in a list row too), or null. */
    static EditText byHint(View root, String hint) {
        // Boxes that are already in the tree come first; the rows from the adapters are the
        // fallback.
        EditText shown = byHintShown(root, hint);
        return shown != null ? shown : (EditText) inRows(root, r -> byHintShown(r, hint));
    }

    static EditText byHintShown(View root, String hint) {
        // getHint returns a CharSequence that may not be a String, so contentEquals compares the
        // characters, where equals could fail on a styled hint.
        if (root instanceof EditText && ((EditText) root).getHint() != null && hint.contentEquals(((EditText) root).getHint())) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = byHintShown(g.getChildAt(i), hint);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The first text view under root (in a list row too) whose text contains part, or null. */
    static TextView containing(View root, String part) {
        // This works like byHint, but it matches part of the text and any TextView, so buttons and
        // edit boxes count too.
        TextView shown = containingShown(root, part);
        return shown != null ? shown : (TextView) inRows(root, r -> containingShown(r, part));
    }

    static TextView containingShown(View root, String part) {
        // This matches a substring, so a result line such as the loan interest one is found by one
        // figure in it and then read whole.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = containingShown(g.getChildAt(i), part);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Principal, dates and term typed and picked; the server computes the interest over the rate
     * changes between the dates (3.7% to 2024-10-21, then 3.1%, on 365 days a year).
     */
    @Test
    public void loanInterest_computedByServer() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_loan_interest_calculation));
        ActivityLoanInterestCalculation loan = AppFlow.awaitStart(ActivityLoanInterestCalculation.class);
        View root = loan.getWindow().getDecorView();
        // The principal box is found by its hint, since it may sit in a list row.
        byHint(root, loan.getString(R.string.activity_reimbursement_application_detail_fee_amount_hint)).setText("100000");
        pickDate(loan, loan.findViewById(R.id.btn_start_date), "2024-01-01");
        pickDate(loan, loan.findViewById(R.id.btn_end_date), "2025-01-01");
        // The term picker is an AlertDialog list; item 2, the third, must read as the
        // one-to-three-years label once chosen.
        loan.findViewById(R.id.rate).performClick();
        AppFlow.idleUntil("the term picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(loan.getString(R.string.title_one_year_to_three_years), ((TextView) loan.findViewById(R.id.rate)).getText().toString());
        loan.findViewById(R.id.btn_start_cal).performClick();
        // 2024-01-01 to 2024-10-21 is 294 days at 3.7%, giving 100,000 × 0.037 × 294 / 365 =
        // 2,980.27. Then 72 days to 2025-01-01 at 3.1% give 611.51. That adds up to 3,591.78 over
        // 366 days, and 3.10 % is the last rate in force.
        AppFlow.idleUntil("the interest", () -> containing(root, "3,591.78") != null);
        TextView result = containing(root, "3,591.78");
        assertTrue(result.getText().toString(), result.getText().toString().contains("3.10 %"));
        assertTrue(result.getText().toString(), result.getText().toString().contains("366"));
    }

    /** Computed on the device: the amount is required; then the overdue days, the daily rate and the compensation. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1200dp")
    public void breachOfContract_compensation() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        // The breach calculator sits low in the list, so the list is scrolled first; the tall
        // screen in the Config annotation keeps more rows laid out.
        scrollDown(list);
        AppFlow.tapText(list, list.getString(R.string.title_break_contract_compensation_calculation));
        ActivtyBreakContractCalculator calc = AppFlow.awaitStart(ActivtyBreakContractCalculator.class);
        View root = calc.getWindow().getDecorView();
        calc.findViewById(R.id.btn_start_cal).performClick();
        // With no amount, the press gives a toast with the same text as the amount box's hint,
        // which is then used to find that box.
        AppFlow.awaitToast(calc.getString(R.string.hint_plz_input_target_amount));
        byHint(root, calc.getString(R.string.hint_plz_input_target_amount)).setText("10000");
        // The date boxes are looked up through byId because they may be inside list rows, and are
        // cast to TextView for pickDate.
        pickDate(calc, (TextView) byId(calc, R.id.btn_start_date), "2026-01-01");
        pickDate(calc, (TextView) byId(calc, R.id.btn_end_date), "2026-01-31");
        // the rate box takes one typed character at a time
        EditText rate = byHint(root, calc.getString(R.string.hint_plz_input_interest_ratio));
        for (char c : "0.05".toCharArray()) rate.append(String.valueOf(c));
        calc.findViewById(R.id.btn_start_cal).performClick();
        // 0.05% a day on 10,000 for 30 days
        AppFlow.idleUntil("the compensation", () -> containing(root, "150.00") != null);
        String text = containing(root, "150.00").getText().toString();
        // The thirty days come from 2026-01-01 to 2026-01-31, and 10,000 × 0.000500 × 30 gives the
        // 150.00 waited for; the 0.05 typed is a percentage, shown as the daily rate 0.000500.
        assertTrue(text, text.contains(String.format(calc.getString(R.string.cal_result_days), 30)));
        assertTrue(text, text.contains("0.000500"));
    }

    /** Computed on the device: the amount (in ten thousands) is required; then the three fees of a property case. */
    @Test
    public void litigationFee_propertyCase() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_ligitation_or_preservation_fee_calculation));
        ActionExpenseCalculateActivity calc = AppFlow.awaitStart(ActionExpenseCalculateActivity.class);
        // the user taps the amount box: it takes the focus (Robolectric keeps the activity's focus itself)
        View box = calc.findViewById(R.id.et_input_keyword);
        // The amount box must really take focus first, and the shadow is then told it is the
        // current focus, because the screen may read its input only from the focused view.
        assertTrue(box.requestFocus());
        org.robolectric.Shadows.shadowOf(calc).setCurrentFocus(box);
        // The box is still empty, so the check gives the amount hint as a toast and no fee text is
        // set.
        calc.findViewById(R.id.btn_interest_check).performClick();
        AppFlow.awaitToast(calc.getString(R.string.activity_reimbursement_application_detail_fee_amount_hint));
        ((EditText) calc.findViewById(R.id.et_input_keyword)).setText("5");
        // The box takes ten thousands, so 5 means 50,000; the three expected fees are fixed
        // strings with two decimals followed by the unit string.
        calc.findViewById(R.id.btn_interest_check).performClick();
        String unit = calc.getString(R.string.title_activity_law_case_contribution_amount_unit);
        assertEquals("1050.00" + unit, ((TextView) calc.findViewById(R.id.tv_action_expense)).getText().toString());
        assertEquals("520.00" + unit, ((TextView) calc.findViewById(R.id.tv_bq_expense)).getText().toString());
        assertEquals("650.00" + unit, ((TextView) calc.findViewById(R.id.tv_execute_expense)).getText().toString());
        // each fee beside its caption
        assertEquals("保全费：", AppFlow.caption(calc.findViewById(R.id.tv_bq_expense)));
    }

    /** An amount that is not a number (two dots) is refused with a toast; the screen stays up. */
    @Test
    public void litigationFee_refusesUnreadableAmount() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_ligitation_or_preservation_fee_calculation));
        ActionExpenseCalculateActivity calc = AppFlow.awaitStart(ActionExpenseCalculateActivity.class);
        ((EditText) calc.findViewById(R.id.et_input_keyword)).setText("1..");
        // "1.." cannot be read as a number, so the press must end in the plz_key_in_correct_amount
        // toast rather than a crash.
        calc.findViewById(R.id.btn_interest_check).performClick();
        AppFlow.awaitToast(calc.getString(R.string.plz_key_in_correct_amount));
    }

    /** Picks the item of the app's single-choice dialog that shows this text. */
    static void chooseInDialog(String item) {
        // a loading dialog (an AlertDialog without a list) may show first, while the choices are fetched
        AppFlow.idleUntil("the choice dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // This is the dialog the wait above found with a list, so a loading dialog without a list
        // is never read here.
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each item is compared as text through String.valueOf, and the first item with equal
            // text is clicked.
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                org.robolectric.Shadows.shadowOf(d).clickOnItem(i);
                return;
            }
        }
        // When no item matches, the test fails here with the text that was looked for.
        throw new AssertionError("no " + item + " in the dialog");
    }

    /**
     * Region and injury level from the server's lists, the salary typed (an unpicked region refused);
     * the sub-screen shows the lump sums the server computes (level 7: 13 months of the salary,
     * 8 + 8 months of the region's average wage).
     */
    @Test
    public void industrialInjury_lumpSums() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_industry_injury_compensation_calculation));
        ActivityIndustryInjuryCalculator calc = AppFlow.awaitStart(ActivityIndustryInjuryCalculator.class);
        // No region is picked yet, so calculate is refused with the select-region toast.
        calc.findViewById(R.id.btn_start_cal).performClick();
        AppFlow.awaitToast(calc.getString(R.string.hint_plz_select_region));
        // the pickers offer the regions and levels the screen fetched (tapped earlier, under load, a picker came up empty)
        AppFlow.idleUntil("the regions and levels fetched", () -> {
            try {
                // The private fields are read by reflection, and both being non-null is taken to
                // mean that the region and level lists have arrived, so the pickers below are not
                // opened empty.
                java.lang.reflect.Field regions = calc.getClass().getDeclaredField("regionNames"), levels = calc.getClass().getDeclaredField("injuryLevelNames");
                regions.setAccessible(true);
                levels.setAccessible(true);
                return regions.get(calc) != null && levels.get(calc) != null;
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field shows up here as a plain test failure.
                throw new AssertionError(e);
            }
        });
        AppFlow.tapText(calc, calc.getString(R.string.title_select_area_with_colon));
        chooseInDialog("北区");
        AppFlow.tapText(calc, calc.getString(R.string.title_disability_rate_with_colon));
        chooseInDialog("七级伤残");
        // The salary box is found by a hint equal to the salary toast text; it takes focus before
        // the text is set, as the amount box does above.
        EditText salary = byHint(calc.getWindow().getDecorView(), calc.getString(R.string.toast_plz_input_salary));
        salary.requestFocus();
        salary.setText("6000");
        calc.findViewById(R.id.btn_start_cal).performClick();
        // A valid calculate opens the result sub-screen, where the lump sums are fetched and
        // shown.
        ActivityIndustryInjuryCompensationCalculator result = AppFlow.awaitStart(ActivityIndustryInjuryCompensationCalculator.class);
        View root = result.getWindow().getDecorView();
        AppFlow.idleUntil("the lump sums", () -> containing(root, "一次性伤残补助金（13个月）") != null);
        // Of the total, 13 months of the 6,000 salary come to 78,000; the rest comes from the
        // region's average wage in the stub server's reply.
        AppFlow.idleUntil("the total", () -> AppFlow.findText(root, "182,000.00") != null);
        assertTrue("a monthly amount in yuan", containing(root, "3250.00元/月") != null);
        assertTrue("the level beside its caption", containing(root, "级别：七级伤残") != null);
    }

    /** A salary row takes a month count, and salary x months joins the total (6,000 x 2 on top of 182,000). */
    @Test
    public void industrialInjury_salaryMonthsInTotal() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_industry_injury_compensation_calculation));
        ActivityIndustryInjuryCalculator calc = AppFlow.awaitStart(ActivityIndustryInjuryCalculator.class);
        // This wait and the picks after it repeat industrialInjury_lumpSums; the total of 182,000
        // is the starting point for the month count.
        AppFlow.idleUntil("the regions and levels fetched", () -> {
            try {
                java.lang.reflect.Field regions = calc.getClass().getDeclaredField("regionNames"), levels = calc.getClass().getDeclaredField("injuryLevelNames");
                regions.setAccessible(true);
                levels.setAccessible(true);
                return regions.get(calc) != null && levels.get(calc) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        AppFlow.tapText(calc, calc.getString(R.string.title_select_area_with_colon));
        chooseInDialog("北区");
        AppFlow.tapText(calc, calc.getString(R.string.title_disability_rate_with_colon));
        chooseInDialog("七级伤残");
        EditText salary = byHint(calc.getWindow().getDecorView(), calc.getString(R.string.toast_plz_input_salary));
        salary.requestFocus();
        salary.setText("6000");
        calc.findViewById(R.id.btn_start_cal).performClick();
        ActivityIndustryInjuryCompensationCalculator result = AppFlow.awaitStart(ActivityIndustryInjuryCompensationCalculator.class);
        View root = result.getWindow().getDecorView();
        AppFlow.idleUntil("the total", () -> AppFlow.findText(root, "182,000.00") != null);
        // The caption is found by its text, then the climb goes up to the ancestor that has a
        // click listener, which is the row that opens the month dialog.
        View row = containing(root, "停工留薪期工资");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        AppFlow.idleUntil("the month input", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
        // The month box is found inside the dialog's own window, not the activity's.
        byHint(months.getWindow().getDecorView(), result.getString(R.string.hint_plz_input_months)).setText("2");
        months.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Two months of the 6,000 salary add 12,000, so the total goes from 182,000.00 to
        // 194,000.00.
        AppFlow.idleUntil("the total with two months' salary", () -> AppFlow.findText(root, "194,000.00") != null);
    }

    /**
     * Region, residence and injury level picked, the age typed; the server computes the disability
     * compensation (rural income 21,000 x 20 years x 40%); the lost income sub-screen adds its product.
     */
    @Test
    public void trafficInjury_withLostIncome() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        AppFlow.tapText(list, list.getString(R.string.title_traffic_personal_injury_compensation));
        ActivityPersonalInjuryCompensationCalculatorSelectList select = AppFlow.awaitStart(ActivityPersonalInjuryCompensationCalculatorSelectList.class);
        AppFlow.tapText(select, select.getString(R.string.title_select_area_with_colon));
        chooseInDialog("北区");
        AppFlow.tapText(select, select.getString(R.string.title_select_residence_with_colon));
        // The residence item is matched by a string resource rather than a literal, so it follows
        // the app's strings.
        chooseInDialog(select.getString(R.string.title_countryside));
        AppFlow.tapText(select, select.getString(R.string.title_disability_rate_with_colon));
        chooseInDialog("七级伤残");
        select.findViewById(R.id.btn_start_cal).performClick();
        // Region, residence and level are picked but the age is empty, so calculate gives the age
        // hint as a toast.
        AppFlow.awaitToast(select.getString(R.string.hint_plz_input_age));
        EditText age = byHint(select.getWindow().getDecorView(), select.getString(R.string.hint_plz_input_age));
        age.requestFocus();
        age.setText("40");
        select.findViewById(R.id.btn_start_cal).performClick();
        ActivityTrafficPersonalInjuryCompensationCalculator calc = AppFlow.awaitStart(ActivityTrafficPersonalInjuryCompensationCalculator.class);
        View root = calc.getWindow().getDecorView();
        // 21,000 × 20 × 0.4 = 168,000, shown here with no thousands separator.
        AppFlow.idleUntil("the compensation", () -> containing(root, "168000.00") != null);

        // the lost income row, further down the list (the user scrolls to it)
        String lostTitle = calc.getString(R.string.title_lost_income);
        // The row is chosen from the adapter's rows as the one that holds the lost income title
        // and has a click listener, since the row may not be laid out yet.
        inRows(root, r -> AppFlow.findText(r, lostTitle) != null && r.hasOnClickListeners() ? r : null).performClick();
        ActivityTrafficPersonalInjuryCompensationLostIncome lost = AppFlow.awaitStart(ActivityTrafficPersonalInjuryCompensationLostIncome.class);
        View lostRoot = lost.getWindow().getDecorView();
        // With both boxes empty, the sure button gives the monthly income toast before anything is
        // returned.
        lost.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitToast(lost.getString(R.string.toast_please_input_lost_income_per_month));
        byHint(lostRoot, lost.getString(R.string.toast_please_input_lost_income_per_month)).setText("5000");
        byHint(lostRoot, lost.getString(R.string.hint_please_input_lost_income_months)).setText("6");
        lost.findViewById(R.id.btn_sure).performClick();
        // The sub-screen's result goes back to calc, which adds the lost income row's amount.
        AppFlow.returnResult(lost, calc);
        // 5,000 a month × 6 months = 30,000.00, shown grouped.
        AppFlow.idleUntil("the lost income", () -> containing(root, "30,000.00") != null);
    }

    @Test
    public void days_betweenDates() {
        days(calculators());
    }

    /** The last shown dialog holding a view with this id. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        // Every shown dialog is scanned and the last match is kept, so the most recently shown
        // dialog wins when several hold the id.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    static void pickDate(Activity a, TextView box, String date) {
        // The date is put in the box before the click, and the picker is confirmed without being
        // moved, so the test relies on the screen's picker starting from the box's text.
        box.setText(date);
        box.performClick();
        // android.R.id.button1 is the positive button of AlertDialog-based dialogs,
        // DatePickerDialog among them.
        AppFlow.idleUntil("the date picker", () -> dialogWith(android.R.id.button1) != null);
        Dialog d = dialogWith(android.R.id.button1);
        d.findViewById(android.R.id.button1).performClick();
        // Waiting for this dialog to close keeps a second pickDate from finding and confirming the
        // same dialog again.
        AppFlow.idleUntil("the picker closed", () -> !d.isShowing());
    }

    /** Computed on the device: both dates are required, then the days between them. */
    public static void days(ActivityTotalLawyerCalculatorSelectList list) {
        scrollDown(list);
        AppFlow.tapText(list, list.getString(R.string.title_days_calculation));
        ActivityDaysCalculator calc = AppFlow.awaitStart(ActivityDaysCalculator.class);
        // The calculate button is found in the start date's own pane, and it is pressed once with
        // no dates to get the start date toast.
        View start = besides(calc, R.id.btn_start_date, R.id.btn_start_cal);
        start.performClick();
        AppFlow.awaitToast(calc.getString(R.string.search_plz_pick_start_date));
        pickDate(calc, calc.findViewById(R.id.btn_start_date), "2026-01-01");
        pickDate(calc, calc.findViewById(R.id.btn_end_date), "2026-03-01");
        start.performClick();
        TextView result = (TextView) besides(calc, R.id.btn_start_date, R.id.calculator_conut_result);
        try {
            // 2026-01-01 to 2026-03-01 is 31 + 28 = 59 days.
            AppFlow.idleUntil("59 days in the result", () -> result.getText().toString().contains("59"));
        } catch (AssertionError e) {
            // A failure is rethrown with the result text and both date boxes, so a wrong date from
            // the picker shows in the message.
            throw new AssertionError(e.getMessage() + "; result: " + result.getText() + "; dates: "
                    + ((TextView) calc.findViewById(R.id.btn_start_date)).getText() + " / " + ((TextView) calc.findViewById(R.id.btn_end_date)).getText());
        }
    }

    /** From a month's last day to the 1st two months on: one month and one day, not minus two days. */
    @Test
    public void days_fromMonthEnd() {
        ActivityTotalLawyerCalculatorSelectList list = calculators();
        scrollDown(list);
        AppFlow.tapText(list, list.getString(R.string.title_days_calculation));
        ActivityDaysCalculator calc = AppFlow.awaitStart(ActivityDaysCalculator.class);
        pickDate(calc, calc.findViewById(R.id.btn_start_date), "2026-01-31");
        pickDate(calc, calc.findViewById(R.id.btn_end_date), "2026-03-01");
        besides(calc, R.id.btn_start_date, R.id.btn_start_cal).performClick();
        TextView result = (TextView) besides(calc, R.id.btn_start_date, R.id.calculator_conut_result);
        // From 2026-01-31 to 2026-03-01 is the 28 days of February plus one, which gives 29 days;
        // the same span must read as one month and one day.
        AppFlow.idleUntil("29 days in the result", () -> result.getText().toString().startsWith("29"));
        assertTrue(result.getText().toString(), result.getText().toString().contains("1个月1天"));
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
        // The add button opens a dialog holding the name box, found through dialogWith because it
        // is not in the activity's tree.
        timer.findViewById(R.id.add).performClick();
        AppFlow.idleUntil("the name dialog", () -> dialogWith(R.id.et_name_of_timer) != null);
        Dialog name = dialogWith(R.id.et_name_of_timer);
        // The name is still empty, so the positive button gives the name toast and the dialog
        // stays, ready for the name to be typed.
        name.findViewById(R.id.dialog_positive).performClick();
        AppFlow.awaitToast(timer.getString(R.string.toast_plz_name_for_timer));
        ((EditText) name.findViewById(R.id.et_name_of_timer)).setText("Hearing prep");
        name.findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("the new timer", () -> AppFlow.findText(timer.getWindow().getDecorView(), "Hearing prep") != null);
        View row = AppFlow.findText(timer.getWindow().getDecorView(), "Hearing prep");
        while (row.findViewById(R.id.start_count_icon) == null) row = (View) row.getParent();
        row.findViewById(R.id.start_count_icon).performClick();
        // The lambda below needs an effectively final copy of the row found by the loop.
        View cell = row;
        // The pause icon becomes visible only once the timer has started, so the wait orders the
        // start before the pause.
        AppFlow.idleUntil("the pause button", () -> cell.findViewById(R.id.pause_icon).getVisibility() == View.VISIBLE);
        cell.findViewById(R.id.pause_icon).performClick();
        // A new helper opens the same database the timer screen writes, read through a readable
        // handle.
        SQLiteDatabase db = new TimerDatabaseHelper(timer).getReadableDatabase();
        AppFlow.idleUntil("the timer stored as started", () -> {
            // The query is bound by the timer's name, and the cursor is closed on each poll; the
            // wait ends once a row exists with a start date stored.
            try (Cursor c = db.rawQuery("select timer_start_date from work_log_timer_table where timerName = ?", new String[]{"Hearing prep"})) {
                return c.moveToFirst() && c.getString(0) != null;
            }
        });
    }
}
