package com.norderix.elinklaw.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormal;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalSearchRegularCustomer;
import com.norderix.elinklaw.ui.check.ActivityCheckCasesDetailList;
import com.norderix.elinklaw.ui.check.ActivityCheckFilesDetailList;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalInfoActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 10: review centre, its lists, conflict retrieval and cases into formal ones, from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** The seed's paper 8201, case 1002 (waiting for approval, conflict check and to be made formal), work log 4001. */
    static final String PAPER = "Power of attorney";
    static final String CASE = "Bluebay lease review";

    static String stored(StubServer server, String kind, String id, String field) {
        JsonObject r = server.record(kind, id);
        return r == null || !r.has(field) || r.get(field).isJsonNull() ? null : r.get(field).getAsString();
    }

    public static void waitFor(Activity a, String text) {
        AppFlow.idleUntil("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> AppFlow.shows(a, text));
    }

    /** Review centre (caseauditlist) -> documents (MypapergetList) -> the paper (papergetDetail) -> approve (paperapprove). */
    public static void approveDocument(StubServer server, ActivityCheckWork centre) {
        AppFlow.tapText(centre, "Documents to review");
        ActivityCheckFilesDetailList files = AppFlow.awaitStart(ActivityCheckFilesDetailList.class);
        AppFlow.tapText(files, PAPER);
        ActivityCheckWritDetail detail = AppFlow.awaitStart(ActivityCheckWritDetail.class);
        waitFor(detail, PAPER);
        detail.findViewById(R.id.btn_check).performClick();
        AppFlow.idleUntil("the approval to be stored", () -> "A".equals(stored(server, "paper", "8201", "do_status")));
        AppFlow.idleUntil("the detail to close", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** The review centre's other categories open the lists of what waits: cases, work logs, cases to make formal. */
    public static void reviewLists(ActivityCheckWork centre) {
        AppFlow.tapText(centre, "Cases to approve");
        waitFor(AppFlow.awaitStart(ActivityCheckCasesDetailList.class), CASE);
        AppFlow.tapText(centre, "Work logs to review");
        waitFor(AppFlow.awaitStart(ActivityCheckWorkLogList.class), "Drafted the statement of claim");
        AppFlow.tapText(centre, "Cases to make formal");
        waitFor(AppFlow.awaitStart(ActivityCaseTurnIntoFormalList.class), CASE);
    }

    /** An empty keyword is refused; a keyword lists the cases that hold it (caseConflictPreflight). */
    public static void interestConflictCheck(InterestConflictCheckActivity check) {
        check.findViewById(R.id.btn_interest_check).performClick();
        assertEquals(check.getString(R.string.toast_plz_key_int_key_words), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppFlow.app()).peekNextStartedActivity());
        ((EditText) check.findViewById(R.id.et_input_keyword)).setText("Northwind");
        check.findViewById(R.id.btn_interest_check).performClick();
        waitFor(AppFlow.awaitStart(InterestConflictSearchActivity.class), "Lin v. Northwind Trading");
    }

    /** Formal list (caseformatlist) -> the case (caseformatdetail) -> regular customer (caseformatclientquery) -> convert (caseformat). */
    public static void caseIntoFormal(StubServer server, ActivityCaseTurnIntoFormalList list) {
        AppFlow.tapText(list, CASE);
        ActivityCaseTurnIntoFormal formal = AppFlow.awaitStart(ActivityCaseTurnIntoFormal.class);
        waitFor(formal, CASE);
        formal.findViewById(R.id.search).performClick();
        ActivityCaseTurnIntoFormalSearchRegularCustomer search =
                AppFlow.awaitStart(ActivityCaseTurnIntoFormalSearchRegularCustomer.class);
        // the name field above the list holds the case's client name too, so the row is taken from the list
        ListView customers = (ListView) search.findViewById(R.id.list);
        final View[] row = new View[1];
        AppFlow.idleUntil("the regular customer (caseformatclientquery)",
                () -> (row[0] = AppFlow.findText(customers, "Bluebay Holdings")) != null);
        while (row[0].getParent() != customers) row[0] = (View) row[0].getParent();
        int pos = customers.getPositionForView(row[0]);
        customers.performItemClick(row[0], pos, customers.getItemIdAtPosition(pos));
        AppFlow.returnResult(search, formal);
        formal.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the case to be formal", () -> "A".equals(stored(server, "case", "1002", "ca_format_status")));
        assertEquals("2002", stored(server, "case", "1002", "ca_client_id"));
    }

    /** Home -> the review button of the header -> the review centre. */
    private ActivityCheckWork homeToReviewCentre() {
        MainActivity home = AppFlow.loginToHome();
        final View[] examine = new View[1];
        AppFlow.idleUntil("the review button", () -> (examine[0] = home.findViewById(R.id.examine)) != null);
        examine[0].performClick();
        return AppFlow.awaitStart(ActivityCheckWork.class);
    }

    private <T extends Activity> T homeItem(String ampId, Class<T> screen) {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, ampId);
        return AppFlow.awaitStart(screen);
    }

    @Test
    public void reviewCentre_approvesAWaitingDocument() {
        approveDocument(server.server(), homeToReviewCentre());
    }

    @Test
    public void reviewCentre_listsOpenTheirWaitingRecords() {
        reviewLists(homeToReviewCentre());
    }

    @Test
    public void interestConflictCheck_refusesAnEmptyKeywordAndFindsCases() {
        interestConflictCheck(homeItem("509", InterestConflictCheckActivity.class));
    }

    @Test
    public void caseIntoFormal_takesARegularCustomerAndConverts() {
        caseIntoFormal(server.server(), homeItem("512", ActivityCaseTurnIntoFormalList.class));
    }
}
