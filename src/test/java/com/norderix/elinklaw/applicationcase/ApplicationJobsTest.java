package com.norderix.elinklaw.applicationcase;

import static com.norderix.elinklaw.testing.AppFlow.awaitStart;
import static com.norderix.elinklaw.testing.AppFlow.clickHomeItem;
import static com.norderix.elinklaw.testing.AppFlow.findText;
import static com.norderix.elinklaw.testing.AppFlow.idleUntil;
import static com.norderix.elinklaw.testing.AppFlow.lastToast;
import static com.norderix.elinklaw.testing.AppFlow.returnResult;
import static com.norderix.elinklaw.testing.AppFlow.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationCustomerDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationDetail;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformation;
import com.norderix.elinklaw.ui.applicationcase.ActivityContractInformationNormalCharge;
import com.norderix.elinklaw.ui.applicationcase.CreateApplicationCase;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11: case applications and contracts, each job from the start (login, home grid 102). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest {

    @Rule public StubServerRule server = new StubServerRule();

    /** Home grid 102, then the second page of the screen: my applications. */
    private static ActivityCaseApplicationAndCaseList openMyApplications() {
        MainActivity home = AppFlow.loginToHome();
        clickHomeItem(home, "102");
        ActivityCaseApplicationAndCaseList lists = awaitStart(ActivityCaseApplicationAndCaseList.class);
        tapText(lists, lists.getString(R.string.homepage_create_case_application));
        return lists;
    }

    /** Taps the row of this list showing the text, once the list shows it. */
    private static void tapRow(ListView list, String text) {
        idleUntil("a row showing " + text, () -> findText(list, text) != null);
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean stored(String kind, String field, String value) {
        for (JsonObject r : server.server().records(kind)) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) return true;
        }
        return false;
    }

    /** Job 1: my applications lists the user's not yet sent application; one opens on its detail. */
    @Test
    public void myApplications_listAndOpenOne() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        ListView unsent = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        tapRow(unsent, "Bluebay lease review");
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("the detail shows the client",
                () -> "Bluebay Holdings".contentEquals(((TextView) detail.findViewById(R.id.client_name)).getText()));
    }

    /** Job 2: a new case from the "+" of my applications; the empty form is refused, a filled one stored. */
    @Test
    public void registerCase_emptyRefusedThenSaved() {
        ActivityCaseApplicationAndCaseList lists = openMyApplications();
        lists.findViewById(R.id.add).performClick();
        CreateApplicationCase create = awaitStart(CreateApplicationCase.class);

        create.findViewById(R.id.btn_save).performClick();
        assertEquals(create.getString(
                R.string.toast_you_must_fill_in_client_name_case_category_and_closed_date_at_least_to_save), lastToast());

        ((EditText) create.findViewById(R.id.customer_name)).setText("Harbour Mills");
        ((EditText) create.findViewById(R.id.case_name)).setText("Harbour Mills supply claim");
        ((TextView) create.findViewById(R.id.closed_date)).setText("2026-12-31");
        create.findViewById(R.id.case_type).performClick();
        Activity picker = awaitStart(ActivityCommonCodeSelect.class);
        tapText(picker, "Litigation");
        returnResult(picker, create);
        create.findViewById(R.id.btn_save).performClick();

        idleUntil("the case stored", () -> stored("case", "ca_case_name", "Harbour Mills supply claim"));
        assertTrue("client registered", stored("client", "cl_client_name", "Harbour Mills"));
    }

    /** Job 3: the contract of an application: a normal fee added from its contract screen is stored. */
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
        contract.findViewById(R.id.CommonIconTextView_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(com.norderix.elinklaw.testing.AppFlow.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.normal_charge).performClick();
        ActivityContractInformationNormalCharge normal = awaitStart(ActivityContractInformationNormalCharge.class);

        normal.findViewById(R.id.btn_sure).performClick();
        assertEquals(normal.getString(R.string.toast_you_must_fill_in_one_rows_at_least), lastToast());

        ((EditText) normal.findViewById(R.id.charge_amount)).setText("5000");
        normal.findViewById(R.id.btn_sure).performClick();
        idleUntil("the fee screen closes after saving", normal::isFinishing);
        assertTrue("normal fee stored", stored("pay", "cpr_pay_amount", "5000"));
    }

    /** Job 4: the customer information reached from an application shows the client's stored record. */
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
    }
}
