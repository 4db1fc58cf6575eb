package com.norderix.elinklaw.lawcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseLawyerMemberEdit;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseContractDetail;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentEdit;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 9: the case jobs, each from LoginActivity against the stand-in, on the seed's formal case 1001. */
@RunWith(RobolectricTestRunner.class)
public class CasesJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    static final String CASE = "Lin v. Northwind Trading";

    /** The case list (casequery, the caller's formal cases) -> tap the seed case -> its detail. */
    static ActivityLawcaseDetail openSeedCase(ActivityLawcaseList list) {
        AppFlow.tapText(list, CASE);
        return AppFlow.awaitStart(ActivityLawcaseDetail.class);
    }

    static void caseList(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        assertEquals(CASE, ((TextView) detail.findViewById(R.id.case_name)).getText().toString());
        assertEquals("Northwind Trading", ((TextView) detail.findViewById(R.id.client_name)).getText().toString());
    }

    /** From the detail, the case's lawyers by group (CACBT codes, CaseLawerRefQuery). */
    static void caseLawyers(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        detail.findViewById(R.id.caseLawyer).performClick();
        ActivityCaseLawyerMemberEdit lawyers = AppFlow.awaitStart(ActivityCaseLawyerMemberEdit.class);
        AppFlow.idleUntil("the lead lawyer of the case", () -> AppFlow.shows(lawyers, "Alex Chen"));
    }

    /** From the detail, the case's contract (caseGetContractInfo): its terms and its fee instalments. */
    static void caseContract(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        detail.findViewById(R.id.contract_layout).performClick();
        ActivityLawcaseContractDetail contract = AppFlow.awaitStart(ActivityLawcaseContractDetail.class);
        AppFlow.idleUntil("the contract of the case", () -> AppFlow.shows(contract, "2026-10-02~2027-10-01"));
        assertEquals("Northwind Trading", ((TextView) contract.findViewById(R.id.activity_lawcase_contract_detail_pay_the_piper)).getText().toString());
        assertTrue("the first instalment", AppFlow.shows(contract, "15000") && AppFlow.shows(contract, "First instalment"));
    }

    /** The "+" of a formal case's progress: a new segment (caseprocessregister) stored under the case. */
    static void caseNewSegment(StubServer server, ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        detail.findViewById(R.id.tvSydeTra).performClick();
        ActivitySydeTraList progress = AppFlow.awaitStart(ActivitySydeTraList.class);
        final View[] add = new View[1];
        AppFlow.idleUntil("the add button of a formal case",
                () -> (add[0] = progress.findViewById(R.id.add)) != null && add[0].getVisibility() == View.VISIBLE);
        add[0].performClick();
        ActivitySydeTraSegmentEdit edit = AppFlow.awaitStart(ActivitySydeTraSegmentEdit.class);
        ((EditText) edit.findViewById(R.id.tv_title)).setText("Hearing scheduled");
        ((EditText) edit.findViewById(R.id.tv_date)).setText("2026-12-24");
        edit.findViewById(R.id.btn_save).performClick();
        AppFlow.idleUntil("the editor to close", edit::isFinishing);
        assertEquals(1007, shadowOf(edit).getResultCode());
        JsonObject saved = null;
        for (JsonObject seg : server.records("process")) if ("Hearing scheduled".equals(seg.get("ywcp_title").getAsString())) saved = seg;
        assertEquals("1001", saved.get("ca_case_id").getAsString());
        assertEquals("2026-12-24", saved.get("ywcp_date").getAsString());
    }

    static void caseProgress(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        detail.findViewById(R.id.tvSydeTra).performClick();
        ActivitySydeTraList progress = AppFlow.awaitStart(ActivitySydeTraList.class);
        AppFlow.idleUntil("the seed segments (caseprocessview)", () ->
                AppFlow.shows(progress, "2026-12-10  Evidence collected")
                        && AppFlow.shows(progress, "2026-12-17  Statement of claim filed"));
        // a long press on a segment opens its replies (caseprocessitemreplylist)
        View row = AppFlow.findText(progress.getWindow().getDecorView(), "2026-12-10  Evidence collected");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> segments = (AdapterView<?>) row.getParent();
        int pos = segments.getPositionForView(row);
        segments.getOnItemLongClickListener().onItemLongClick(segments, row, pos, segments.getItemIdAtPosition(pos));
        ActivitySydeTraReplyList replies = AppFlow.awaitStart(ActivitySydeTraReplyList.class);
        AppFlow.idleUntil("the seed reply", () -> AppFlow.shows(replies, "Uploaded the bank statements."));
        // an empty reply is refused; a text reply is stored (caseprocessreply) and listed
        replies.findViewById(R.id.btn_send).performClick();
        assertEquals(replies.getString(R.string.toast_plz_key_in_reply_content), AppFlow.lastToast());
        ((EditText) replies.findViewById(R.id.et_content)).setText("Statements checked.");
        replies.findViewById(R.id.btn_send).performClick();
        AppFlow.idleUntil("the new reply in the list", () -> AppFlow.shows(replies, "Statements checked."));
    }

    static void caseInquiry(ActivityLawcaseInquery inquiry) {
        inquiry.findViewById(R.id.tvLawCaseName).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, CASE);
        AppFlow.returnResult(select, inquiry);
        assertEquals(CASE, ((TextView) inquiry.findViewById(R.id.tvLawCaseName)).getText().toString());
        assertEquals("1001", ((TextView) inquiry.findViewById(R.id.tvLawcaseNumber)).getText().toString());
        assertEquals("2001", ((TextView) inquiry.findViewById(R.id.tvClientNumber)).getText().toString());
    }

    private ActivityLawcaseList homeToCaseList() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "101");
        return AppFlow.awaitStart(ActivityLawcaseList.class);
    }

    @Test
    public void caseList_opensTheCaseDetail() {
        caseList(homeToCaseList());
    }

    @Test
    public void caseDetail_showsTheLawyersOfTheCase() {
        caseLawyers(homeToCaseList());
    }

    @Test
    public void caseDetail_showsTheContractOfTheCase() {
        caseContract(homeToCaseList());
    }

    @Test
    public void caseProgress_addsASegment() {
        caseNewSegment(server.server(), homeToCaseList());
    }

    @Test
    public void caseProgress_showsTheSegmentsOfTheCase() {
        caseProgress(homeToCaseList());
    }

    @Test
    public void caseInquiry_takesTheCasePickedFromTheSelectList() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "510");
        caseInquiry(AppFlow.awaitStart(ActivityLawcaseInquery.class));
    }
}
