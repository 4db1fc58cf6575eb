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
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseLawyerMemberEdit;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseContractDetail;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectProcessSet;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraCreate;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraModelList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraMultipleSelectEmp;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReply;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentEdit;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityDocCenterInquery;
import com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The case jobs, each from LoginActivity against the stand-in, on the seed's formal case 1001. */
@RunWith(RobolectricTestRunner.class)
public class CasesJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    static final String CASE = "Lin v. Northwind Trading";

    /** The case list (casequery, the caller's formal cases) -> tap the seed case -> its detail. */
    static ActivityLawcaseDetail openSeedCase(ActivityLawcaseList list) {
        AppFlow.tapText(list, CASE);
        return AppFlow.awaitStart(ActivityLawcaseDetail.class);
    }

    /** The detail of the tapped case, then from it the case's lawyers by group (CACBT codes, CaseLawerRefQuery). */
    static ActivityCaseLawyerMemberEdit caseLawyers(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        assertEquals(CASE, ((TextView) detail.findViewById(R.id.case_name)).getText().toString());
        assertEquals("Northwind Trading", ((TextView) detail.findViewById(R.id.client_name)).getText().toString());
        assertEquals("委托人名称：", AppFlow.caption(detail.findViewById(R.id.client_name)));
        detail.findViewById(R.id.caseLawyer).performClick();
        ActivityCaseLawyerMemberEdit lawyers = AppFlow.awaitStart(ActivityCaseLawyerMemberEdit.class);
        AppFlow.idleUntil("the lead lawyer of the case", () -> AppFlow.shows(lawyers, "Alex Chen"));
        return lawyers;
    }

    /** From the detail, the case's contract (caseGetContractInfo): its terms and its fee instalments. */
    static void caseContract(ActivityLawcaseList list) {
        ActivityLawcaseDetail detail = openSeedCase(list);
        detail.findViewById(R.id.contract_layout).performClick();
        ActivityLawcaseContractDetail contract = AppFlow.awaitStart(ActivityLawcaseContractDetail.class);
        AppFlow.idleUntil("the contract of the case", () -> AppFlow.shows(contract, "2026-10-02~2027-10-01"));
        assertEquals("委托人承担", ((TextView) contract.findViewById(R.id.activity_lawcase_contract_detail_pay_the_piper)).getText().toString());
        assertTrue("the first instalment", AppFlow.shows(contract, "15000") && AppFlow.shows(contract, "First instalment"));
        assertEquals("否", ((TextView) contract.findViewById(R.id.activity_lawcase_contract_detail_is_target)).getText().toString());
        assertTrue("an RMB contract without 标的 shows no exchange rate and no 标的 amount",
                !contract.findViewById(R.id.activity_lawcase_contact_detail_exchange_rate).isShown()
                        && !contract.findViewById(R.id.activity_lawcase_contract_detail_ca_target).isShown());
    }

    /** The "+" of a formal case's progress: a new segment (caseprocessregister) stored under the case with the group picked for it. */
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
        ActivitySydeTraMultipleSelectEmp group = AppFlow.awaitStart(ActivitySydeTraMultipleSelectEmp.class);
        AppFlow.tapText(group, "Alex Chen");
        // the picker offers the case's own people (caseprocessgroupmember with caseID): Casey Diaz is not on Lin v. Northwind Trading
        assertTrue("not on the case", !AppFlow.shows(group, "Casey Diaz"));
        AppFlow.findText(group.getWindow().getDecorView(), group.getString(R.string.button_sure)).performClick();
        AppFlow.returnResult(group, edit);
        AppFlow.idleUntil("the editor to close", edit::isFinishing);
        assertEquals(1007, shadowOf(edit).getResultCode());
        JsonObject saved = null;
        for (JsonObject seg : server.records("process")) if ("Hearing scheduled".equals(seg.get("ywcp_title").getAsString())) saved = seg;
        assertEquals("1001", saved.get("ca_case_id").getAsString());
        assertEquals("2026-12-24", saved.get("ywcp_date").getAsString());
        assertEquals("E1001", saved.get("ywcp_group").getAsString());
    }

    /** The new-progress screen, as the more functions' 案件流程 starts it (HomeMoreFunctionsFragment), with the case Pell Orchards picked. */
    static ActivitySydeTraCreate newProgress(MainActivity home) {
        ActivitySydeTraCreate create = org.robolectric.Robolectric.buildActivity(ActivitySydeTraCreate.class,
                new android.content.Intent(home, ActivitySydeTraCreate.class)).setup().get();
        create.findViewById(R.id.llSelectCase).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Pell Orchards water rights");
        AppFlow.returnResult(select, create);
        create.findViewById(R.id.llTemplateCreate).performClick();
        return create;
    }

    static ActivitySydeTraReplyList caseProgress(ActivityLawcaseList list) {
        ActivitySydeTraReplyList replies = openReplies(list);
        AppFlow.idleUntil("the seed reply", () -> AppFlow.shows(replies, "Uploaded the bank statements."));
        // an empty reply is refused; a text reply is stored (caseprocessreply) and listed
        replies.findViewById(R.id.btn_send).performClick();
        assertEquals(replies.getString(R.string.toast_plz_key_in_reply_content), AppFlow.lastToast());
        ((EditText) replies.findViewById(R.id.et_content)).setText("Statements checked.");
        replies.findViewById(R.id.btn_send).performClick();
        // the input emptied once it is sent (it shows the text until then)
        AppFlow.idleUntil("the new reply in the list", () -> ((EditText) replies.findViewById(R.id.et_content)).length() == 0 && AppFlow.shows(replies, "Statements checked."));
        return replies;
    }

    /** The detail -> the case progress (caseprocessview) -> the replies of the seed segment "Evidence collected". */
    static ActivitySydeTraReplyList openReplies(ActivityLawcaseList list) {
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
        return AppFlow.awaitStart(ActivitySydeTraReplyList.class);
    }

    /** The "+" of the replies: the reply screen sends its text (caseprocessreply) under the segment and closes. */
    static void caseReplyScreen(StubServer server, ActivityLawcaseList list) {
        ActivitySydeTraReplyList replies = openReplies(list);
        replies.findViewById(R.id.add).performClick();
        ActivitySydeTraReply reply = AppFlow.awaitStart(ActivitySydeTraReply.class);
        View root = reply.getWindow().getDecorView();
        AppFlow.findText(root, reply.getString(R.string.button_sure)).performClick();
        assertEquals(reply.getString(R.string.toast_plz_key_in_reply_content), AppFlow.lastToast());
        EditText text = firstEditText(root);
        text.setText("Court fee paid.");
        AppFlow.findText(root, reply.getString(R.string.button_sure)).performClick();
        AppFlow.idleUntil("the reply screen to close", reply::isFinishing);
        JsonObject saved = null;
        for (JsonObject r : server.records("cpreply")) if ("Court fee paid.".equals(r.get("cpr_detail").getAsString())) saved = r;
        assertEquals("9551", saved.get("cpr_ywcp_id").getAsString());
    }

    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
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
    public void caseDetail_showsTheLawyersOfTheCase() {
        ActivityCaseLawyerMemberEdit lawyers = caseLawyers(homeToCaseList());
        // Blair Moreno picked as 协办律师 and saved (createCaseLawerRef): the case is among her own cases (我的案件)
        View row = AppFlow.findText(lawyers.getWindow().getDecorView(), "协办律师");
        while (row.findViewById(R.id.edit_btn) == null) row = (View) row.getParent();
        row.findViewById(R.id.edit_btn).performClick();
        shadowOf(lawyers).receiveResult(shadowOf(lawyers).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("id", "E1002"));
        lawyers.findViewById(R.id.btn_sure).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("the lawyers saved", lawyers::isFinishing);
        AppFlow.clickHomeItem(AppFlow.loginToHomeBySms(server.server()), "101");
        ActivityLawcaseList hers = AppFlow.awaitStart(ActivityLawcaseList.class);
        AppFlow.idleUntil("the case she takes part in", () -> AppFlow.shows(hers, CASE));
    }

    @Test
    public void caseDetail_showsTheContractOfTheCase() {
        caseContract(homeToCaseList());
        // a case turned formal shows the fees entered on its application (caseGetContractInfo): Bluebay's retainer, to its lead lawyer
        JsonObject bluebay = server.server().record("case", "1002");
        bluebay.addProperty("ca_format_status", "A");
        server.server().save("case", bluebay);
        AppFlow.clickHomeItem(AppFlow.loginToHomeBySms(server.server()), "101");
        AppFlow.tapText(AppFlow.awaitStart(ActivityLawcaseList.class), "Bluebay lease review");
        AppFlow.awaitStart(ActivityLawcaseDetail.class).findViewById(R.id.contract_layout).performClick();
        ActivityLawcaseContractDetail contract = AppFlow.awaitStart(ActivityLawcaseContractDetail.class);
        AppFlow.idleUntil("the application's fees", () -> AppFlow.shows(contract, "Retainer") && AppFlow.shows(contract, "4000"));
        assertEquals("【非诉】法律顾问", ((TextView) contract.findViewById(R.id.activity_lawcase_contract_detail_case_style_name)).getText().toString());
    }

    @Test
    public void caseProgress_addsASegment() {
        caseNewSegment(server.server(), homeToCaseList());
    }

    @Test
    public void caseProgress_showsTheSegmentsOfTheCase() {
        // the replies lawyer1 saw are read by him alone (caseprocessreplyread on leaving): the segment's colleague lawyer2 still has his new one unread
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(caseProgress(homeToCaseList()));
        try { Thread.sleep(500); } catch (InterruptedException e) { throw new AssertionError(e); }
        MainActivity home = AppFlow.loginToHomeBySms(server.server());
        home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(2).performClick();
        Lists.awaitText(home, "Statements checked.");
    }

    /** A progress by a template (caseprocessregister with cptc_id) is the template's steps; the case then has one (ca_process_cnt). */
    @Test
    public void caseProgress_fromATemplateTakesItsSteps() {
        MainActivity home = AppFlow.loginToHome();
        ActivitySydeTraCreate create = newProgress(home);
        ActivityLawcaseSelectProcessSet set = AppFlow.awaitStart(ActivityLawcaseSelectProcessSet.class);
        AppFlow.tapText(set, set.getString(R.string.law_case_create_by_template));
        AppFlow.returnResult(set, create);
        create.findViewById(R.id.btnSure).performClick();
        ActivitySydeTraModelList models = AppFlow.awaitStart(ActivitySydeTraModelList.class);
        // the filter menu's fields say what they take
        View menu = models.findViewById(R.id.menu_frame);
        assertEquals("创建人", String.valueOf(((TextView) menu.findViewById(R.id.creator)).getHint()));
        assertEquals("创建开始日期", String.valueOf(((TextView) menu.findViewById(R.id.tv_date)).getHint()));
        AppFlow.tapText(models, "Civil litigation, first instance");
        ActivitySydeTraList progress = AppFlow.awaitStart(ActivitySydeTraList.class);
        AppFlow.idleUntil("the template's steps", () -> AppFlow.shows(progress, "Evidence collected") && AppFlow.shows(progress, "First hearing"));
        // in the template's order, its first step first
        View shown = progress.getWindow().getDecorView();
        assertTrue("the steps in their order", Lists.position(shown, "Evidence collected") < Lists.position(shown, "Statement of claim filed")
                && Lists.position(shown, "Statement of claim filed") < Lists.position(shown, "First hearing"));
        // lawyer1 replies on a step (a step has no group)
        View row = AppFlow.findText(progress.getWindow().getDecorView(), "Evidence collected");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> steps = (AdapterView<?>) row.getParent();
        steps.getOnItemLongClickListener().onItemLongClick(steps, row, steps.getPositionForView(row), 0);
        ActivitySydeTraReplyList replies = AppFlow.awaitStart(ActivitySydeTraReplyList.class);
        ((EditText) replies.findViewById(R.id.et_content)).setText("Permit requested.");
        replies.findViewById(R.id.btn_send).performClick();
        AppFlow.idleUntil("the reply", () -> AppFlow.shows(replies, "Permit requested."));
        newProgress(home);
        AppFlow.idleUntil("asked to view the progress the case has", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppFlow.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.toast_this_law_case_process_is_exist_r_u_wanna_inquery)) != null);
        // the reply is unread to the case's own people only: assistant1, not on Pell Orchards, gets no replies badge
        MainActivity other = AppFlow.loginToHome("assistant1", "secret3");
        AppFlow.idleUntil("the counts", () -> com.norderix.elinklaw.StartJobsTest.drawnTexts(other.findViewById(R.id.noticelist)).contains("2"));
        assertTrue("no replies badge", !com.norderix.elinklaw.StartJobsTest.drawnTexts(other.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(2)).contains("1"));
    }

    /** A pull up at the end of a list, as the finger does it: down, a drag upwards, up. */
    public static void pullUp(View pullList) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = 10, y = 400;
        pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        pullList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The case list a page at a time (a page of one case), then the search menu's case name filters it. */
    @Test
    public void caseList_pagesAndSearches() {
        int pageSize = com.norderix.elinklaw.util.AppConfig.PAGE_SIZE;
        com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = 1;
        try {
            ActivityLawcaseList list = homeToCaseList();
            AppFlow.idleUntil("the first page", () -> AppFlow.shows(list, CASE));
            assertTrue("one case a page", !AppFlow.shows(list, "Pell Orchards water rights"));
            // a pull up at the end of the list asks for the next page
            pullUp(list.findViewById(R.id.myCaseList));
            AppFlow.idleUntil("the second page (casequery page 2)", () -> AppFlow.shows(list, "Pell Orchards water rights"));
            assertTrue("the first page stays", AppFlow.shows(list, CASE));

            list.findViewById(R.id.menu).performClick();
            AppFlow.idleUntil("the search menu to open", () -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return list.isSearchMenuOpen();
            });
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            ((EditText) list.findViewById(R.id.et_law_case_name)).setText("Pell");
            list.findViewById(R.id.menu_search).performClick();
            AppFlow.idleUntil("only the case named so", () -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return !AppFlow.shows(list, CASE) && AppFlow.shows(list, "Pell Orchards water rights");
            });
        } finally {
            com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = pageSize;
        }
    }

    /** The search menu closed with back, then opened again: its search still filters the case list. */
    @Test
    public void caseList_searchesAfterTheMenuWasClosedWithBack() {
        ActivityLawcaseList list = homeToCaseList();
        AppFlow.idleUntil("the case list", () -> AppFlow.shows(list, CASE));
        for (int i = 0; i < 2; i++) {
            list.findViewById(R.id.menu).performClick();
            AppFlow.idleUntil("the search menu to open", () -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return list.isSearchMenuOpen();
            });
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            if (i == 0) {
                list.onBackPressed();
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            }
        }
        ((EditText) list.findViewById(R.id.et_law_case_name)).setText("Pell");
        list.findViewById(R.id.menu_search).performClick();
        AppFlow.idleUntil("only the case named so", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return !AppFlow.shows(list, CASE) && AppFlow.shows(list, "Pell Orchards water rights");
        });
    }

    /** Case inquiry: a file from the device uploaded (docfileupload) into a folder of the case picked. */
    @Test
    public void caseInquiry_uploadsAFileIntoAFolderOfTheCase() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "510");
        ActivityLawcaseInquery inquiry = AppFlow.awaitStart(ActivityLawcaseInquery.class);
        // no folder yet: the upload is refused
        caseInquiry(inquiry);
        inquiry.findViewById(R.id.doc_layout).performClick();
        assertEquals(inquiry.getString(R.string.toast_plz_choose_your_folder), AppFlow.lastToast());
        // the case's folders (docList under M4@ and the case id): one checked and taken
        inquiry.findViewById(R.id.tvFoldSelect).performClick();
        ActivityDocCenterInquery folders = AppFlow.awaitStart(ActivityDocCenterInquery.class);
        AppFlow.idleUntil("the folder of the case", () -> AppFlow.shows(folders, "Evidence"));
        android.widget.ListView rows = folders.findViewById(R.id.infolist);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox).performClick();
        folders.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(folders, inquiry);
        assertEquals("Evidence", ((TextView) inquiry.findViewById(R.id.tvFoldSelect)).getText().toString());
        // a file from the device
        java.io.File picked = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/witness-statement.txt");
        picked.getParentFile().mkdirs();
        java.nio.file.Files.write(picked.toPath(), "statement of the witness".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        inquiry.findViewById(R.id.doc_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.customer_doc_doccenter).performClick();
        android.content.Intent chooser = shadowOf(inquiry).getNextStartedActivityForResult().intent;
        shadowOf(inquiry).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        final JsonObject[] stored = new JsonObject[1];
        AppFlow.idleUntil("the file stored (docfileupload)", () -> {
            for (JsonObject d : server.server().records("doc")) if ("witness-statement.txt".equals(d.get("do_title").getAsString())) stored[0] = d;
            return stored[0] != null;
        });
        assertEquals("1001", stored[0].get("do_relate_case").getAsString());
        assertEquals("8002", stored[0].get("do_doc_class").getAsString());
    }

    @Test
    public void caseProgress_replyScreenSendsText() {
        caseReplyScreen(server.server(), homeToCaseList());
    }

    /** A tap on the caller's reply opens its menu; a tap on the menu's 删除 (a bare line before) deletes it (caseprocessreplydelete). */
    @Test
    public void caseProgress_replyDeletedFromItsMenu() {
        ActivitySydeTraReplyList replies = caseProgress(homeToCaseList());
        View row = AppFlow.findText(replies.getWindow().getDecorView(), "Statements checked.");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        final View reply = row;
        tapAt(replies, reply);
        AppFlow.idleUntil("the reply's menu", () -> AppFlow.findText(reply, "删除") != null && AppFlow.findText(reply, "删除").isShown());
        tapAt(replies, AppFlow.findText(reply, "删除"));
        AppFlow.idleUntil("the reply deleted", () -> server.server().records("cpreply").stream().noneMatch(r -> "Statements checked.".equals(r.get("cpr_detail").getAsString())));
    }

    /** A finger's tap (down, up) at the middle of the view, as the screen gets it. */
    static void tapAt(android.app.Activity a, View v) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** A finger drawn rightwards across the middle of the screen (from off the edge, which swipes back), as one opens a sliding menu. */
    static void swipeRight(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        float y = decor.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[][] moves = {{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 140}, {android.view.MotionEvent.ACTION_MOVE, 340}, {android.view.MotionEvent.ACTION_UP, 340}};
        for (int[] m : moves) decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 20, m[0], m[1], y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /** The progress menu's 工作日志: the case's work logs; their filter's 确定 (a bare line before) searches by client, 清空 empties it. */
    @Test
    public void caseWorkLogs_filterSearchesAndClears() {
        WorkingRecordActivity logs = caseWorkLogs();
        swipeRight(logs);
        View filter = logs.findViewById(R.id.menu_frame);
        ((EditText) filter.findViewById(R.id.et_client_name)).setText("Bluebay Holdings");
        AppFlow.findText(filter, "确定").performClick();
        AppFlow.idleUntil("the log of another client left out", () -> Lists.containing(logs.getWindow().getDecorView(), "Drafted the statement of claim") == null);
        swipeRight(logs);
        AppFlow.findText(filter, "清空").performClick();
        assertEquals(0, ((EditText) filter.findViewById(R.id.et_client_name)).length());
        AppFlow.findText(filter, "确定").performClick();
        Lists.awaitText(logs, "Drafted the statement of claim");
    }

    /** The case's work logs, from the progress menu's 工作日志, once listed. */
    private WorkingRecordActivity caseWorkLogs() {
        ActivityLawcaseDetail detail = openSeedCase(homeToCaseList());
        detail.findViewById(R.id.tvSydeTra).performClick();
        ActivitySydeTraList progress = AppFlow.awaitStart(ActivitySydeTraList.class);
        AppFlow.idleUntil("the case's segments", () -> AppFlow.shows(progress, "2026-12-10  Evidence collected"));
        AppFlow.tapText(progress, "工作日志");
        WorkingRecordActivity logs = AppFlow.awaitStart(WorkingRecordActivity.class);
        Lists.awaitText(logs, "Drafted the statement of claim");
        return logs;
    }

    /** On a 360x640 screen the work logs' list (content_frame, 0 high under an inline filter before) has height and shows a log, and their filter scrolls: its last row, 退回 (0 high before), scrolled to, shows whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void caseWorkLogs_filterReachesItsLastRow() {
        WorkingRecordActivity logs = caseWorkLogs();
        View list = logs.findViewById(R.id.content_frame);
        assertTrue("the logs shown", list.getHeight() > 0 && Lists.containing(list, "Drafted the statement of claim") != null);
        swipeRight(logs);
        View rollback = logs.findViewById(R.id.tv_working_record_rollback);
        assertTrue("退回 whole on the screen", rollback.isShown() && AppFlow.reachable(logs, rollback));
    }

    /** The "+" of the replies: a file picked on the reply screen reaches the server under the case (processattachment). */
    @Test
    public void caseProgress_replyScreenUploadsAFile() throws Exception {
        ActivitySydeTraReplyList replies = openReplies(homeToCaseList());
        replies.findViewById(R.id.add).performClick();
        ActivitySydeTraReply reply = AppFlow.awaitStart(ActivitySydeTraReply.class);
        byte[] content = "receipt of the court fee".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.io.File picked = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/court-fee-receipt.txt");
        picked.getParentFile().mkdirs();
        java.nio.file.Files.write(picked.toPath(), content);
        AppFlow.findText(reply.getWindow().getDecorView(), reply.getString(R.string.title_upload_document)).performClick();
        android.content.Intent chooser = shadowOf(reply).getNextStartedActivityForResult().intent;
        shadowOf(reply).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        JsonObject stored = awaitUpload("processattachment");
        assertEquals("court-fee-receipt.txt", stored.get("do_title").getAsString());
        assertEquals("1001", stored.get("do_case_id").getAsString());
        org.junit.Assert.assertArrayEquals(content, uploaded(stored));
    }

    /** The microphone of the replies: a recording is encoded to MP3 and reaches the server under the segment (processreplyaudio). */
    @Test
    public void caseProgress_replyUploadsARecording() throws Exception {
        // the device's microphone: a 440 Hz tone, delivered at the pace it is recorded
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 44100.0));
                try { Thread.sleep(size * 1000L / 44100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
        ActivitySydeTraReplyList replies = openReplies(homeToCaseList());
        replies.findViewById(R.id.record_dialog_start_record_btn).performClick();
        com.norderix.elinklaw.ui.tools.ActivityMP3Recorder recorder = AppFlow.awaitStart(com.norderix.elinklaw.ui.tools.ActivityMP3Recorder.class);
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        Thread.sleep(1500);
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        awaitEncoderEnd();
        // the start button now uploads, once confirmed
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        JsonObject stored = awaitUpload("processreplyaudio");
        assertEquals("9551", stored.get("ywcp_id").getAsString());
        byte[] mp3 = uploaded(stored);
        // an MP3 frame (its 11 sync bits) or an ID3 tag first
        assertTrue("an MP3 of " + mp3.length + " bytes", mp3.length > 0
                && ((mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0 || new String(mp3, 0, 3, java.nio.charset.StandardCharsets.ISO_8859_1).equals("ID3")));
        // the recorder closes on the server's reply; back on the replies, the recording is a new reply row with its attachment
        AppFlow.idleUntil("the recorder to close", recorder::isFinishing);
        new android.app.Instrumentation().callActivityOnPause(replies);
        new android.app.Instrumentation().callActivityOnResume(replies);
        AppFlow.idleUntil("the recorded reply", () -> AppFlow.shows(replies, "(1)") && AppFlow.shows(replies, stored.get("fileID").getAsString() + ".mp3"));
    }

    /** Three seconds recorded, one of them played back, then uploaded: the reply keeps the recording's length (filetime), not the time played. */
    @Test
    public void caseProgress_recordingPlayedBackUploadsItsLength() {
        java.util.List<android.media.MediaPlayer> players = threeSecondPlayers();
        ActivitySydeTraReplyList replies = openReplies(homeToCaseList());
        replies.findViewById(R.id.record_dialog_start_record_btn).performClick();
        com.norderix.elinklaw.ui.tools.ActivityMP3Recorder recorder = AppFlow.awaitStart(com.norderix.elinklaw.ui.tools.ActivityMP3Recorder.class);
        TextView counter = (TextView) recorder.findViewById(R.id.record_dialog_with_navigation_bar_counter);
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        runTasksUntil("three seconds recorded", () -> "00:00:03".equals(counter.getText().toString()));
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        awaitEncoderEnd();
        // the stop button now plays the recording back
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        runTasksUntil("the playback", () -> !players.isEmpty() && players.get(0).isPlaying());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        runTasksUntil("one second played", () -> "00:00:01".equals(counter.getText().toString()));
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        String url = awaitUpload("processreplyaudio").get("do_url").getAsString();
        JsonObject reply = server.server().records("cpreply").stream().filter(r -> r.has("cpr_audio_url") && url.equals(r.get("cpr_audio_url").getAsString())).findFirst().get();
        assertEquals("3", reply.get("cpr_attachment_time").getAsString());
    }

    /** A recording played back and the recorder left while it plays: the playback ends with the screen, and its end comes to nothing. */
    @Test
    public void caseProgress_recorderLeftWhilePlayingEndsThePlayback() {
        java.util.List<android.media.MediaPlayer> players = threeSecondPlayers();
        ActivitySydeTraReplyList replies = openReplies(homeToCaseList());
        replies.findViewById(R.id.record_dialog_start_record_btn).performClick();
        com.norderix.elinklaw.ui.tools.ActivityMP3Recorder recorder = AppFlow.awaitStart(com.norderix.elinklaw.ui.tools.ActivityMP3Recorder.class);
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        awaitEncoderEnd();
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        runTasksUntil("the playback", () -> !players.isEmpty() && players.get(0).isPlaying());
        recorder.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        new android.app.Instrumentation().callActivityOnDestroy(recorder);
        // past the recording's end
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** A start that fails (the segment's file cannot be opened) leaves the recorder ready: the next tap records. */
    @Test
    public void caseProgress_recorderStartsAgainAfterAFailedStart() {
        // a folder where the first segment's file goes
        java.io.File taken = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "BitzRecord" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "0.mp3");
        assertTrue(taken.mkdirs());
        ActivitySydeTraReplyList replies = openReplies(homeToCaseList());
        replies.findViewById(R.id.record_dialog_start_record_btn).performClick();
        com.norderix.elinklaw.ui.tools.ActivityMP3Recorder recorder = AppFlow.awaitStart(com.norderix.elinklaw.ui.tools.ActivityMP3Recorder.class);
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        AppFlow.awaitToast(recorder.getString(R.string.toast_your_phone_is_not_support_recording));
        // the recorder clears the failed segment away; then the start button records
        AppFlow.idleUntil("the failed segment cleared", () -> !taken.exists());
        recorder.findViewById(R.id.record_dialog_start_record_btn).performClick();
        assertTrue("a recording", Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t instanceof com.norderix.elinklaw.util.audioconverterutil.Mp3EncodeThread));
        recorder.findViewById(R.id.record_dialog_stop_record_btn).performClick();
        awaitEncoderEnd();
    }

    /** The first upload of this request key the server stored. */
    private JsonObject awaitUpload(String requestKey) {
        final JsonObject[] stored = new JsonObject[1];
        AppFlow.idleUntil("the upload (" + requestKey + ")", () -> {
            for (JsonObject f : server.server().records("file")) if (f.get("requestKey").isJsonPrimitive() && requestKey.equals(f.get("requestKey").getAsString())) stored[0] = f;
            return stored[0] != null;
        });
        return stored[0];
    }

    /** The media players the app makes from here on, each given a recording of three seconds to play. */
    private static java.util.List<android.media.MediaPlayer> threeSecondPlayers() {
        java.util.List<android.media.MediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        return players;
    }

    /** Waits until the recorder's MP3 encoder has written the recording and ended. */
    private static void awaitEncoderEnd() {
        AppFlow.idleUntil("the encoder to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof com.norderix.elinklaw.util.audioconverterutil.Mp3EncodeThread));
    }

    /** Runs the main looper's tasks one at a time until done holds: the recorder's counter reposts itself at once, so idling would never end while it runs. */
    private static void runTasksUntil(String what, java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The bytes the server keeps for an upload. */
    private byte[] uploaded(JsonObject stored) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "files/" + stored.get("fileID").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void caseInquiry_takesTheCasePickedFromTheSelectList() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "510");
        caseInquiry(AppFlow.awaitStart(ActivityLawcaseInquery.class));
    }

    /** Case inquiry: another case picked after a folder clears the folder, which belongs to the first case. */
    @Test
    public void caseInquiry_anotherCaseClearsTheFolderPicked() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "510");
        ActivityLawcaseInquery inquiry = AppFlow.awaitStart(ActivityLawcaseInquery.class);
        caseInquiry(inquiry);
        inquiry.findViewById(R.id.tvFoldSelect).performClick();
        ActivityDocCenterInquery folders = AppFlow.awaitStart(ActivityDocCenterInquery.class);
        AppFlow.idleUntil("the folder of the case", () -> AppFlow.shows(folders, "Evidence"));
        android.widget.ListView rows = folders.findViewById(R.id.infolist);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox).performClick();
        folders.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(folders, inquiry);
        inquiry.findViewById(R.id.tvLawCaseName).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Pell Orchards water rights");
        AppFlow.returnResult(select, inquiry);
        assertEquals("", ((TextView) inquiry.findViewById(R.id.tvFoldSelect)).getText().toString());
    }
}
