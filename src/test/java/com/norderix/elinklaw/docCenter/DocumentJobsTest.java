package com.norderix.elinklaw.docCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ShareDocumentToDocCenterService;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplication;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplicationCaseConflictList;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplicationUpload;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Document centre, documents shared in, document applications, document review. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void docCentre_browsesFirmTreeIntoAFolder() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.awaitText(docs, "Office rules.pdf");
        // a row's swipe pane, the delete it offers, says so (it was a bare line)
        android.widget.AdapterView<?> list = docs.findViewById(R.id.infolist);
        assertEquals("删除", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_right)).getText().toString());
        // the tools of the manager mode are not shown while browsing
        assertFalse(docs.findViewById(R.id.doc_center_tool_delete).isShown());
        Lists.tap(docs, "Templates");
        Lists.awaitText(docs, "Engagement letter.docx");
        // 按名称降序 (the menu's order): the fee schedule above the engagement letter
        docs.findViewById(R.id.menu).performClick();
        docs.findViewById(R.id.orderbyname_desc).performClick();
        // the menu takes a search once it has slid open
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        docs.findViewById(R.id.menu_search).performClick();
        AppFlow.idleUntil("the files by name, Z to A", () -> position(docs, "Fee schedule.txt") < position(docs, "Engagement letter.docx"));
    }

    @Test
    public void docCentre_searchByCreatorListsTheirFilesAlone() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.awaitText(docs, "Bluebay lease draft.pdf");
        docs.findViewById(R.id.menu).performClick();
        // the four sort orders stand together, 按时间降序 first (it sat below the dates)
        android.view.ViewGroup rows = (android.view.ViewGroup) docs.findViewById(R.id.orderbytime).getParent();
        assertEquals(0, rows.indexOfChild(docs.findViewById(R.id.orderbytime_desc)));
        docs.findViewById(R.id.doc_center_sysempl).performClick();
        pick(com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice.class, "Casey Diaz", docs);
        docs.findViewById(R.id.menu_search).performClick();
        // Casey Diaz's file, not Blair Moreno's
        AppFlow.idleUntil("the search by 建档人", () -> AppFlow.shows(docs, "Office rules.pdf") && !AppFlow.shows(docs, "Bluebay lease draft.pdf"));
        // searched in every folder (全部目录, with keywords): their file in Templates as well
        docs.findViewById(R.id.menu).performClick();
        docs.findViewById(R.id.doc_center_choice_search).performClick();
        pick(com.norderix.elinklaw.ui.customer.ActivityChoiceCustomer.class, "全部目录", docs);
        ((TextView) docs.findViewById(R.id.doc_center_keywords)).setText("schedule");
        docs.findViewById(R.id.menu_search).performClick();
        Lists.awaitText(docs, "Fee schedule.txt");
        // back from the result the two rows, emptied, still say which is which (they read blank)
        docs.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        docs.findViewById(R.id.menu).performClick();
        assertEquals("建档人 搜索范围", shown(docs, R.id.doc_center_sysempl) + " " + shown(docs, R.id.doc_center_choice_search));
    }

    /** What a menu row shows: its value, or its hint while it has none. */
    public static String shown(Activity screen, int id) {
        TextView row = screen.findViewById(id);
        return String.valueOf(row.getText().length() > 0 ? row.getText() : row.getHint());
    }

    /** The popup the last tap opened. */
    static View popup() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
    }

    /** Types into the app's input dialog and presses its sure button. */
    static void answerDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.dialog_content)).setText(text);
        d.findViewById(R.id.dialog_sure).performClick();
    }

    /** The position of the document centre row showing this name, once listed. */
    static int position(ActivityDocCenterList docs, String name) {
        int[] at = {-1};
        AppFlow.idleUntil(name + " listed", () -> (at[0] = Lists.position(docs.findViewById(R.id.infolist), name)) >= 0);
        return at[0];
    }

    /** The document centre row showing this name, as its adapter makes it. */
    static View row(ActivityDocCenterList docs, String name) {
        android.widget.AdapterView<?> list = docs.findViewById(R.id.infolist);
        return list.getAdapter().getView(position(docs, name), null, list);
    }

    /** Ticks the check box of the document centre row showing this name (manager mode). */
    static void tick(ActivityDocCenterList docs, String name) {
        row(docs, name).findViewById(R.id.checkbox).performClick();
    }

    @Test
    public void docCentre_foldersAndAnUploadedFileInPersonalDocuments() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "我的个人文档");
        AppFlow.idleUntil("the add button of an editable folder", () -> docs.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        // two new folders
        for (String name : new String[]{"Hearing bundle", "Old drafts"}) {
            docs.findViewById(R.id.add).performClick();
            popup().findViewById(R.id.doccenter_createfile).performClick();
            answerDialog(name);
            Lists.awaitText(docs, name);
        }
        // a file from the device, picked on the upload screen
        File picked = new File(Environment.getExternalStorageDirectory(), "Download/witness-list.txt");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "two witnesses".getBytes(StandardCharsets.UTF_8));
        docs.findViewById(R.id.add).performClick();
        popup().findViewById(R.id.doccenter_upfile).performClick();
        ActivityDocCenterUploadFile upload = AppFlow.awaitStart(ActivityDocCenterUploadFile.class);
        upload.findViewById(R.id.add).performClick();
        popup().findViewById(R.id.customer_doc_doccenter).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        upload.findViewById(R.id.back).performClick();
        AppFlow.returnResult(upload, docs);
        AppFlow.idleUntil("the uploaded file listed", () -> {
            if (Lists.containing(docs.getWindow().getDecorView(), "witness-list.txt") != null) return true;
            docs.listFragment.reloadDocs();
            return false;
        });
        // manage: rename a folder, move the file into it, delete two folders at once
        docs.findViewById(R.id.add).performClick();
        popup().findViewById(R.id.doccenter_manager).performClick();
        assertTrue(docs.findViewById(R.id.doc_center_tool_rename).isShown());
        tick(docs, "Hearing bundle");
        docs.findViewById(R.id.doc_center_tool_rename).performClick();
        answerDialog("Trial bundle");
        Lists.awaitText(docs, "Trial bundle");
        tick(docs, "witness-list.txt");
        docs.findViewById(R.id.doc_center_tool_cut).performClick();
        Lists.tap(docs, "Trial bundle");
        AppFlow.idleUntil("the folder opened", () -> docs.listFragment.getTitleText().endsWith("Trial bundle"));
        docs.findViewById(R.id.doc_center_tool_paste).performClick();
        // the file's location is the folder it was moved to
        AppFlow.idleUntil("the file's location", () -> "Trial bundle".contentEquals(((TextView) row(docs, "witness-list.txt").findViewById(R.id.doc_location)).getText()));
        docs.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        AppFlow.idleUntil("back in personal documents", () -> "我的个人文档".equals(docs.listFragment.getTitleText()));
        Lists.awaitText(docs, "1" + docs.getString(R.string.doc_center_file_count));
        tick(docs, "Trial bundle");
        tick(docs, "Old drafts");
        docs.findViewById(R.id.doc_center_tool_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("both folders gone", () -> Lists.containing(docs.getWindow().getDecorView(), "Old drafts") == null
                && Lists.containing(docs.getWindow().getDecorView(), "Trial bundle") == null);
    }

    @Test
    public void sharedFile_landsInPersonalDocuments() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        // a file in the device's shared storage, as a file manager shares it
        File shared = new File(Environment.getExternalStorageDirectory(), "Download/hearing-notes.txt");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "notes for the hearing".getBytes(StandardCharsets.UTF_8));
        // another app shares the file into the app: the launcher activity gets ACTION_SEND
        Intent send = new Intent(Intent.ACTION_SEND).setClass(AppFlow.app(), LoginActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        ActivityController<LoginActivity> sheet = Robolectric.buildActivity(LoginActivity.class, send);
        // the share sheet starts the screen in the sending app's task, not as a task root
        shadowOf(sheet.get()).setIsTaskRoot(false);
        sheet.create();
        Intent service = shadowOf(AppFlow.app()).getNextStartedService();
        assertNotNull("no upload service started", service);
        assertEquals(ShareDocumentToDocCenterService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(ShareDocumentToDocCenterService.class, service).create().startCommand(0, 1);

        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "我的个人文档");
        AppFlow.idleUntil("the shared file listed", () -> {
            if (Lists.containing(docs.getWindow().getDecorView(), "hearing-notes.txt") != null) return true;
            docs.listFragment.reloadDocs();
            return false;
        });
        // lawyer1's own: a colleague's 我的个人文档 holds no file
        MainActivity other = AppFlow.loginToHome("assistant1", "secret3");
        AppFlow.clickHomeItem(other, "104");
        Lists.awaitText(AppFlow.awaitStart(ActivityDocCenterList.class), "0" + docs.getString(R.string.doc_center_file_count));
    }

    @Test
    public void documentApplication_withoutCaseIsRefused() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        review.findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        // the case row, tapped to choose, says so
        assertEquals("请选择案件", String.valueOf(((TextView) inForm(apply, R.id.auto_retrieve_case_name)).getHint()));
        apply.findViewById(R.id.btn_send).performClick();
        AppFlow.idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(apply.getString(R.string.schedule_law_case_tip), ShadowToast.getTextOfLatestToast());
    }

    /** The view with this id in the rows (the case header and the upload footer included) of the application form. */
    static View inForm(ActivityDocumentApplication apply, int id) {
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                apply.findViewById(R.id.document_application_listview)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = id == 0 ? AppFlow.findText(row, apply.getString(R.string.document_application_upload_icon)) : row.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("not on the form: " + id);
    }

    /** Picks this entry on the picker the form opened and hands it back. */
    static void pick(Class<? extends Activity> picker, String entry, Activity form) {
        Activity p = AppFlow.awaitStart(picker);
        // the picker builds its list a moment after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        AppFlow.tapText(p, entry);
        AppFlow.returnResult(p, form);
    }

    /** Uploads a paper from the device on the form's upload screen, made into one PDF, and brings it back to the form. */
    static void uploadPaper(ActivityDocumentApplication apply) throws Exception {
        File scan = new File(Environment.getExternalStorageDirectory(), "Download/signed-power.txt");
        scan.getParentFile().mkdirs();
        Files.write(scan.toPath(), "signed power of attorney".getBytes(StandardCharsets.UTF_8));
        inForm(apply, 0).performClick();
        ActivityDocumentApplicationUpload upload = AppFlow.awaitStart(ActivityDocumentApplicationUpload.class);
        // select-all is offered only with the PDF box ticked
        assertEquals(View.GONE, upload.findViewById(R.id.check_select_all).getVisibility());
        AppFlow.tapText(upload, "生成PDF");
        upload.findViewById(R.id.doc_center_upload).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        AppFlow.tapText(upload, "全选");
        com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter papers =
                ((com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList) upload.findViewById(R.id.document_upload_list_view))
                        .getRefreshableView().getAdapter();
        AppFlow.idleUntil("the paper uploaded", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return ((ResponseUploadedPaperListItem) papers.getItem(0)).getDoDocId() != null;
        });
        upload.findViewById(R.id.sure).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.returnResult(upload, apply);
    }

    @Test
    public void documentApplication_papersMadeIntoAPdfAppliedForOpenedAndDeleted() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        review.findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        inForm(apply, R.id.auto_retrieve_case_name).performClick();
        pick(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList.class, "Lin v. Northwind Trading", apply);
        // the case has auditors: one must be picked
        View auditor = inForm(apply, R.id.auto_retrieve_auditor);
        AppFlow.idleUntil("the case's auditors", auditor::hasOnClickListeners);
        auditor.performClick();
        pick(com.norderix.elinklaw.ui.common.CommonPersonSelect.class, "Blair Moreno", apply);

        // a paper from the device, uploaded and made into one PDF
        uploadPaper(apply);

        // the documents under their heading
        assertEquals("用印文件", ((TextView) inForm(apply, R.id.cell_title)).getText().toString());
        // the seal count's - and + have a size (they were 0 high), the seal type says what it picks
        View plus = inForm(apply, R.id.seal_plus_btn), minus = plus.getRootView().findViewById(R.id.seal_minus_btn);
        plus.getRootView().measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(minus.getMeasuredHeight() > 0 && plus.getMeasuredWidth() > 0 && plus.getMeasuredHeight() > 0);
        assertEquals("请选择用印类型", String.valueOf(((TextView) inForm(apply, R.id.seal_type)).getHint()));
        inForm(apply, R.id.seal_type).performClick();
        pick(com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect.class, apply.getString(R.string.type_company_seal), apply);
        inForm(apply, R.id.saved_folder).performClick();
        pick(com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect.class, "合同", apply);
        ShadowToast.reset();
        apply.findViewById(R.id.btn_send).performClick();
        AppFlow.idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(apply.getString(R.string.toast_operation_successful), ShadowToast.getTextOfLatestToast());

        // the new paper waits for review, under its case; its applicant opens and deletes it
        assertTrue(server.server().records("paper").stream().anyMatch(p -> p.toString().contains("Lin v. Northwind Trading.pdf")
                && p.has("do_case_name") && "Lin v. Northwind Trading".equals(p.get("do_case_name").getAsString())));
        review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        Lists.tap(review, "Lin v. Northwind Trading.pdf");
        Activity detail = AppFlow.awaitStart(com.norderix.elinklaw.ui.docapplication.ActivityDocumentDetail.class);
        Lists.awaitText(detail, "Lin v. Northwind Trading.pdf");
        // the auditor picked, by name
        Lists.awaitText(detail, "Blair Moreno");
        ShadowToast.reset();
        detail.findViewById(R.id.delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.customer_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(false, server.server().records("paper").toString().contains("Lin v. Northwind Trading.pdf"));
    }

    /** The seal count's + held until it repeats, let go and pressed again at once: nothing steps until the new press is held a second (the old repeat went on beside the new one). */
    @Test
    public void documentApplication_sealPlusPressedAgainRepeatsOnce() throws Exception {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "501");
        AppFlow.awaitStart(ReportExaminingDocuments.class).findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        inForm(apply, R.id.auto_retrieve_case_name).performClick();
        pick(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList.class, "Lin v. Northwind Trading", apply);
        uploadPaper(apply);
        View plus = inForm(apply, R.id.seal_plus_btn);
        TextView count = (TextView) ((ViewGroup) plus.getParent()).getChildAt(2);
        java.util.function.IntConsumer touch = action -> plus.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
        touch.accept(android.view.MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        touch.accept(android.view.MotionEvent.ACTION_UP);
        touch.accept(android.view.MotionEvent.ACTION_DOWN);
        String shown = count.getText().toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(shown, count.getText().toString());
    }

    @Test
    public void documentReview_listsPapersAndOpensOne() {
        // a waiting paper of the caller's in Bluebay Holdings' case, which the search by case name (paper_case_name) leaves out
        com.google.gson.JsonObject other = server.server().record("paper", "8201");
        for (String[] f : new String[][]{{"do_doc_id", "8209"}, {"do_title", "Lease renewal notice"}, {"do_case_id", "1002"}, {"do_case_name", "Bluebay lease review"}}) other.addProperty(f[0], f[1]);
        server.server().save("paper", other);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        Lists.awaitText(review, "Lease renewal notice");
        review.findViewById(R.id.menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((android.widget.EditText) review.findViewById(R.id.case_Name_Menu)).setText("Lin v.");
        review.findViewById(R.id.menu_search).performClick();
        AppFlow.idleUntil("the other case's paper left out", () -> AppFlow.shows(review, "Power of attorney") && !AppFlow.shows(review, "Lease renewal notice"));
        // the row names its case's lead lawyer
        Lists.awaitText(review, "Alex Chen");
        // and its date beside its caption
        assertEquals("申请日期", AppFlow.caption(Lists.containing(review.getWindow().getDecorView(), "2026-12-12 10:00")));
        Lists.tap(review, "Power of attorney");
        Activity detail = AppFlow.awaitStart(com.norderix.elinklaw.ui.docapplication.ActivityDocumentDetail.class);
        Lists.awaitText(detail, "Power of attorney");
        // its case's other files: the papers of the case
        detail.findViewById(R.id.btn_check_other_document).performClick();
        Activity others = AppFlow.awaitStart(com.norderix.elinklaw.ui.docapplication.ActivitySealedDocumentList.class);
        Lists.awaitText(others, "Power of attorney");
        Lists.awaitText(others, others.getString(R.string.status_wait_for_auditing));
        // the 已审核 tab, tapped again, opens its status panel, whose 审核通过 row filters the papers
        android.widget.RadioButton audited = review.findViewById(R.id.rb_sort_type);
        audited.performClick();
        Lists.awaitText(review, "Engagement letter");
        audited.performClick();
        review.findViewById(R.id.audit_pass).performClick();
        assertEquals(review.getString(R.string.toast_audit_has_been_passed), audited.getText().toString());
        // the caller's returned paper is listed under 审核退回 only (the list reloads once the panel, drawn to its end, has slid away)
        java.util.function.BooleanSupplier returned = () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            review.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            return Lists.containing(review.getWindow().getDecorView(), "Engagement letter") != null;
        };
        AppFlow.idleUntil("the returned paper gone", () -> !returned.getAsBoolean());
        audited.performClick();
        review.findViewById(R.id.audit_roll_back).performClick();
        AppFlow.idleUntil("the returned paper", returned);
        // the search cleared, the 案件类型 and 案件负责人 rows still say which is which (they read blank)
        review.findViewById(R.id.menu_search_clear).performClick();
        assertEquals("案件类型 案件负责人", shown(review, R.id.case_tpye_menu) + " " + shown(review, R.id.applicant_menu));
    }

    @Test
    public void docCentre_opensAFileWithTheServersBytes() throws Exception {
        // the device's shared storage, to all of which the app has access
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "Templates");
        Lists.tap(docs, "Fee schedule.txt");
        Intent[] viewer = new Intent[1];
        AppFlow.idleUntil("the downloaded file handed to a viewer", () -> {
            Intent next = shadowOf(AppFlow.app()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) viewer[0] = next;
            return viewer[0] != null;
        });
        assertEquals("text/plain", viewer[0].getType());
        // the viewer gets the app's copy in its cache (the file provider's "cache" root)
        String path = viewer[0].getData().getPath();
        assertTrue(path, path.startsWith("/cache/"));
        assertEquals("Hourly rates from 1 January: partners 400, associates 250, trainees 120.",
                new String(Files.readAllBytes(new File(AppFlow.app().getCacheDir(), path.substring(7)).toPath()), StandardCharsets.UTF_8));
    }

    /** In the centre's root a file opened, then a folder: the folder is titled by its name alone (opening the file had raised the level, and the title read "查询>Templates"). */
    @Test
    public void docCentre_folderAfterAFileTitledByItsName() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "Bluebay lease draft.pdf");
        // the download ends with the file handed to a viewer, or with a toast where the server has no bytes for it
        AppFlow.idleUntil("the file's download over", () -> shadowOf(AppFlow.app()).getNextStartedActivity() != null || AppFlow.lastToast() != null);
        Lists.tap(docs, "Templates");
        Lists.awaitText(docs, "Engagement letter.docx");
        assertEquals("Templates", docs.listFragment.getTitleText());
    }

    /** A file's download that ends after its folder was left: the end is dropped (it read the left folder's resources and crashed). */
    @Test
    public void docCentre_folderLeftWhileAFileDownloads() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "Templates");
        // the download held until the folder is left
        java.util.List<Runnable> download = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(download::add);
        Lists.tap(docs, "Engagement letter.docx");
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        docs.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        download.forEach(android.os.AsyncTask.THREAD_POOL_EXECUTOR::execute);
        AppFlow.idleUntil("the download over", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Lists.awaitText(docs, "Bluebay lease draft.pdf");
    }

    @Test
    public void lawyersLetter_conflictRetrievalJudgedFromItsRow() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        review.findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        inForm(apply, R.id.auto_retrieve_case_name).performClick();
        pick(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList.class, "Lin v. Northwind Trading", apply);
        uploadPaper(apply);
        // the paper is marked as a lawyer's letter, whose conflict retrieval opens from its row
        inForm(apply, R.id.is_lawyers_letter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        inForm(apply, R.id.retrieval_result_btn).performClick();
        ActivityDocumentApplicationCaseConflictList conflicts = AppFlow.awaitStart(ActivityDocumentApplicationCaseConflictList.class);
        Lists.awaitText(conflicts, conflicts.getString(R.string.hint_no_profit_conflict));
        View none = Lists.containing(conflicts.getWindow().getDecorView(), conflicts.getString(R.string.btn_has_not_conflict));
        ((View) none.getParent()).performClick();
        ShadowToast.reset();
        conflicts.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(conflicts.getString(R.string.toast_operation_successful), ShadowToast.getTextOfLatestToast());
        AppFlow.returnResult(conflicts, apply);
        assertEquals(apply.getString(R.string.btn_has_not_conflict), ((TextView) inForm(apply, R.id.retrieval_result)).getText().toString());
        assertEquals("A", server.server().record("conflict", "1001").get("ca_conflict_letter").getAsString());
    }

    /** A conflict the retrieval finds by its case name is titled 案件名称： in full (the title kept only "称 ："). */
    @Test
    public void lawyersLetter_conflictFoundByCaseNameTitledInFull() throws Exception {
        com.google.gson.JsonObject other = server.server().record("case", "1002");
        other.addProperty("ca_case_name", "Northwind Trading lease review");
        server.server().save("case", other);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        AppFlow.awaitStart(ReportExaminingDocuments.class).findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        inForm(apply, R.id.auto_retrieve_case_name).performClick();
        pick(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList.class, "Lin v. Northwind Trading", apply);
        uploadPaper(apply);
        inForm(apply, R.id.is_lawyers_letter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        inForm(apply, R.id.retrieval_result_btn).performClick();
        ActivityDocumentApplicationCaseConflictList conflicts = AppFlow.awaitStart(ActivityDocumentApplicationCaseConflictList.class);
        Lists.awaitText(conflicts, "Northwind Trading lease review");
        View row = Lists.containing(conflicts.getWindow().getDecorView(), "Northwind Trading lease review").getRootView();
        assertEquals("案\u00a0件\u00a0名\u00a0称\u00a0：", ((TextView) row.findViewById(R.id.adversary_and_client_info_title)).getText().toString());
    }
}
