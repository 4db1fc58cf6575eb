/*
 * Robolectric tests that drive the app's review screens against a stub server, from login through
 * the review centre, conflict retrieval, interest-conflict search and turning cases formal. Each
 * flow is a public static helper that takes the stub server and the screen it starts on. It taps
 * through the screens with AppFlow, waits for their loads, and then checks what the server stored
 * through stored(). The @Test methods log in, reach that starting screen, and either call a helper
 * or run a variant inline. Any seed record a test changes is saved on the server before the screen
 * that requests it is opened.
 */
package com.norderix.elinklaw.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.ParcelingShadowActivity;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormal;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList;
import com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalSearchRegularCustomer;
import com.norderix.elinklaw.ui.check.ActivityCheckCasesDetailList;
import com.norderix.elinklaw.ui.check.ActivityCheckFilesDetailList;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.check.ActivityCheckWorkLogList;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.check.WorkingAuditRecordDetailActivity;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.lawcase.audit.ActivityLawcaseAuditDetail;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.ActivityCaseAuditPartner;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.ActivityConflictRetrievalAuditInfo;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.ActivityRetrievalResultSelectList;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity;
import com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalInfoActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity;
import com.norderix.elinklaw.ui.tools.InterestConflictSearchActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordAuditLookupActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Review centre, its lists, conflict retrieval and cases into formal ones, from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method. Records a test
     * edits through server.server() therefore do not carry over to other tests.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /** The seed's paper 8201, case 1002 (waiting for approval, conflict check and to be made formal), work log 4001. */
    static final String PAPER = "Power of attorney";
    /**
     * Used both as the row text tapped in the lists and as the name that must be absent where only
     * formal cases are listed.
     */
    static final String CASE = "Bluebay lease review";

    /**
     * Reads one field of a stored record as its string form, or null when the record is missing,
     * lacks the field or holds JSON null. For example, after approval ("paper", "8201",
     * "do_status") gives "A".
     */
    static String stored(StubServer server, String kind, String id, String field) {
        JsonObject r = server.record(kind, id);
        // The checks run in this order because each later call needs the earlier one to pass.
        // has() needs a record, get() needs the field, and getAsString() on a JSON null throws, so
        // isJsonNull must come first.
        return r == null || !r.has(field) || r.get(field).isJsonNull() ? null : r.get(field).getAsString();
    }

    public static void waitFor(Activity a, String text) {
        // The first argument names the wait, for example "\"Power of attorney\" on
        // ActivityCheckFilesDetailList". The condition is polled until the screen shows the text.
        AppFlow.idleUntil("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> AppFlow.shows(a, text));
    }

    /** Review centre (caseauditlist) -> documents (MypapergetList: those sent to the caller) -> the paper (papergetDetail) -> approve (paperapprove). */
    public static void approveDocument(StubServer server, ActivityCheckWork centre) {
        // lawyer2's own application, sent to Alex Chen for review
        JsonObject own = server.record("paper", "8201");
        // Each pair is a field name and value, and addProperty replaces an existing field of that
        // name. This turns the copy of 8201 into a second paper with its own id, title, creator
        // and a different checker.
        for (String[] f : new String[][]{{"do_doc_id", "8209"}, {"do_title", "Lease renewal notice"}, {"do_creator", "E1002"}, {"do_checkor", "E1001"}}) own.addProperty(f[0], f[1]);
        // Saved before the list is opened, so the list request already sees the second paper.
        server.save("paper", own);
        AppFlow.tapText(centre, "待审核文件");
        ActivityCheckFilesDetailList files = AppFlow.awaitStart(ActivityCheckFilesDetailList.class);
        // Waiting for the reviewer's own paper first ensures the list has loaded. Otherwise the
        // absence check below would pass before any rows arrived.
        waitFor(files, PAPER);
        assertTrue("a paper sent to another reviewer is not listed", !AppFlow.shows(files, "Lease renewal notice"));
        // The applicant row of the search menu opens the member picker, whose title extra must
        // match the row's caption.
        files.findViewById(R.id.tv_check_apply).performClick();
        assertEquals("the search menu's picker titled by its row", "申请人", AppFlow.awaitStart(ActivityCommonCodeMemberChoice.class).getIntent().getStringExtra("title"));
        AppFlow.tapText(files, PAPER);
        ActivityCheckWritDetail detail = AppFlow.awaitStart(ActivityCheckWritDetail.class);
        waitFor(detail, PAPER);
        // btn_check approves at once with no dialog. The only proof of approval is the status the
        // server stores.
        detail.findViewById(R.id.btn_check).performClick();
        AppFlow.idleUntil("the approval to be stored", () -> "A".equals(stored(server, "paper", "8201", "do_status")));
        // The detail finishes itself after a successful approval and sets RESULT_OK for the list
        // that opened it.
        AppFlow.idleUntil("the detail to close", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /**
     * Work-log list (workLoggetCheckList) -> the log (workLoggetDetail) -> return it (workLogCheck): an empty
     * comment is refused; returned with one, it no longer waits: the list reloads empty and hides.
     */
    public static void returnWorkLog(StubServer server, ActivityCheckWork centre) {
        AppFlow.tapText(centre, "待审核工作记录");
        ActivityCheckWorkLogList logs = AppFlow.awaitStart(ActivityCheckWorkLogList.class);
        AppFlow.tapText(logs, "Drafted the statement of claim");
        WorkingAuditRecordDetailActivity detail = AppFlow.awaitStart(WorkingAuditRecordDetailActivity.class);
        waitFor(detail, "Drafted the statement of claim");
        // Looking the back button up inside svContainer shows that the buttons belong to the
        // scrolled content rather than to a fixed footer.
        assertTrue("确定 and 退回 scroll with the rows", detail.findViewById(R.id.svContainer).findViewById(R.id.btn_back) != null);
        detail.findViewById(R.id.btn_back).performClick();
        // The comment dialog is the latest one shown, and its buttons and text field are found
        // through the window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming with the comment still empty must only show a toast; nothing is sent.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(detail.getString(R.string.please_input_your_comment_of_audit), AppFlow.lastToast());
        ((EditText) dialog.findViewById(R.id.dialog_contentText)).setText("Two hours at most");
        dialog.findViewById(R.id.dialog_positive).performClick();
        // Both wl_state and wl_status become "B" on return, and the comment lands in
        // wl_check_info.
        AppFlow.idleUntil("the return to be stored", () -> "B".equals(stored(server, "worklog", "4001", "wl_state")));
        assertEquals("B", stored(server, "worklog", "4001", "wl_status"));
        assertEquals("Two hours at most", stored(server, "worklog", "4001", "wl_check_info"));
        AppFlow.awaitToast(detail.getString(R.string.toast_operation_successful));
        // Handing the detail's result back to the list makes the list reload. With its only
        // waiting log returned, the reload comes back empty.
        AppFlow.returnResult(detail, logs);
        AppFlow.awaitToast(logs.getString(R.string.no_data_from_server));
        assertEquals("the returned log no longer waits", View.GONE, logs.findViewById(R.id.lvCommonList).getVisibility());
    }

    /** The review centre's other categories open the lists of what waits: cases (and a case's detail), work logs, cases to make formal. */
    public static void reviewLists(ActivityCheckWork centre) {
        AppFlow.tapText(centre, "待审批案件");
        ActivityCheckCasesDetailList cases = AppFlow.awaitStart(ActivityCheckCasesDetailList.class);
        // The tap comes before the caption check; the row found afterwards is the TextView holding
        // CASE, whose caption is read beside it.
        AppFlow.tapText(cases, CASE);
        TextView row = Lists.containing(cases.getWindow().getDecorView(), CASE);
        assertEquals("the row's caption", "案件名称：", AppFlow.caption(row));
        ActivityLawcaseAuditDetail caseDetail = AppFlow.awaitStart(ActivityLawcaseAuditDetail.class);
        waitFor(caseDetail, "Bluebay Holdings");
        // The case detail shows the status by its name, not by a code.
        assertTrue("the status by its name", AppFlow.shows(caseDetail, "待转正式"));
        assertEquals("the status beside its caption", "案件状态：", AppFlow.caption(caseDetail.findViewById(R.id.caseStatus)));
        // The centre is still reachable after the case screens, so its next category is tapped on
        // the same instance.
        AppFlow.tapText(centre, "待审核工作记录");
        ActivityCheckWorkLogList logs = AppFlow.awaitStart(ActivityCheckWorkLogList.class);
        waitFor(logs, "Drafted the statement of claim");
        // the 按员工 and 按案件 tabs list the logs of both people, both cases (ending on the list by case)
        for (int tab : new int[]{R.id.rb_person_sort, R.id.rb_case_sort}) {
            logs.findViewById(tab).performClick();
            Lists.awaitText(logs, "Drafted the statement of claim");
            Lists.awaitText(logs, "Reviewed the lease terms");
        }
        assertEquals(View.VISIBLE, logs.findViewById(R.id.lvCommonList2).getVisibility());
        // The lead-lawyer row of the log search opens the same member picker with its own title.
        logs.findViewById(R.id.tvLawcasePrincipal).performClick();
        assertEquals("the search menu's picker titled by its row", "案件负责人", AppFlow.awaitStart(ActivityCommonCodeMemberChoice.class).getIntent().getStringExtra("title"));
        AppFlow.tapText(centre, "待转正式案件");
        ActivityCaseTurnIntoFormalList formal = AppFlow.awaitStart(ActivityCaseTurnIntoFormalList.class);
        waitFor(formal, CASE);
        assertTrue("the lead lawyer by name", AppFlow.shows(formal, "Blair Moreno"));
        // A formal case must not appear among the cases waiting to be made formal.
        assertTrue("no formal case among those waiting", !AppFlow.shows(formal, "Lin v. Northwind Trading"));
    }

    /**
     * An empty keyword is refused; a keyword lists the formal cases that hold it (caseConflictPreflight),
     * and the segment switches to those in progress and back.
     */
    public static void interestConflictCheck(InterestConflictCheckActivity check) {
        // With the keyword field empty, the check shows a toast and starts no screen, as
        // peekNextStartedActivity returning null shows.
        check.findViewById(R.id.btn_interest_check).performClick();
        assertEquals(check.getString(R.string.toast_plz_key_int_key_words), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppFlow.app()).peekNextStartedActivity());
        ((EditText) check.findViewById(R.id.et_input_keyword)).setText("北京总所");
        check.findViewById(R.id.btn_interest_check).performClick();
        InterestConflictSearchActivity search = AppFlow.awaitStart(InterestConflictSearchActivity.class);
        waitFor(search, "Lin v. Northwind Trading");
        // The formal tab is the first shown, so CASE, a case in progress, must be absent at first.
        assertTrue("no case in progress among the formal ones", !AppFlow.shows(search, CASE));
        assertTrue("no empty text beside the results", !search.findViewById(R.id.tv_empty_message_prompt).isShown());
        search.findViewById(R.id.rb_processing_law_case).performClick();
        // Switching to the in-progress tab waits until the lists swap both ways: CASE appears and
        // the formal case goes.
        AppFlow.idleUntil("the cases in progress", () -> AppFlow.shows(search, CASE) && !AppFlow.shows(search, "Lin v. Northwind Trading"));
        assertTrue("the case's opposite party", AppFlow.shows(search, "Harbour Estates"));
        assertEquals("beside its caption", "对方当事人：", AppFlow.caption(Lists.containing(search.getWindow().getDecorView(), "Harbour Estates")));
        search.findViewById(R.id.rb_official_law_case).performClick();
        // Back on the formal tab, another formal case appears and CASE leaves again.
        AppFlow.idleUntil("the formal cases again", () -> AppFlow.shows(search, "Pell Orchards water rights") && !AppFlow.shows(search, CASE));
    }

    /** Formal list (caseformatlist) -> the case (caseformatdetail) -> regular customer (caseformatclientquery) -> convert (caseformat). */
    public static void caseIntoFormal(StubServer server, ActivityCaseTurnIntoFormalList list) {
        AppFlow.tapText(list, CASE);
        ActivityCaseTurnIntoFormal formal = AppFlow.awaitStart(ActivityCaseTurnIntoFormal.class);
        waitFor(formal, CASE);
        assertEquals("the client name's caption", "委托人名称", AppFlow.caption(formal.findViewById(R.id.client_name)));
        formal.findViewById(R.id.search).performClick();
        ActivityCaseTurnIntoFormalSearchRegularCustomer search =
                AppFlow.awaitStart(ActivityCaseTurnIntoFormalSearchRegularCustomer.class);
        // the name field above the list holds the case's client name too, so the row is taken from the list
        ListView customers = (ListView) search.findViewById(R.id.list);
        // A one-element array lets the lambda hand out the view it found, since a lambda cannot
        // assign a local variable.
        final View[] row = new View[1];
        AppFlow.idleUntil("the regular customer (caseformatclientquery)",
                () -> (row[0] = AppFlow.findText(customers, "Bluebay Holdings")) != null);
        while (row[0].getParent() != customers) row[0] = (View) row[0].getParent();
        int pos = customers.getPositionForView(row[0]);
        customers.performItemClick(row[0], pos, customers.getItemIdAtPosition(pos));
        AppFlow.returnResult(search, formal);
        formal.findViewById(R.id.btn_sure).performClick();
        // Pressing btn_sure converts the case, so ca_format_status becomes "A". The client id
        // stored is the picked customer's "2002", unlike the typed "2001" in
        // caseIntoFormal_sendsATypedClientId.
        AppFlow.idleUntil("the case to be formal", () -> "A".equals(stored(server, "case", "1002", "ca_format_status")));
        assertEquals("2002", stored(server, "case", "1002", "ca_client_id"));
        // rb_sort_type switches the list to the cases already turned formal, where CASE must now
        // appear.
        list.findViewById(R.id.rb_sort_type).performClick();
        waitFor(list, CASE); // among the cases turned formal
    }

    /** The view with this id among the headers and rows of the screen's pull-to-refresh list. */
    static View inList(Activity a, int id) {
        // Conflict details are built as header views and rows of a pull-to-refresh list, so
        // findViewById on the activity alone may not reach them.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.case_conflict_retrieval_info_listview)).getRefreshableView();
        // Asks the adapter for each position with no convert view and returns the first view
        // holding the id, or null when no position has it. getAdapter on a ListView with headers
        // returns the wrapping adapter, so headers are searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Picks an option of the retrieval result (0 no conflict, 1 conflict) on the request's detail. */
    static void pickResult(CaseConflictRetrievalInfoActivity info, int option) {
        inList(info, R.id.retrieval_result).performClick();
        // The retrieval result is chosen from an item list in an alert dialog. The index is the
        // option number given by the caller.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // Idling the main looper lets the choice reach the screen before the next step reads or
        // sends it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Conflict list (casegetconflictlist) -> the waiting request (casegetconflictdetail) -> search by a
     * keyword (caseconflictquery) and keep the case found -> the result (caseconflict) -> a partner to
     * approve it (caseapprovepartnerlist, casesendcheck).
     */
    public static void conflictRetrieval(StubServer server, CaseConflictRetrievalActivity list) {
        AppFlow.tapText(list, "Bluebay Holdings");
        CaseConflictRetrievalInfoActivity info = AppFlow.awaitStart(CaseConflictRetrievalInfoActivity.class);
        waitFor(info, CASE);
        waitFor(info, "Harbour Estates");
        assertEquals("the case name's caption", "案件名称", AppFlow.caption(inList(info, R.id.case_name)));
        assertEquals("the client's English name's caption", "委托人英文名称", AppFlow.caption(inList(info, R.id.client_en_name)));
        ((EditText) inList(info, R.id.retrieval_ch_keywords)).setText("Northwind");
        inList(info, R.id.btn_retrieval).performClick();
        ActivityRetrievalResultSelectList found = AppFlow.awaitStart(ActivityRetrievalResultSelectList.class);
        AppFlow.tapText(found, "Lin v. Northwind Trading");
        TextView name = Lists.containing(found.getWindow().getDecorView(), "Lin v. Northwind Trading");
        assertEquals("the row's caption", "案件名称", AppFlow.caption(name));
        // The row is the name view's grandparent, and its match-title view tells which field the
        // keyword matched.
        TextView match = ((View) name.getParent().getParent()).findViewById(R.id.adversary_and_client_info_title);
        // The match title is padded with no-break spaces, so they are removed before comparing.
        assertEquals("where the keyword matched, padded", "案件名称：", match.getText().toString().replace("\u00a0", ""));
        found.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(found, info);
        // The case kept in the results must be shown back on the request's detail.
        waitFor(info, "Lin v. Northwind Trading");
        // Option 1 is the conflict choice, and the server then stores ca_conflict_result "0". The
        // dialog index and the stored code are different values.
        pickResult(info, 1);
        ((EditText) inList(info, R.id.remark)).setText("Opposing party of case 1001");
        info.findViewById(R.id.btn_sure).performClick();
        ActivityCaseAuditPartner partner = AppFlow.awaitStart(ActivityCaseAuditPartner.class);
        // The result and remark are already stored when the partner screen opens. Sending to a
        // partner is a separate later request.
        assertEquals("0", stored(server, "conflict", "1002", "ca_conflict_result"));
        assertEquals("Opposing party of case 1001", stored(server, "conflict", "1002", "ca_conflict_memo"));
        // The kept case is stored as the first entry of csd_list, with the found case's id 1001.
        assertEquals("1001", server.record("conflict", "1002").getAsJsonArray("csd_list").get(0).getAsJsonObject().get("csd_case_id").getAsString());
        assertTrue("the partners listed under their title", AppFlow.shows(partner, "合伙人"));
        // Confirming with no partner selected only shows a toast.
        partner.findViewById(R.id.btn_sure).performClick();
        assertEquals(partner.getString(R.string.toast_plz_select_checker), AppFlow.lastToast());
        AppFlow.tapText(partner, "Alex Chen");
        partner.findViewById(R.id.btn_sure).performClick();
        // Status "3" marks the request as sent, and ca_checkor holds the chosen partner's id.
        AppFlow.idleUntil("the request sent to the partner", () -> "3".equals(stored(server, "conflict", "1002", "ca_conflict_status")));
        assertEquals("E1001", stored(server, "conflict", "1002", "ca_checkor"));
        // Both fields are joined with a space, so one assertion checks that the lead lawyer and
        // the requestor each hold the same name.
        assertEquals("the lead lawyer and the requestor kept", "Blair Moreno Blair Moreno", stored(server, "conflict", "1002", "ca_empl_name") + " " + stored(server, "conflict", "1002", "ca_requestor"));
    }

    /** A request approved earlier (casegetconflictdetail): its result, its parties and the approver's opinion. */
    public static void conflictApprovedDetail(CaseConflictRetrievalActivity list) {
        // Waiting for the case type also ensures the list has loaded before a row is tapped.
        waitFor(list, "【诉讼】民事");
        TextView type = Lists.containing(list.getWindow().getDecorView(), "【诉讼】民事");
        assertEquals("the row's caption", "案件类别", AppFlow.caption(type));
        AppFlow.tapText(list, "Northwind Trading");
        CaseConflictRetrievalInfoActivity info = AppFlow.awaitStart(CaseConflictRetrievalInfoActivity.class);
        waitFor(info, "No earlier matter with either party.");
        // The approved result is shown by its string resource, together with the people named on
        // the request.
        assertTrue("the result, who retrieved and the opposing party", AppFlow.shows(info, info.getString(R.string.status_no_profit_conflict))
                && AppFlow.shows(info, "Casey Diaz") && AppFlow.shows(info, "Jun Lin"));
        // btn_check sits in the detail's list and opens the approver's opinion.
        inList(info, R.id.btn_check).performClick();
        ActivityConflictRetrievalAuditInfo audit = AppFlow.awaitStart(ActivityConflictRetrievalAuditInfo.class);
        waitFor(audit, "Agreed, the case may be taken.");
        assertTrue("the approver", AppFlow.shows(audit, "Alex Chen"));
    }

    /** Returning a request needs a result first, then a confirmation (caseconflictback). */
    public static void conflictReturn(StubServer server, CaseConflictRetrievalActivity list) {
        // the status filter: 待检索 lists the waiting request alone
        list.findViewById(R.id.rb_all_info).performClick();
        // The retrieved filter item narrows the list to the requests still waiting, and the
        // approved request drops out.
        list.findViewById(R.id.retrieved).performClick();
        AppFlow.idleUntil("the waiting requests alone", () -> !AppFlow.shows(list, "Northwind Trading") && AppFlow.shows(list, "Bluebay Holdings"));
        AppFlow.tapText(list, "Bluebay Holdings");
        CaseConflictRetrievalInfoActivity info = AppFlow.awaitStart(CaseConflictRetrievalInfoActivity.class);
        waitFor(info, CASE);
        // Returning before any result is picked only shows a toast.
        info.findViewById(R.id.btn_reject).performClick();
        assertEquals(info.getString(R.string.toast_plz_roll_back_after_select_retrieve_result), AppFlow.lastToast());
        pickResult(info, 0);
        // With a result picked, returning asks for confirmation, and its positive button sends the
        // return.
        info.findViewById(R.id.btn_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Status "4" marks the request as returned. The success toast follows, and the detail then
        // closes.
        AppFlow.idleUntil("the request to be returned", () -> "4".equals(stored(server, "conflict", "1002", "ca_conflict_status")));
        AppFlow.awaitToast(info.getString(R.string.toast_audit_roll_back_successfully));
        AppFlow.idleUntil("the detail to close", info::isFinishing);
    }

    /** Home -> the review button of the header -> the review centre. */
    private ActivityCheckWork homeToReviewCentre() {
        // Uses the plain login, while some tests log in by SMS against the stub server and then
        // call reviewCentre directly.
        return reviewCentre(AppFlow.loginToHome());
    }

    private static ActivityCheckWork reviewCentre(MainActivity home) {
        final View[] examine = new View[1];
        // The header's review button may not exist when home first shows. The wait keeps the view
        // it finds in a one-element array for the click.
        AppFlow.idleUntil("the review button", () -> (examine[0] = home.findViewById(R.id.examine)) != null);
        examine[0].performClick();
        return AppFlow.awaitStart(ActivityCheckWork.class);
    }

    private <T extends Activity> T homeItem(String ampId, Class<T> screen) {
        // Logs in again for each call, then opens the home item with that id and waits for the
        // expected screen.
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, ampId);
        return AppFlow.awaitStart(screen);
    }

    @Test
    public void reviewCentre_approvesAWaitingDocument() {
        // the seed's paper 8201 is sent to lawyer2 for review
        approveDocument(server.server(), reviewCentre(AppFlow.loginToHomeBySms(server.server())));
    }

    /** On a slow network 按案件 tapped, its wait closed and its list pulled up before the reload came back: the paper is listed once. */
    @Test
    public void reviewCentre_documentsByCasePulledWhileLoadingListedOnce() {
        AppFlow.tapText(reviewCentre(AppFlow.loginToHomeBySms(server.server())), "待审核文件");
        ActivityCheckFilesDetailList files = AppFlow.awaitStart(ActivityCheckFilesDetailList.class);
        waitFor(files, PAPER);
        // the app's one worker busy (a slow request) until the list is pulled
        java.util.concurrent.CountDownLatch slow = AppFlow.holdWorker(files);
        boolean[] done = new boolean[1];
        // The by-case tab queues a reload behind the held task, and cancelling the loading dialog
        // lets the pull go through while that reload waits.
        files.findViewById(R.id.rb_case_sort).performClick();
        ShadowDialog.getLatestDialog().cancel();
        com.norderix.elinklaw.lawcase.CasesJobsTest.pullUp(files.findViewById(R.id.lvCommonList2));
        // answered after both loads, as the worker takes its tasks in turn
        TaskExecutor.getInstance().execute(new TaskRequest<Object, Object>(0, files, new TaskCallback<Object, Object>() {
            @Override
            public void onResult(TaskResult<Object> r) { done[0] = true; }
        }));
        slow.countDown();
        AppFlow.idleUntil("both loads back", () -> done[0]);
        ListView byCase = ((PullToRefreshListView) files.findViewById(R.id.lvCommonList2)).getRefreshableView();
        // Header and footer views are subtracted from the list's count, so the count is of data
        // rows alone. It must be one, not the paper twice from two loads landing.
        assertEquals("one row", 1, byCase.getCount() - byCase.getHeaderViewsCount() - byCase.getFooterViewsCount());
        assertTrue(PAPER, Lists.position(byCase, PAPER) >= 0);
    }

    @Test
    public void reviewCentre_returnsAWaitingWorkLogWithAComment() {
        returnWorkLog(server.server(), homeToReviewCentre());
        // the log's review information names who returned it
        WorkingRecordActivityHomeNew records = homeItem("108", WorkingRecordActivityHomeNew.class);
        Lists.tap(records, "Drafted the statement of claim");
        WorkingRecordDetailActivity log = AppFlow.awaitStart(WorkingRecordDetailActivity.class);
        // The review link shows only once the detail knows the log was reviewed, so the wait is
        // for visibility, not for the view itself.
        AppFlow.idleUntil("the review link", () -> log.findViewById(R.id.tv_look_audit_status).isShown());
        log.findViewById(R.id.tv_look_audit_status).performClick();
        WorkingRecordAuditLookupActivity review = AppFlow.awaitStart(WorkingRecordAuditLookupActivity.class);
        waitFor(review, "Two hours at most");
        assertEquals("Alex Chen", ((TextView) review.findViewById(R.id.tv_auditer)).getText().toString());
    }

    /** Hours edited on a waiting log stay after a look at its case and the way back (the detail loaded again on resume). */
    @Test
    public void reviewCentre_keepsEditedHoursAfterOpeningTheCase() {
        AppFlow.tapText(homeToReviewCentre(), "待审核工作记录");
        AppFlow.tapText(AppFlow.awaitStart(ActivityCheckWorkLogList.class), "Drafted the statement of claim");
        // Screens started in between are popped from the queue until the detail's intent is at its
        // head. A null peek waits, the detail's intent ends the wait, and any other intent is
        // removed with getNextStartedActivity.
        AppFlow.idleUntil("the detail to start", () -> {
            android.content.Intent next = shadowOf(AppFlow.app()).peekNextStartedActivity();
            if (next == null || next.getComponent().getClassName().equals(WorkingAuditRecordDetailActivity.class.getName())) return next != null;
            return shadowOf(AppFlow.app()).getNextStartedActivity() == null;
        });
        // The detail is built by hand from that intent, so the test can pause and resume it as
        // though returning from the case.
        org.robolectric.android.controller.ActivityController<WorkingAuditRecordDetailActivity> detail = org.robolectric.Robolectric.buildActivity(
                WorkingAuditRecordDetailActivity.class, shadowOf(AppFlow.app()).getNextStartedActivity()).setup();
        waitFor(detail.get(), "Drafted the statement of claim");
        EditText hours = detail.get().findViewById(R.id.et_business_hours);
        hours.setText("1.5");
        detail.get().findViewById(R.id.tv_law_case_name).performClick();
        AppFlow.awaitStart(ActivityLawcaseDetail.class);
        // Pause then resume stands for coming back from the case screen, where the detail loads
        // its data again.
        detail.pause().resume();
        // A fixed wall-clock wait of 1.5 seconds gives a reload on resume time to overwrite the
        // field if it would.
        long until = System.currentTimeMillis() + 1500;
        AppFlow.idleUntil("a reload to have had time", () -> System.currentTimeMillis() > until);
        assertEquals("1.5", hours.getText().toString());
    }

    @Test
    public void reviewCentre_listsOpenTheirWaitingRecords() {
        // a second waiting log, Blair Moreno's in Bluebay's case
        JsonObject log = server.server().record("worklog", "4001");
        // Each pair sets a field of the copied log. The id is written under both wl_log_id and
        // worklogID, and the case under both wl_case_id and ca_case_id.
        for (String[] f : new String[][]{{"wl_log_id", "4009"}, {"worklogID", "4009"}, {"wl_case_id", "1002"}, {"ca_case_id", "1002"}, {"ca_case_name", CASE},
                {"wl_empl_id", "U1002"}, {"wl_empl_name", "Blair Moreno"}, {"wl_description", "Reviewed the lease terms"}}) log.addProperty(f[0], f[1]);
        server.server().save("worklog", log);
        reviewLists(homeToReviewCentre());
    }

    /** A pull down on the work logs to review (a page of one) loads the first page again, not the next one after it. */
    @Test
    public void reviewCentre_workLogsPullDownReloads() {
        JsonObject log = server.server().record("worklog", "4001");
        for (String[] f : new String[][]{{"wl_log_id", "4009"}, {"worklogID", "4009"}, {"wl_description", "Reviewed the lease terms"}}) log.addProperty(f[0], f[1]);
        server.server().save("worklog", log);
        // PAGE_SIZE is a static setting, so it is saved here and restored in finally. The reduced
        // value must not leak into later tests.
        int pageSize = com.norderix.elinklaw.util.AppConfig.PAGE_SIZE;
        com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = 1;
        try {
            AppFlow.tapText(homeToReviewCentre(), "待审核工作记录");
            ActivityCheckWorkLogList logs = AppFlow.awaitStart(ActivityCheckWorkLogList.class);
            // With one log per page, which log comes first depends on the server, so either may
            // show.
            AppFlow.idleUntil("the first page", () -> AppFlow.shows(logs, "Drafted the statement of claim") || AppFlow.shows(logs, "Reviewed the lease terms"));
            com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList pull = logs.findViewById(R.id.lvCommonList);
            // setRefreshing stands for a pull down. The check then waits until the refresh
            // finishes before counting the logs shown.
            pull.setRefreshing();
            AppFlow.idleUntil("the reload", () -> !pull.isRefreshing());
            // Passes only if the two logs are not both on screen. A reload appending the next page
            // would show both.
            assertTrue("one page, one log", !(AppFlow.shows(logs, "Drafted the statement of claim") && AppFlow.shows(logs, "Reviewed the lease terms")));
        } finally {
            com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = pageSize;
        }
    }

    @Test
    public void interestConflictCheck_refusesAnEmptyKeywordAndFindsFormalOrInProgressCases() {
        interestConflictCheck(homeItem("509", InterestConflictCheckActivity.class));
    }

    /** A keyword only a formal case holds: the tab of the cases in progress lists none, not the formal case of the tab before. */
    @Test
    public void interestConflictCheck_tabWithoutCasesListsNone() {
        InterestConflictCheckActivity check = homeItem("509", InterestConflictCheckActivity.class);
        ((EditText) check.findViewById(R.id.et_input_keyword)).setText("Northwind");
        check.findViewById(R.id.btn_interest_check).performClick();
        InterestConflictSearchActivity search = AppFlow.awaitStart(InterestConflictSearchActivity.class);
        waitFor(search, "Lin v. Northwind Trading");
        search.findViewById(R.id.rb_processing_law_case).performClick();
        // The keyword matches only a formal case, so the in-progress tab must show its empty text
        // and not keep the formal rows.
        AppFlow.idleUntil("the empty text", () -> search.findViewById(R.id.tv_empty_message_prompt).isShown());
        assertTrue("the formal case among those in progress", !AppFlow.shows(search, "Lin v. Northwind Trading"));
    }

    @Test
    @Config(shadows = ParcelingShadowActivity.class)
    public void conflictRetrieval_searchesAndSendsTheResultToAPartner() {
        conflictRetrieval(server.server(), homeItem("511", CaseConflictRetrievalActivity.class));
    }

    @Test
    public void conflictRetrieval_showsTheResultOfAnApprovedRequest() {
        conflictApprovedDetail(homeItem("511", CaseConflictRetrievalActivity.class));
    }

    @Test
    public void conflictRetrieval_returnsARequestOnceAResultIsPicked() {
        conflictReturn(server.server(), homeItem("511", CaseConflictRetrievalActivity.class));
    }

    @Test
    public void caseIntoFormal_takesARegularCustomerAndConverts() {
        caseIntoFormal(server.server(), homeItem("512", ActivityCaseTurnIntoFormalList.class));
    }

    /** A client id typed without a regular customer picked is the one the case turns formal with. */
    @Test
    public void caseIntoFormal_sendsATypedClientId() {
        AppFlow.tapText(homeItem("512", ActivityCaseTurnIntoFormalList.class), CASE);
        ActivityCaseTurnIntoFormal formal = AppFlow.awaitStart(ActivityCaseTurnIntoFormal.class);
        waitFor(formal, CASE);
        // the client id field of the header above the regular customers (the case's header shows one too)
        View header = (View) formal.findViewById(R.id.client_office_belongs).getParent().getParent();
        ((EditText) header.findViewById(R.id.client_id)).setText("2001");
        formal.findViewById(R.id.btn_sure).performClick();
        // With no customer picked, the typed 2001 is what the case is turned formal with.
        AppFlow.idleUntil("the case to be formal", () -> "A".equals(stored(server.server(), "case", "1002", "ca_format_status")));
        assertEquals("2001", stored(server.server(), "case", "1002", "ca_client_id"));
    }
}
