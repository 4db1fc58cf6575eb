/*
 * Drives the case-application screens end to end under Robolectric. A test logs in through
 * AppFlow, opens a home grid item and moves from screen to screen by clicking views, picking up
 * each new activity with awaitStart. It then checks both what the screens show and what the stub
 * server holds. Pickers are answered by tapping one of their rows and handing the result back with
 * returnResult. Where a child screen covers a parent, covered and uncovered run the parent's
 * pause, stop, restart, start and resume callbacks around it, so the parent's own reload code
 * runs. Some tests edit the server's records with save before any screen opens.
 */
package com.norderix.elinklaw.applicationcase;

import static com.norderix.elinklaw.testing.AppFlow.awaitStart;
import static com.norderix.elinklaw.testing.AppFlow.clickHomeItem;
import static com.norderix.elinklaw.testing.AppFlow.findText;
import static com.norderix.elinklaw.testing.AppFlow.idleUntil;
import static com.norderix.elinklaw.testing.AppFlow.lastToast;
import static com.norderix.elinklaw.testing.AppFlow.returnResult;
import static com.norderix.elinklaw.testing.AppFlow.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationCustomerDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseMemberDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseMemberEdit;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformation;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformationHourCharge;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformationHourChargeCheck;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformationRiskCharge;
import com.norderix.elinklaw.ui.applicationcase.ActivityProfitConflictDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityProfitConflictEdit;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformationNormalCharge;
import com.norderix.elinklaw.ui.applicationcase.ActivityPerfectContractInformation;
import com.norderix.elinklaw.ui.applicationcase.ActivityPerfectContractInformationBasic;
import com.norderix.elinklaw.ui.applicationcase.CreateApplicationCase;
import com.norderix.elinklaw.ui.applicationcase.DistributionInformation;
import com.norderix.elinklaw.ui.applicationcase.DistributionModel;
import com.norderix.elinklaw.ui.applicationcase.ImproveCustomerInformation;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.contact.ActivityContactDetailList;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalInfoActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictSearchActivity;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Case applications and contracts, each job from the start (login, home grid 102). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest {

    /**
     * JUnit builds a fresh instance of this class, and so a fresh rule, for every test method;
     * server.server() supplies the records, record and save calls the tests and stored use.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /** Home grid 102, then the second page of the screen: my applications. */
    private static ActivityCaseApplicationAndCaseList openMyApplications() {
        // Uses the no-argument login, unlike myApplications_theApplicantsOwn, which logs in as the
        // assistant account.
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "102");
        ActivityCaseApplicationAndCaseList lists = awaitStart(ActivityCaseApplicationAndCaseList.class);
        // Tapping this caption brings up the unsent and sent lists the callers read; the same
        // lists activity is returned, so callers look those lists up in it.
        tapText(lists, lists.getString(R.string.homepage_create_case_application));
        return lists;
    }

    /** Taps the row of this list showing the text, once the list shows it. */
    private static void tapRow(ListView list, String text) {
        // The condition is a lambda, so the view it found is not kept; it is looked up again once
        // the wait ends.
        idleUntil("a row showing " + text, () -> findText(list, text) != null);
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        // The position counts header views too, and getItemIdAtPosition takes that same position,
        // so the click carries the item's own id.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        // Runs the main-looper tasks the click posted, such as starting the next screen, before
        // the caller awaits that screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any record of the kind has the field and its string equals value exactly; a kind
     * with no records gives false. value must not be null, and the field must hold a primitive for
     * getAsString. Example: stored("pay", "cpr_pay_amount", "5000") turns true once a pay record
     * with cpr_pay_amount "5000" has been saved.
     */
    private boolean stored(String kind, String field, String value) {
        for (JsonObject r : server.server().records(kind)) {
            // The has check keeps records without the field away from get, which would give null
            // for them.
            if (r.has(field) && value.equals(r.get(field).getAsString())) return true;
        }
        return false;
    }

    /** My applications lists the user's not yet sent application; one opens on its detail. */
    @Test
    public void myApplications_listAndOpenOne() {
        // Every test that reads the unsent list starts here or in openBluebayApplication, which
        // repeats these steps.
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView unsent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        // Clicking the seed application's row in the unsent list starts its detail screen.
        tapRow(unsent, "Bluebay lease review");
        // the row's clock shows when the application was made
        assertTrue("the creation time", findText(unsent, "2026-11-10 14:20:00") != null);
        // Checked in the same unsent list: the other seed case has already been sent for the
        // conflict check, so it must not appear there.
        assertTrue("a case sent for the conflict check is not unsent", findText(unsent, "Lin v. Northwind Trading") == null);
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        // The detail fills in its fields after loading, so the test waits for the client name
        // field to match before using the screen.
        idleUntil("the detail shows the client",
                () -> "Bluebay Holdings".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
        // its basic information names the lead lawyer (casegetbasic), not the lawyer's id
        tapText(detail, detail.getString(R.string.update_basic_information));
        // The update_basic_information caption opens the CreateApplicationCase form on the
        // existing application, and its principal field is read as plain text.
        CreateApplicationCase basic = awaitStart(CreateApplicationCase.class);
        assertEquals("Blair Moreno", ((TextView) basic.findViewById(R.id.principal)).getText().toString());
        // a save is refused until the client and its parties have loaded
        idleUntil("the parties loaded", () -> AppFlow.shows(basic, "Harbour Estates"));
        // saved again by its applicant, the case keeps its lead lawyer as 主办律师 (ca_lawyer) in the interest conflict search, not the applicant
        basic.findViewById(R.id.btn_save).performClick();
        // The save counts as done when the last toast reads 保存成功.
        idleUntil("saved", () -> "保存成功".equals(lastToast()));
        // A second login returns to the home screen to open grid item 509, which the next line
        // expects to start InterestConflictCheckActivity.
        clickHomeItem(AppFlow.loginToHome(), "509");
        InterestConflictCheckActivity check = awaitStart(InterestConflictCheckActivity.class);
        ((EditText) check.findViewById(R.id.et_input_keyword)).setText("Bluebay");
        check.findViewById(R.id.btn_interest_check).performClick();
        InterestConflictSearchActivity search = awaitStart(InterestConflictSearchActivity.class);
        // The rb_processing_law_case tab holds cases in progress, where the saved application is
        // expected.
        search.findViewById(R.id.rb_processing_law_case).performClick();
        idleUntil("the case in progress", () -> AppFlow.shows(search, "Bluebay lease review"));
        // Lists.containing finds a view with the case name, and the loop below climbs its parents
        // until it reaches a view holding check_primary_lawyer, the row that carries both the name
        // and the lead-lawyer cell.
        View row = Lists.containing(search.getWindow().getDecorView(), "Bluebay lease review");
        while (row.findViewById(R.id.check_primary_lawyer) == null) row = (View) row.getParent();
        // The cell must show the lead lawyer the basic form displayed, not the applicant who saved
        // the form.
        assertEquals("Blair Moreno", ((TextView) row.findViewById(R.id.check_primary_lawyer)).getText().toString());
    }

    /** My applications searched by a case name, then the search cleared: the sent tab lists every sent application again (the cleared name was still sent). */
    @Test
    public void myApplications_searchClearedListsAllAgain() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView sent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_sent_list_view)).getRefreshableView();
        // Waits for the unsent list to load, so that the search can later be seen emptying it.
        idleUntil("the unsent application", () -> findText(lists.getWindow().getDecorView(), "Bluebay lease review") != null);
        // R.id.menu opens the panel that holds the case-name input and the search and clear
        // buttons.
        lists.findViewById(R.id.menu).performClick();
        // the menu takes a search once it has slid open
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) lists.findViewById(R.id.fragment_my_case_application_list_input_case_name)).setText("Pell");
        // The name typed matches a sent application only, so the search should drop the seed row
        // from the unsent list.
        lists.findViewById(R.id.menu_search).performClick();
        // Both parts must hold: the unsent row gone and some toast shown, the toast marking that
        // the search has answered.
        idleUntil("the search's unsent list emptied", () -> {
            // Advancing the main looper by 100 ms on each check lets delayed posts, such as the
            // menu's animation and the list's redraw, run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return findText(lists.getWindow().getDecorView(), "Bluebay lease review") == null && lastToast() != null;
        });
        // The search is cleared before the tab switch, so the sent tab must show both sent
        // applications again, including one the "Pell" filter would leave out.
        lists.findViewById(R.id.menu_search_clear).performClick();
        lists.findViewById(R.id.fragment_my_case_application_list_sent_radio_button).performClick();
        idleUntil("the sent applications", () -> findText(sent, "Pell Orchards water rights") != null);
        // This second sent application is the one that proves the cleared name no longer filters
        // the list.
        assertTrue("the application the cleared name left out", findText(sent, "Lin v. Northwind Trading") != null);
    }

    /** My applications' search menu closed with back, then opened again: its search still runs. */
    @Test
    public void myApplications_searchesAfterTheMenuWasClosedWithBack() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        idleUntil("the unsent application", () -> findText(lists.getWindow().getDecorView(), "Bluebay lease review") != null);
        lists.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Back closes the open menu; the second of idling after it lets the menu slide shut before
        // it is opened again.
        lists.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Opening the menu again after a back close is the case under test; the steps that follow
        // repeat the search of the previous test.
        lists.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) lists.findViewById(R.id.fragment_my_case_application_list_input_case_name)).setText("Pell");
        lists.findViewById(R.id.menu_search).performClick();
        idleUntil("the search's unsent list emptied", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return findText(lists.getWindow().getDecorView(), "Bluebay lease review") == null && lastToast() != null;
        });
    }

    /** My applications are the applicant's own: assistant1 is not shown lawyer1's. */
    @Test
    public void myApplications_theApplicantsOwn() {
        // Logs in as the assistant account instead of the default account, whose application the
        // seed holds.
        MainActivity home = AppFlow.loginToHome("assistant1", "secret3");
        clickHomeItem(home, "102");
        ActivityCaseApplicationAndCaseList lists = awaitStart(ActivityCaseApplicationAndCaseList.class);
        tapText(lists, lists.getString(R.string.homepage_create_case_application));
        // A missing row cannot be waited for, so the test waits three seconds of wall time (now
        // plus 3000 ms) to give the lists time to answer before asserting the row is absent.
        long answered = System.currentTimeMillis() + 3000;
        idleUntil("the lists answered", () -> System.currentTimeMillis() > answered);
        assertFalse("lawyer1's application", AppFlow.shows(lists, "Bluebay lease review"));
    }

    /**
     * A new case from the "+" of my applications; the empty form is refused, a filled one
     * stored and its detail opens; a normal fee added on its contract is listed there.
     */
    @Test
    public void registerCase_emptyRefusedThenSaved() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        // The "+" on the lists screen opens an empty create form.
        lists.findViewById(R.id.add).performClick();
        CreateApplicationCase create = awaitStart(CreateApplicationCase.class);

        // Saving the untouched form must be refused with the toast that asks for client name, case
        // category and closed date.
        create.findViewById(R.id.btn_save).performClick();
        assertEquals(create.getString(
                R.string.toast_you_must_fill_in_client_name_case_category_and_closed_date_at_least_to_save), lastToast());

        ((TextView) create.findViewById(R.id.closed_date)).setText("2026-12-31");
        // case_type opens the common code picker; a category tapped there and returned with
        // returnResult fills the form.
        create.findViewById(R.id.case_type).performClick();
        Activity picker = awaitStart(ActivityCommonCodeSelect.class);
        tapText(picker, "【诉讼】民事");
        returnResult(picker, create);
        // a litigation's party needs its type: the star sits on the type's caption in its row
        assertEquals("当事人类型*：", AppFlow.caption(create.findViewById(R.id.edit_type_name)));
        // the client name missing: its row is marked, not the whole form
        create.findViewById(R.id.btn_save).performClick();
        // The name title's parent is the row that gets marked.
        View nameRow = (View) create.findViewById(R.id.customer_name_title).getParent();
        // The row's background must be a ColorDrawable in the need-fill colour; any other drawable
        // fails the cast.
        assertEquals(create.getResources().getColor(R.color.common_need_fill_in_hint_color),
                ((ColorDrawable) nameRow.getBackground()).getColor());
        // Ensures the marked view is the name row alone and not a container that also holds
        // case_name.
        assertTrue("the row holds the name only", nameRow.findViewById(R.id.case_name) == null);

        ((EditText) create.findViewById(R.id.customer_name)).setText("Harbour Mills");
        ((EditText) create.findViewById(R.id.case_name)).setText("Harbour Mills supply claim");
        // This save carries client name, case name, category and closed date.
        create.findViewById(R.id.btn_save).performClick();

        // The case record is found by its name; the client record is then checked on the same
        // server.
        idleUntil("the case stored", () -> stored("case", "ca_case_name", "Harbour Mills supply claim"));
        assertTrue("client registered", stored("client", "cl_client_name", "Harbour Mills"));
        // The client's English name must not have been filled with the client name.
        assertFalse("no English name the form left blank", stored("client", "cl_english_name", "Harbour Mills"));
        // A successful save opens the new case's detail.
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("the new case's client", () -> "Harbour Mills".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        ActivityContractInformation contract = awaitStart(ActivityContractInformation.class);
        // The fee popup starts the normal fee screen; the contract is marked covered right after,
        // so uncovered after the fee screen closes runs its resume path and reloads the fee list.
        chooseFeeType(contract, R.id.normal_charge);
        ActivityContractInformationNormalCharge normal = awaitStart(ActivityContractInformationNormalCharge.class);
        covered(contract);
        ((EditText) normal.findViewById(R.id.charge_amount)).setText("5000");
        normal.findViewById(R.id.btn_sure).performClick();
        // The fee screen finishing marks a save that went through.
        idleUntil("the fee screen closes after saving", normal::isFinishing);
        uncovered(contract);
        idleUntil("the fee listed", () -> AppFlow.shows(contract, "5000"));

        // the basic information blank until filled, then as filled (no target chosen)
        TextView period = contract.findViewById(R.id.contract_period);
        // The period text shown before any basic information exists must not contain the word
        // null.
        assertFalse(period.getText().toString(), period.getText().toString().contains("null"));
        // A new case's contract hides the period and shows the contract_info_text prompt instead.
        assertTrue("the new case's contract asks for its information", !period.isShown()
                && contract.findViewById(R.id.contract_info_text).isShown());
        // The edit icon opens the basic information form for this contract.
        contract.findViewById(R.id.CommonIconTextView_edit).performClick();
        ActivityPerfectContractInformationBasic basic = awaitStart(ActivityPerfectContractInformationBasic.class);
        covered(contract);
        ((TextView) basic.findViewById(R.id.startTime_ContractInformation)).setText("2027-01-01");
        ((TextView) basic.findViewById(R.id.endTime_ContractInformation)).setText("2027-12-31");
        // The expense bearer and the payment currency are each chosen in the common code picker,
        // and each result is handed back to the form.
        basic.findViewById(R.id.expenses_for_handling_cases).performClick();
        Activity bearer = awaitStart(ActivityCommonCodeSelect.class);
        tapText(bearer, "律所承担");
        returnResult(bearer, basic);
        ((EditText) basic.findViewById(R.id.handling_fee_limits)).setText("3000");
        basic.findViewById(R.id.payment_currency).performClick();
        Activity currency = awaitStart(ActivityCommonCodeSelect.class);
        tapText(currency, "美元");
        returnResult(currency, basic);
        // sure stores the form and closes it; the contract is resumed afterwards to show the new
        // values.
        basic.findViewById(R.id.btn_sure).performClick();
        idleUntil("the basic information saved", basic::isFinishing);
        uncovered(contract);
        // Waits for the period to include the end date typed into the form.
        idleUntil("the contract period", () -> period.getText().toString().contains("2027-12-31"));
        assertEquals("律所承担", ((TextView) contract.findViewById(R.id.handling_expenses)).getText().toString());
        assertEquals("合同期间", AppFlow.caption(period));
        assertTrue(period.isShown() && !contract.findViewById(R.id.contract_info_text).isShown());
        // No target was chosen, so the use_the_subject field stays empty.
        assertEquals("", ((TextView) contract.findViewById(R.id.use_the_subject)).getText().toString());
        // the expense limit and the currency, on the screen and in the form opened again
        assertEquals("3000", ((TextView) contract.findViewById(R.id.handling_fee_limits)).getText().toString());
        assertEquals("美元", ((TextView) contract.findViewById(R.id.payment_currency)).getText().toString());
        // Reopening the form checks that it loads the stored limit and currency.
        contract.findViewById(R.id.CommonIconTextView_edit).performClick();
        ActivityPerfectContractInformationBasic again = awaitStart(ActivityPerfectContractInformationBasic.class);
        idleUntil("the form with the limit and the currency", () -> "3000".contentEquals(((TextView) again.findViewById(R.id.handling_fee_limits)).getText())
                && "美元".contentEquals(((TextView) again.findViewById(R.id.payment_currency)).getText()));
        // each value beside its caption; 美元 shows the rate, 人民币 hides it, and 不使用标的 the target amount
        assertEquals("办案费限额", AppFlow.caption(again.findViewById(R.id.handling_fee_limits)));
        // With the currency chosen above, the exchange rate field is shown.
        assertTrue(again.findViewById(R.id.exchange_rate_edit).isShown());
        // The currency is switched to 人民币 through the same picker, before the target choice below.
        again.findViewById(R.id.payment_currency).performClick();
        Activity rmb = awaitStart(ActivityCommonCodeSelect.class);
        tapText(rmb, "人民币");
        returnResult(rmb, again);
        // use_subject opens ActivityContractInformationHourChargeCheck, where the
        // status_not_using_target row is tapped and returned.
        again.findViewById(R.id.use_subject).performClick();
        Activity target = awaitStart(ActivityContractInformationHourChargeCheck.class);
        tapText(target, again.getString(R.string.status_not_using_target));
        returnResult(target, again);
        // After both choices neither the rate nor the target amount field may be shown.
        assertFalse(again.findViewById(R.id.exchange_rate_edit).isShown() || again.findViewById(R.id.target_amount_edit).isShown());
        // saved a second time, the case's one contract is updated
        covered(contract);
        ((EditText) again.findViewById(R.id.handling_fee_limits)).setText("6800");
        // The second save writes the limit 6800; the contract screen, resumed, must then show it.
        again.findViewById(R.id.btn_sure).performClick();
        idleUntil("the basic information saved again", again::isFinishing);
        uncovered(contract);
        idleUntil("the new limit", () -> "6800".contentEquals(((TextView) contract.findViewById(R.id.handling_fee_limits)).getText()));
        // emptied and saved, the limit is gone
        contract.findViewById(R.id.CommonIconTextView_edit).performClick();
        // A third open must load 6800 before the field is emptied, so the emptying is what gets
        // saved.
        ActivityPerfectContractInformationBasic third = awaitStart(ActivityPerfectContractInformationBasic.class);
        idleUntil("the form with the limit", () -> "6800".contentEquals(((TextView) third.findViewById(R.id.handling_fee_limits)).getText()));
        covered(contract);
        ((EditText) third.findViewById(R.id.handling_fee_limits)).setText("");
        third.findViewById(R.id.btn_sure).performClick();
        idleUntil("the basic information saved a third time", third::isFinishing);
        uncovered(contract);
        // After saving an empty limit, the contract's limit text must have length 0.
        idleUntil("no limit", () -> ((TextView) contract.findViewById(R.id.handling_fee_limits)).length() == 0);
    }

    /** Of three party rows the middle one deleted, the last row's type still opens its picker (its index was the old one). */
    @Test
    public void registerCase_lastPartyTypeAfterMiddleRowDeleted() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        lists.findViewById(R.id.add).performClick();
        CreateApplicationCase create = awaitStart(CreateApplicationCase.class);
        // the form's last child is the new case's one party row
        android.view.ViewGroup rows = create.findViewById(R.id.add_bottom_layout);
        // The party rows are the last children of add_bottom_layout. Example: with five children,
        // first is 4; two taps on add_layout give seven children, first + 3; deleting the row at
        // first + 1 leaves six, first + 2, and the row now at first + 1 is the one that was last.
        int first = rows.getChildCount() - 1;
        // Both adds are clicked on the first party row's add_layout.
        rows.getChildAt(first).findViewById(R.id.add_layout).performClick();
        rows.getChildAt(first).findViewById(R.id.add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + 3, rows.getChildCount());
        rows.getChildAt(first + 1).findViewById(R.id.delete_layout).performClick();
        // The delete asks for confirmation, and its positive button removes the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + 2, rows.getChildCount());
        // The type field of the row that moved up must still open the picker; awaitStart fails if
        // no picker starts.
        rows.getChildAt(first + 1).findViewById(R.id.edit_type_name).performClick();
        awaitStart(ActivityCommonCodeSelect.class);
    }

    /** The contract of an application: a normal fee added from its contract screen is stored. */
    @Test
    public void contract_normalFeeStored() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView unsent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        tapRow(unsent, "Bluebay lease review");
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("detail loaded", () -> "Bluebay Holdings".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        ActivityContractInformation contract = awaitStart(ActivityContractInformation.class);
        // Does the same as chooseFeeType, written out in full: the "+" shows a popup, idling lets
        // it show, and normal_charge is clicked in its content.
        contract.findViewById(R.id.CommonIconTextView_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(com.norderix.elinklaw.testing.AppFlow.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.normal_charge).performClick();
        ActivityContractInformationNormalCharge normal = awaitStart(ActivityContractInformationNormalCharge.class);

        // A blank normal fee form is refused with the at-least-one-row toast.
        normal.findViewById(R.id.btn_sure).performClick();
        assertEquals(normal.getString(R.string.toast_you_must_fill_in_one_rows_at_least), lastToast());

        ((EditText) normal.findViewById(R.id.charge_amount)).setText("5000");
        normal.findViewById(R.id.btn_sure).performClick();
        idleUntil("the fee screen closes after saving", normal::isFinishing);
        // The fee is stored as a pay record whose cpr_pay_amount is 5000.
        assertTrue("normal fee stored", stored("pay", "cpr_pay_amount", "5000"));
    }

    /** The unsent application of the seed opened on its detail, from the start. */
    private static ActivityCaseApplicationDetail openBluebayApplication() {
        // Same path as myApplications_listAndOpenOne up to the loaded detail; most of the tests
        // that follow start from here.
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView unsent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        tapRow(unsent, "Bluebay lease review");
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("detail loaded", () -> "Bluebay Holdings".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
        return detail;
    }

    /** The seed application's customer information opened in its edit form (完善客户信息, then edit). */
    private static ImproveCustomerInformation openBluebayCustomerForm() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.improve_customer_information_title));
        ActivityCaseApplicationCustomerDetail customer = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        // The detail's address must have loaded before its edit button is used.
        idleUntil("the client's address", () -> AppFlow.shows(customer, "4 Harbour Square"));
        customer.findViewById(R.id.edit).performClick();
        // The edit form is returned as soon as it starts; callers wait for its load themselves.
        return awaitStart(ImproveCustomerInformation.class);
    }

    /** On the contract screen: "+" and one fee type of its popup. */
    private static void chooseFeeType(ActivityContractInformation contract, int type) {
        // The "+" shows a popup window; idling lets it appear before its content view is read.
        contract.findViewById(R.id.CommonIconTextView_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The given id is looked up in the latest popup's content and clicked, which starts that
        // fee screen.
        shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
    }

    /** Hourly fee (the case's lawyers listed, a blank form refused, the rate picked) and risk fee stored. */
    @Test
    public void contract_hourlyAndRiskFeesStored() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        ActivityContractInformation contract = awaitStart(ActivityContractInformation.class);

        chooseFeeType(contract, R.id.hour_charge);
        ActivityContractInformationHourCharge hour = awaitStart(ActivityContractInformationHourCharge.class);
        // Each lawyer row reads as the lawyer's name followed by hint_fee_hour_ratio, so the wait
        // matches the lead lawyer's row.
        idleUntil("the lawyers' ratio rows", () -> AppFlow.shows(hour, "Blair Moreno" + hour.getString(R.string.hint_fee_hour_ratio)));
        // the lawyers offered are the case's own (GetContractLawyerList with caseID): Alex Chen is not on Bluebay
        assertFalse("not on the case", AppFlow.shows(hour, "Alex Chen" + hour.getString(R.string.hint_fee_hour_ratio)));
        // With no rate kind picked and no row filled, the form is refused.
        hour.findViewById(R.id.btn_sure).performClick();
        assertEquals(hour.getString(R.string.toast_you_must_fill_in_one_rows_at_least), lastToast());
        // toll_rate_category opens the rate kind picker, where the title_single_rate row is
        // chosen.
        hour.findViewById(R.id.toll_rate_category).performClick();
        Activity rate = awaitStart(ActivityContractInformationHourChargeCheck.class);
        tapText(rate, rate.getString(R.string.title_single_rate));
        returnResult(rate, hour);
        ((EditText) hour.findViewById(R.id.bill_limit)).setText("20000");
        ((EditText) hour.findViewById(R.id.bill_hour)).setText("40");
        hour.findViewById(R.id.btn_sure).performClick();
        // The hourly fee is found by its ca_limit_time of 40, the value typed into bill_hour.
        idleUntil("the hourly fee stored", () -> stored("pay", "ca_limit_time", "40"));
        assertTrue("single rate sent", stored("pay", "ca_pay_detail3", "1"));

        // the hourly fee, listed once the contract screen is back, edited: the case keeps one hourly fee
        covered(contract);
        // Together with the covered call above, this runs the contract's pause and resume path at
        // once, so it reloads and lists the hourly fee with its edit icon iv_edit2.
        uncovered(contract);
        idleUntil("the hourly fee listed", () -> contract.findViewById(R.id.iv_edit2) != null);
        // The listed fee names its rate kind by the title chosen in the picker.
        assertEquals(contract.getString(R.string.title_single_rate), ((TextView) contract.findViewById(R.id.toll_rate_category)).getText().toString());
        contract.findViewById(R.id.iv_edit2).performClick();
        ActivityContractInformationHourCharge edit = awaitStart(ActivityContractInformationHourCharge.class);
        ((EditText) edit.findViewById(R.id.bill_hour)).setText("50");
        edit.findViewById(R.id.btn_sure).performClick();
        // The edited fee must carry 50 in ca_limit_time.
        idleUntil("the hourly fee updated", () -> stored("pay", "ca_limit_time", "50"));
        // Counts pay records whose cpr_pay_style is "3", the style this check counts as hourly; an
        // edit that added a record instead of updating one would give 2.
        assertEquals("one hourly fee", 1, server.server().records("pay").stream()
                .filter(p -> p.has("cpr_pay_style") && "3".equals(p.get("cpr_pay_style").getAsString())).count());

        // The risk fee goes through the same popup, this time with risk_charge.
        chooseFeeType(contract, R.id.risk_charge);
        ActivityContractInformationRiskCharge risk = awaitStart(ActivityContractInformationRiskCharge.class);
        risk.findViewById(R.id.btn_sure).performClick();
        assertEquals(risk.getString(R.string.toast_you_must_fill_in_one_rows_at_least), lastToast());
        ((EditText) risk.findViewById(R.id.amount_of_risk)).setText("30000");
        ((EditText) risk.findViewById(R.id.risk_conditions)).setText("Paid if the lease is renewed");
        risk.findViewById(R.id.btn_sure).performClick();
        // The risk fee is found by its condition text, which is stored as cpr_memo.
        idleUntil("the risk fee stored", () -> stored("pay", "cpr_memo", "Paid if the lease is renewed"));
    }

    /** The contract lists the case's fees and attachments; a risk fee and an attachment deleted from it are gone. */
    @Test
    public void contract_feeAndAttachmentDeleted() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        ActivityContractInformation contract = awaitStart(ActivityContractInformation.class);
        // Waits for the seeded fee texts and the attachment's file name together.
        idleUntil("the fees and the attachment listed", () -> AppFlow.shows(contract, "Retainer")
                && AppFlow.shows(contract, "Due if the lease is renewed") && AppFlow.shows(contract, "Bluebay lease draft.pdf"));
        assertFalse("no \"nothing uploaded\" under the listed file", contract.findViewById(R.id.nothing_uploaded_text).isShown());
        // the fixed fee names the contract's way of fixed charging, and its bill row its caption
        assertTrue(AppFlow.shows(contract, "Retainer on signing"));
        assertEquals("使用账单", ((TextView) contract.findViewById(R.id.use_the_bill_text)).getText().toString());

        // iv_delete1 deletes the risk fee; the wait checks both the server, where record 1202 must
        // be gone, and the screen.
        contract.findViewById(R.id.iv_delete1).performClick();
        idleUntil("the risk fee deleted", () -> server.server().record("pay", "1202") == null
                && !AppFlow.shows(contract, "Due if the lease is renewed"));
        // The normal fee must still be listed after the risk fee is deleted.
        assertTrue("the normal fee kept", AppFlow.shows(contract, "Retainer"));

        ListView docs = contract.findViewById(R.id.contract_documents_list);
        // A fresh row is built from the adapter for the first document and its delete is clicked,
        // so the test does not depend on the row being laid out on screen.
        docs.getAdapter().getView(0, null, docs).findViewById(R.id.delete).performClick();
        // The seeded document record 8103 must be gone from the server.
        idleUntil("the attachment deleted", () -> server.server().record("doc", "8103") == null);

        // the upload screen's 照片 is its button (the word stood beside a bare line): a tap opens the album
        contract.findViewById(R.id.CommonIconTextView_add1).performClick();
        // CommonIconTextView_add1 opened the upload screen, where the text 照片 is tapped.
        tapText(awaitStart(ActivityPerfectContractInformation.class), "照片");
        // The started activity is read from the application's shadow rather than awaited, and its
        // class must be ActivityLawcasePhoto.
        assertEquals(ActivityLawcasePhoto.class.getName(), shadowOf(AppFlow.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A file picked through a provider that gives its path but not its name is uploaded to the contract under the path's name (it was dropped). */
    @Test
    public void contract_pickedFileWithoutDisplayNameUploaded() throws Exception {
        // A real file named lease-notes.txt in the app's files directory supplies the path whose
        // last part the upload must use as its title.
        java.io.File picked = new java.io.File(AppFlow.app().getFilesDir(), "lease-notes.txt");
        java.nio.file.Files.write(picked.toPath(), "notes on the lease".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The cursor has the single column _data holding that path, and no display name column.
        org.robolectric.fakes.RoboCursor row = new org.robolectric.fakes.RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList("_data"));
        row.setResults(new Object[][]{{picked.getPath()}});
        android.net.Uri uri = android.net.Uri.parse("content://com.example.files/lease-notes");
        // Registered for this uri, so a query through the app's content resolver returns this
        // cursor.
        shadowOf(AppFlow.app().getContentResolver()).setCursor(uri, row);
        // Storage read permission is granted so that reading the picked file is allowed.
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        // The contract's add1 icon opens the upload screen.
        awaitStart(ActivityContractInformation.class).findViewById(R.id.CommonIconTextView_add1).performClick();
        ActivityPerfectContractInformation upload = awaitStart(ActivityPerfectContractInformation.class);
        // doc_center_upload starts a picker for result, which is answered on the next line.
        upload.findViewById(R.id.doc_center_upload).performClick();
        // The picker is answered with RESULT_OK and an intent whose data is the uri, the way a
        // file picker answers.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent().setData(uri));
        // The stored document's do_title must equal the file name taken from the path.
        idleUntil("the file stored", () -> stored("doc", "do_title", "lease-notes.txt"));
    }

    /** The application's detail sends it for the conflict check; it goes on the conflict list. */
    @Test
    public void application_sentForConflictCheck() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        // btn_send on the detail sends the application for the check.
        detail.findViewById(R.id.btn_send).performClick();
        // A conflict record for case 1002 must appear on the server.
        idleUntil("the case waiting for the check", () -> stored("conflict", "ca_case_id", "1002"));
        // Once the application is sent, the detail hides its send button.
        idleUntil("the send button gone", () -> detail.findViewById(R.id.btn_send).getVisibility() == View.GONE);
    }

    /** The screens a picker covers go through pause and stop, and come back with restart, start and resume. */
    private static final Instrumentation LIFECYCLE = new Instrumentation();

    /**
     * Calls onPause and then onStop on the activity directly through the Instrumentation, as when
     * a new screen covers it; pair it with uncovered.
     */
    private static void covered(Activity a) {
        LIFECYCLE.callActivityOnPause(a);
        LIFECYCLE.callActivityOnStop(a);
    }

    /**
     * Calls onRestart, onStart and onResume in that order, as when the covering screen closes, so
     * the code the activity runs on resume, such as reloading, takes place.
     */
    private static void uncovered(Activity a) {
        LIFECYCLE.callActivityOnRestart(a);
        LIFECYCLE.callActivityOnStart(a);
        LIFECYCLE.callActivityOnResume(a);
    }

    /** On the member edit screen: Blair Moreno picked from the firm's book as lead lawyer, and "save" confirmed. */
    private static void makeBlairLeadLawyer(ActivityCaseMemberEdit edit) {
        // Waits until the firm's contact book is in the local database, read through
        // DatabaseManager, before the picker that lists it opens.
        idleUntil("the firm's book kept offline", () -> {
            try {
                return !new com.norderix.elinklaw.service.DatabaseManager(AppFlow.app()).getCompanyContacts("U1001", 1).isEmpty();
            } catch (IllegalStateException closedMeanwhile) {
                return false; // the app's sync closed the shared database under this read: ask again
            }
        });
        // the screen's own sync (on resume) closes the shared database when done: let it finish before the picker reads
        idleUntil("the contact sync done", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(th ->
                th.getName().startsWith("DefaultDispatcher-worker") && th.getState() == Thread.State.RUNNABLE));
        // Tapping the 主办律师： caption opens the contact picker.
        tapText(edit, "主办律师：");
        ActivityContactDetailList picker = awaitStart(ActivityContactDetailList.class);
        // The edit screen is paused and stopped while the picker covers it.
        covered(edit);
        ListView book = picker.findViewById(R.id.listview);
        boolean listed = false;
        // Items are compared as strings with the name; each match is checked, and the assignment
        // inside the call sets listed to true.
        for (int i = 0; i < book.getCount(); i++) {
            if ("Blair Moreno".equals(book.getItemAtPosition(i))) book.setItemChecked(i, listed = true);
        }
        // The message carries the row count, to show how large the book was when the name is
        // missing.
        assertTrue("Blair Moreno in the firm's book (" + book.getCount() + " rows)", listed);
        picker.findViewById(R.id.sure).performClick();
        returnResult(picker, edit);
        // The picker's result intent carries id E1002; application_memberEditSaved and
        // application_allocationAfterMembers check that same id on the server.
        assertEquals("E1002", shadowOf(picker).getResultIntent().getStringExtra("id"));
        // Resumes the edit screen so it shows the lawyer just returned.
        uncovered(edit);
        idleUntil("the lawyer on the task", () -> AppFlow.shows(edit, "Blair Moreno"));
        // sure asks for confirmation, and the positive button saves the members.
        edit.findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    /** The application's members: from its member detail to the edit screen, a lawyer picked from the firm's book, saved. */
    @Test
    public void application_memberEditSaved() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.title_case_member_detail));
        ActivityCaseMemberDetail members = awaitStart(ActivityCaseMemberDetail.class);
        members.findViewById(R.id.edit).performClick();
        ActivityCaseMemberEdit edit = awaitStart(ActivityCaseMemberEdit.class);
        makeBlairLeadLawyer(edit);
        // One caselawyer record must match case 1002, employee E1002 and task name CACBT1
        // together.
        idleUntil("the lawyer stored on the case", () -> server.server().records("caselawyer").stream().anyMatch(m ->
                "1002".equals(m.get("ca_case_id").getAsString()) && "E1002".equals(m.get("cld_empl_id").getAsString())
                        && "CACBT1".equals(m.get("cld_task_name").getAsString())));
    }

    /** The allocation of an application without members asks for them first; the member edited from there is listed in it. */
    @Test
    public void application_allocationAfterMembers() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.distribution_information));
        DistributionInformation allocation = awaitStart(DistributionInformation.class);
        // Waits for a dialog that is showing and has a positive button, the prompt for members.
        idleUntil("asked for the members", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        // Its positive button opens the member edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ActivityCaseMemberEdit edit = awaitStart(ActivityCaseMemberEdit.class);
        // The allocation is marked covered while the member edit is on top of it.
        covered(allocation);
        makeBlairLeadLawyer(edit);
        // The member edit's result is handed to the allocation screen, which is then resumed to
        // reload.
        returnResult(edit, allocation);
        uncovered(allocation);
        // The member appears as the name followed by a full-width colon.
        idleUntil("the member in the allocation", () -> AppFlow.shows(allocation, "Blair Moreno："));

        // edit opens the distribution model for the shares.
        allocation.findViewById(R.id.edit).performClick();
        DistributionModel model = awaitStart(DistributionModel.class);
        covered(allocation);
        ListView shares = ((PullToRefreshListView) model.findViewById(R.id.activity_distribution_model_list_view)).getRefreshableView();
        // Waits for a row with an editable share cell.
        idleUntil("the member's share to edit", () -> shares.findViewById(R.id.distribution_model_edit_cell_editable_content) != null);
        // findViewById on the list returns the first matching cell, the share of the one member.
        EditText share = shares.findViewById(R.id.distribution_model_edit_cell_editable_content);
        share.requestFocus();
        share.setText("100");
        // tvCancel followed by the dialog's positive button leads to the save, as the isFinishing
        // wait and the alloc record below show.
        model.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil("the allocation saved", model::isFinishing);
        // The saved allocation is the alloc record stored under 1002.
        JsonObject saved = server.server().record("alloc", "1002");
        // Its first lawalloc_list entry must be the lawyer picked, E1002.
        assertEquals("E1002", saved.getAsJsonArray("lawalloc_list").get(0).getAsJsonObject().get("cld_empl_id").getAsString());
        uncovered(allocation);
        idleUntil("the share in the allocation", () -> AppFlow.shows(allocation, "100"));
        // The allocation's style shows by its name.
        idleUntil("the style by its name", () -> AppFlow.shows(allocation, "按比例分配"));
    }

    /** The application's parties for the conflict check (client relations): the seed one listed, edited and stored, carried by the request sent, then deleted. */
    @Test
    public void application_conflictPartyEditedAndDeleted() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.title_profit_conflict_detail));
        ActivityProfitConflictDetail parties = awaitStart(ActivityProfitConflictDetail.class);
        idleUntil("the party listed", () -> AppFlow.shows(parties, "Morgan Lee"));
        ListView list = ((PullToRefreshListView) parties.findViewById(R.id.activity_profit_conflict_detail_list_view)).getRefreshableView();
        // On a ListView with headers, getAdapter counts the header views first, so getView at
        // getHeaderViewsCount builds the first party row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // the row's edit and delete icons side by side are told apart by their glyphs
        assertFalse("edit and delete drawn alike", ((TextView) row.findViewById(R.id.activity_profit_conflict_detail_last_cell_item_edit_icon)).getText().toString()
                .equals(((TextView) row.findViewById(R.id.activity_profit_conflict_detail_last_cell_item_delete_icon)).getText().toString()));
        // The edit icon opens the party edit screen.
        row.findViewById(R.id.activity_profit_conflict_detail_last_cell_item_edit_icon).performClick();
        ActivityProfitConflictEdit edit = awaitStart(ActivityProfitConflictEdit.class);
        ((EditText) edit.findViewById(R.id.activity_profit_conflict_edit_en_name)).setText("Harbour Estates Ltd");
        // sure asks for confirmation, and the positive button saves the party.
        edit.findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil("the party updated", () -> stored("caseclientrel", "ccri_enname", "Harbour Estates Ltd"));
        // A single caseclientrel record means the edit updated the seeded party instead of adding
        // one.
        assertEquals("updated in place", 1, server.server().records("caseclientrel").size());
        // sent for the check, the request lists the party as saved (casegetconflictdetail)
        detail.findViewById(R.id.btn_send).performClick();
        // The detail opened earlier is still alive and sends the case; its ca_conflict_status
        // becomes "1" once sent.
        idleUntil("the case waiting for the check", () -> "1".equals(server.server().record("case", "1002").get("ca_conflict_status").getAsString()));
        // A fresh login reaches grid item 511, which is expected to open the conflict retrieval
        // list.
        clickHomeItem(AppFlow.loginToHome(), "511");
        CaseConflictRetrievalActivity conflicts = awaitStart(CaseConflictRetrievalActivity.class);
        // the request's row names the case's lead lawyer, not the one who sent it
        Lists.awaitText(conflicts, "Blair Moreno");
        assertEquals("主办律师", AppFlow.caption(Lists.containing(conflicts.getWindow().getDecorView(), "Blair Moreno")));
        // waiting for the retrieval, as the list's status filter names it (not 待审核, a request sent to a partner)
        assertTrue(Lists.containing(conflicts.getWindow().getDecorView(), conflicts.getString(R.string.title_waiting_for_retrieval)) != null);
        // The request's row is opened by the client name it shows.
        tapText(conflicts, "Bluebay Holdings");
        CaseConflictRetrievalInfoActivity request = awaitStart(CaseConflictRetrievalInfoActivity.class);
        // The request must carry the English name saved for the party.
        idleUntil("the party in the request", () -> AppFlow.shows(request, "Harbour Estates Ltd"));

        // Back on the party list, a fresh row for the first party is built and its delete icon
        // clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.activity_profit_conflict_detail_last_cell_item_delete_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // No caseclientrel record may be left on the server.
        idleUntil("the party deleted", () -> server.server().records("caseclientrel").isEmpty());
    }

    /** The customer information reached from an application shows the client's stored record. */
    @Test
    public void application_customerInformation() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView unsent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        tapRow(unsent, "Bluebay lease review");
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("detail loaded", () -> "Bluebay Holdings".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
        tapText(detail, detail.getString(R.string.improve_customer_information_title));
        ActivityCaseApplicationCustomerDetail customer = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        idleUntil("the client's address", () -> findText(customer.getWindow().getDecorView(), "4 Harbour Square") != null);
        // A company client shows the section titled title_response_person_detail.
        assertTrue("a company's 负责人详情", AppFlow.shows(customer, customer.getString(R.string.title_response_person_detail)));

        // made a natural person (公民个人): the second step is the person's page, saved and shown as 个人信息
        customer.findViewById(R.id.edit).performClick();
        ImproveCustomerInformation improve = awaitStart(ImproveCustomerInformation.class);
        idleUntil("the client loaded", () -> "Bluebay Holdings".contentEquals(((TextView) improve.findViewById(R.id.txt_customer_name)).getText()));
        // customer_type opens the code picker, where 公民个人 is chosen and returned.
        improve.findViewById(R.id.customer_type).performClick();
        Activity types = awaitStart(ActivityCommonCodeSelect.class);
        tapText(types, "公民个人");
        returnResult(types, improve);
        // The next step must show the natural person's page, checked by its identity number field
        // being shown.
        improve.findViewById(R.id.btn_next_step_customer).performClick();
        assertTrue("the natural person's page", improve.findViewById(R.id.natural_person_identify_number).isShown());
        ((EditText) improve.findViewById(R.id.natural_person_identify_number)).setText("110101198005060011");
        ((EditText) improve.findViewById(R.id.natural_person_birth_day)).setText("1980-05-06");
        // tvCancel and then the dialog's positive button save the client, as the isFinishing wait
        // shows.
        improve.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil("the client saved", improve::isFinishing);
        // After that choice, client 2002's cl_type_id must be "01".
        assertEquals("01", server.server().record("client", "2002").get("cl_type_id").getAsString());
        // The save opens a new customer detail, which must title its section title_human_detail
        // and show the values typed.
        ActivityCaseApplicationCustomerDetail person = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        idleUntil("the person's details", () -> AppFlow.shows(person, person.getString(R.string.title_human_detail))
                && AppFlow.shows(person, "110101198005060011") && AppFlow.shows(person, "1980-05-06"));
    }

    /** A natural person's form, its person tab then its customer tab: the customer page alone. */
    @Test
    public void application_naturalPersonCustomerTabShowsItsPageAlone() {
        // The seed client is set to cl_type_id "01", the value stored for 公民个人 in
        // application_customerInformation, before any screen opens, so the form loads as a natural
        // person.
        JsonObject client = server.server().record("client", "2002");
        client.addProperty("cl_type_id", "01");
        server.server().save("client", client);
        ImproveCustomerInformation improve = openBluebayCustomerForm();
        // Waits until the latest dialog, the form's loading dialog, has closed.
        idleUntil("the form loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        // principal_information shows the person tab, with its identity number field.
        improve.findViewById(R.id.principal_information).performClick();
        assertTrue("the natural person's page", improve.findViewById(R.id.natural_person_identify_number).isShown());
        // Switching to the customer tab must show the customer name and hide the person's page.
        improve.findViewById(R.id.customer_information).performClick();
        assertTrue("the customer page", improve.findViewById(R.id.txt_customer_name).isShown());
        assertFalse("the natural person's page as well", improve.findViewById(R.id.natural_person_identify_number).isShown());
    }

    /** A customer save that fails (no network) says so and closes its loading dialog, the form left to use. */
    @Test
    public void application_customerSaveFailedClosesLoading() {
        ImproveCustomerInformation improve = openBluebayCustomerForm();
        idleUntil("the form loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The network is turned off after the form has loaded, so only the save meets the failure.
        AppFlow.networkOff();
        improve.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The failure toast must be shown.
        AppFlow.awaitToast(improve.getString(R.string.toast_data_saved_failed));
        // The latest dialog, the loading one, must be closed again.
        assertFalse("the loading dialog open", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A client whose birth date is kept as 1980/05/06 opens in the edit form with it as kept, its contacts loaded and the loading dialog closed. */
    @Test
    public void application_customerBirthDayAsKeptOpensTheForm() {
        JsonObject client = server.server().record("client", "2002");
        // The birthday is kept with slashes, unlike the 1980-05-06 typed into the form in
        // application_customerInformation.
        client.addProperty("cl_Birthday", "1980/05/06");
        server.server().save("client", client);
        ImproveCustomerInformation improve = openBluebayCustomerForm();
        // The contacts tab loads the case's contacts.
        improve.findViewById(R.id.contacts_information).performClick();
        idleUntil("the case's contacts", () -> AppFlow.shows(improve, "Robin Hale"));
        // The birth day field must show the text exactly as it was stored.
        assertEquals("1980/05/06", ((EditText) improve.findViewById(R.id.natural_person_birth_day)).getText().toString());
        assertFalse("the loading dialog open", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row the list's adapter makes for its i-th item. */
    private static View rowAt(ListView list, int i) {
        // The index is shifted by the header count, since the adapter counts headers first; with
        // one header, rowAt(list, 0) builds position 1. The row is built fresh, with no recycled
        // view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The client contacts of the case (its related parties), from the customer information's edit: one deleted, one edited and saved. */
    @Test
    public void application_customerContactsDeletedAndEdited() {
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.improve_customer_information_title));
        ActivityCaseApplicationCustomerDetail customer = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        idleUntil("the client's address", () -> findText(customer.getWindow().getDecorView(), "4 Harbour Square") != null);
        customer.findViewById(R.id.edit).performClick();
        ImproveCustomerInformation improve = awaitStart(ImproveCustomerInformation.class);
        // On the customer tab the bottom button reads 下一步.
        assertEquals("下一步", ((TextView) improve.findViewById(R.id.btn_next_step_customer)).getText().toString());
        improve.findViewById(R.id.contacts_information).performClick();
        // scroll_content is the pull list of the contacts tab.
        ListView contacts = ((PullToRefreshListView) improve.findViewById(R.id.scroll_content)).getRefreshableView();
        idleUntil("the case's two contacts", () -> AppFlow.shows(improve, "Robin Hale") && AppFlow.shows(improve, "Sam Ortiz"));

        // The second contact's delete is clicked and then confirmed.
        rowAt(contacts, 1).findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The contact must be gone from both the server and the screen.
        idleUntil("the contact deleted", () -> !stored("caselink", "cslr_name", "Sam Ortiz") && !AppFlow.shows(improve, "Sam Ortiz"));

        // The first contact's duty field is focused and then typed into; with the principal's fax
        // it forms the edit that gets saved.
        EditText duty = rowAt(contacts, 0).findViewById(R.id.customer_contact_duty);
        duty.requestFocus();
        duty.setText("Managing director");
        ((EditText) improve.findViewById(R.id.responsible_person_fax)).setText("555-0190");
        // tvCancel and the confirmation save the client and its contacts.
        improve.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil("the contact saved", improve::isFinishing);
        // One caselink record remains: the deleted contact is gone, and the other was updated, not
        // added.
        assertEquals("updated in place", 1, server.server().records("caselink").size());
        assertTrue("the new duty stored", stored("caselink", "cslr_duty", "Managing director"));
        ActivityCaseApplicationCustomerDetail saved = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        // The new detail must show the fax under its principal section.
        idleUntil("the principal's fax in 负责人详情", () -> AppFlow.shows(saved, "555-0190"));

        // the fax emptied and saved again reads empty in 负责人详情
        saved.findViewById(R.id.edit).performClick();
        // The form is opened again and the fax waited for, so that emptying it is what gets saved.
        ImproveCustomerInformation again = awaitStart(ImproveCustomerInformation.class);
        EditText fax = again.findViewById(R.id.responsible_person_fax);
        idleUntil("the fax loaded", () -> "555-0190".contentEquals(fax.getText()));
        fax.setText("");
        again.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil("the client saved again", again::isFinishing);
        ActivityCaseApplicationCustomerDetail cleared = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        // The detail is treated as loaded once its address shows, and only then is the fax checked
        // as absent.
        idleUntil("the client's address", () -> AppFlow.shows(cleared, "4 Harbour Square"));
        assertFalse("the fax emptied", AppFlow.shows(cleared, "555-0190"));
    }

    /** The client contacts of the case come in their order within the case (cslr_line): one added later is the last, 本案客户联系人3. */
    @Test
    public void application_customerContactsInTheirOrder() {
        // A contact with cslr_line 3 and no id is saved on case 1002 before any screen opens.
        JsonObject added = new JsonObject();
        added.addProperty("cslr_case_id", "1002");
        added.addProperty("cslr_line", "3");
        added.addProperty("cslr_name", "Kim Park");
        server.server().save("caselink", added);
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.improve_customer_information_title));
        ActivityCaseApplicationCustomerDetail customer = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        idleUntil("the three contacts", () -> AppFlow.shows(customer, "Kim Park"));
        View root = customer.getWindow().getDecorView();
        // Lists.position gives each name's place in the screen, and the places must rise in
        // cslr_line order.
        assertTrue("Robin Hale, Sam Ortiz, Kim Park", Lists.position(root, "Robin Hale") < Lists.position(root, "Sam Ortiz")
                && Lists.position(root, "Sam Ortiz") < Lists.position(root, "Kim Park"));
    }

    /** A case with no client contacts shows the placeholder row; refreshed once one is added, that row (recycled) shows it. */
    @Test
    public void application_customerContactAfterNone() {
        // The seeded contacts 1401 and 1402 are saved with cslr_case_id "0", which leaves case
        // 1002 without contacts.
        for (String id : new String[] {"1401", "1402"}) {
            JsonObject moved = new JsonObject();
            moved.addProperty("cclr_id", id);
            moved.addProperty("cslr_case_id", "0");
            server.server().save("caselink", moved);
        }
        ActivityCaseApplicationDetail detail = openBluebayApplication();
        tapText(detail, detail.getString(R.string.improve_customer_information_title));
        ActivityCaseApplicationCustomerDetail customer = awaitStart(ActivityCaseApplicationCustomerDetail.class);
        PullToRefreshListView pull = customer.findViewById(R.id.activity_case_application_customer_list_view);
        ListView list = pull.getRefreshableView();
        // Counts data rows only: getCount less headers and footers. For example, a count of 3 with
        // one header and one footer gives 1, the placeholder.
        idleUntil("the placeholder row", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The placeholder row view is kept to be passed in as a recycled view later.
        View placeholder = rowAt(list, 0);

        // Contact 1401 is put back on case 1002.
        JsonObject back = new JsonObject();
        back.addProperty("cclr_id", "1401");
        back.addProperty("cslr_case_id", "1002");
        server.server().save("caselink", back);
        // setRefreshing starts the pull list's refresh, which reloads the contacts.
        pull.setRefreshing();
        idleUntil("the contact", () -> AppFlow.shows(customer, "Robin Hale"));
        // getView with the placeholder as its convert view checks that the adapter fills a
        // recycled placeholder row with the contact.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), placeholder, list);
        assertTrue("the recycled row shows the contact", findText(row, "Robin Hale") != null);
    }
}
