package com.norderix.elinklaw.collaborate;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.collaborate.CollaborateCommentListActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.ui.collaborate.PublisherInformationActivity;
import com.norderix.elinklaw.ui.collaborate.SelectAreaActivity;
import com.norderix.elinklaw.ui.collaborate.SelectIndustryActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRealmActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRequirementTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Collaboration: the board from the home grid, a post, an action on it, its comments. */
@RunWith(RobolectricTestRunner.class)
public class CollaborateJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** The board's post praised and kept (shown on it; another's keep is not the caller's), its comments; the post kept is in the favourites centre's collaboration tab, alone there; the post opened is read by the opener alone. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.norderix.elinklaw.StartJobsTest.NoSdkSandboxActivities.class)
    public void board_openPraiseAndComments() {
        // lawyer2 keeps the post as well: to lawyer1 it is not kept until he keeps it
        com.google.gson.JsonObject theirs = new com.google.gson.JsonObject();
        theirs.addProperty("collect_type", "cooperation");
        theirs.addProperty("collect_key_id", "9301");
        theirs.addProperty("ec_empl_id", "E1002");
        server.server().save("collection", theirs);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "507");
        board(server.server(), AppFlow.awaitStart(CollaborateInformationActivity.class));
        home.findViewById(R.id.action_favorite).performClick();
        com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList centre = AppFlow.awaitStart(com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList.class);
        ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(3);
        Lists.awaitText(centre, "Looking for local counsel");
        assertTrue("no other kind of favourite", Lists.containing(centre.getWindow().getDecorView(), centre.getString(R.string.title_expiration) + "null") == null);
        // the post opened is read by lawyer1 alone: his board greys its title (common_font_gray), a colleague's does not (common_font_000000)
        AppFlow.clickHomeItem(home, "507");
        CollaborateInformationActivity again = AppFlow.awaitStart(CollaborateInformationActivity.class);
        assertEquals(0xFF757575, titleColour(again));
        // the row's counts beside their captions (they stood bare, 0 and 0)
        android.view.View row = (android.view.View) Lists.containing(again.getWindow().getDecorView(), "Looking for local counsel").getParent();
        assertEquals("关注：点赞：", AppFlow.caption(row.findViewById(R.id.tv_attention)) + AppFlow.caption(row.findViewById(R.id.tv_praise)));
        AppFlow.clickHomeItem(AppFlow.loginToHome("assistant1", "secret3"), "507");
        assertEquals(0xFF000000, titleColour(AppFlow.awaitStart(CollaborateInformationActivity.class)));
    }

    /** The colour of the seed post's title on the board, once listed. */
    static int titleColour(CollaborateInformationActivity board) {
        Lists.awaitText(board, "Looking for local counsel");
        return Lists.containing(board.getWindow().getDecorView(), "Looking for local counsel").getCurrentTextColor();
    }

    public static void board(StubServer srv, CollaborateInformationActivity board) {
        AppFlow.tapText(board, "Looking for local counsel");
        CollaborateInformationDetailActivity detail = AppFlow.awaitStart(CollaborateInformationDetailActivity.class);
        AppFlow.idleUntil("the post's text", () -> AppFlow.findText(detail.getWindow().getDecorView(),
                "Need a partner firm for a hearing in the south district.") != null);
        assertEquals("未合作", ((TextView) detail.findViewById(R.id.tv_collaborate_status)).getText().toString());
        assertEquals("需求类型：", AppFlow.caption(detail.findViewById(R.id.tv_type)));
        assertEquals("关注：", AppFlow.caption(detail.findViewById(R.id.tv_attent_count)));
        // a praise and a keep come back in the reloaded post: the toolbar offers to take them back
        detail.findViewById(R.id.tv_toolbar_praise).performClick();
        AppFlow.idleUntil("the praise shown with its count", () -> "取消点赞（1）".equals(((TextView) detail.findViewById(R.id.tv_toolbar_praise)).getText().toString()));
        assertEquals("1", srv.record("cooperation", "9301").get("rdi_zan_cnt").getAsString());
        detail.findViewById(R.id.tv_toolbar_favorite).performClick();
        AppFlow.idleUntil("the keep shown", () -> detail.getString(R.string.cancel).equals(((TextView) detail.findViewById(R.id.tv_toolbar_favorite)).getText().toString()));
        detail.findViewById(R.id.tv_toolbar_attention).performClick();
        AppFlow.idleUntil("the caller among the followers", () -> row(detail.findViewById(R.id.gv_attention_list), "Alex Chen") != null);
        detail.findViewById(R.id.common_action_bar_comment).performClick();
        CollaborateCommentListActivity comments = AppFlow.awaitStart(CollaborateCommentListActivity.class);
        AppFlow.idleUntil("the seed comment", () -> AppFlow.findText(comments.getWindow().getDecorView(), "We can help, please call.") != null);
    }

    /** The board -> the seed post -> its publisher (tapped on the post's publisher block): the server's profile of the post's creator; on a small screen the post's two files and two followers are laid out in full and the toolbar is a row below the post. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void publisher_profile() {
        com.google.gson.JsonObject post = new com.google.gson.JsonObject();
        post.addProperty("rdi_id", "9301");
        post.addProperty("rdi_file_list", file("brief.pdf") + "," + file("map.pdf"));
        post.add("care_list", com.google.gson.JsonParser.parseString("[{rda_care_id:'E1001',rda_care_name:'Alex Chen',rda_care_photo:'',rda_key_id:'9301'},"
                + "{rda_care_id:'E1003',rda_care_name:'Casey Diaz',rda_care_photo:'',rda_key_id:'9301'}]"));
        server.server().save("cooperation", post);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "507");
        CollaborateInformationActivity board = AppFlow.awaitStart(CollaborateInformationActivity.class);
        AppFlow.tapText(board, "Looking for local counsel");
        CollaborateInformationDetailActivity detail = AppFlow.awaitStart(CollaborateInformationDetailActivity.class);
        AppFlow.idleUntil("the post loaded", () -> AppFlow.findText(detail.getWindow().getDecorView(),
                "Need a partner firm for a hearing in the south district.") != null);
        android.widget.AbsListView files = detail.findViewById(R.id.tl_attachment_container), followers = detail.findViewById(R.id.gv_attention_list);
        AppFlow.idleUntil("both files and both followers laid out", () -> files.getChildCount() == 2 && followers.getChildCount() == 2);
        android.view.View share = detail.findViewById(R.id.tv_toolbar_share);
        int[] at = new int[2];
        share.getLocationInWindow(at);
        assertTrue("分享 beside 评论 below the post's scroll, on the screen", share.getHeight() > 0 && share.getTop() == detail.findViewById(R.id.tv_toolbar_comment).getTop()
                && detail.findViewById(R.id.sv_container).findViewById(R.id.tv_toolbar_share) == null && at[1] + share.getHeight() <= detail.getWindow().getDecorView().getHeight());
        // 分享 offers its targets, each a word by its icon (they were bare lines; QQ and 新浪微博 the dialog hides)
        share.performClick();
        android.app.Dialog shareDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (String target : new String[]{"易信", "微信", "朋友圈", "短信", "邮件"})
            assertTrue(target, AppFlow.findText(shareDialog.getWindow().getDecorView(), target) != null);
        shareDialog.dismiss();
        AppFlow.tapText(detail, "Harbour Street Law Office");
        PublisherInformationActivity publisher = AppFlow.awaitStart(PublisherInformationActivity.class);
        AppFlow.idleUntil("the publisher's name", () -> "Blair Moreno".equals(((TextView) publisher.findViewById(R.id.tv_publisher_name)).getText().toString()));
        assertEquals("律师", ((TextView) publisher.findViewById(R.id.tv_responsibility)).getText().toString());
        assertEquals("Harbour Street Law Office", ((TextView) publisher.findViewById(R.id.tv_publisher_dept_name)).getText().toString());
        AppFlow.idleUntil("the specialty", () -> AppFlow.findText(publisher.getWindow().getDecorView(), "公司法") != null);
    }

    /** The id of a file stored for a post, of this name. */
    private String file(String name) {
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("do_title", name);
        f.addProperty("do_file_type", "pdf");
        f.addProperty("do_file_length", "2048");
        f.addProperty("do_create_date", "2026-12-11 10:00");
        return server.server().save("file", f).get("fileID").getAsString();
    }

    static boolean shows(android.view.View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    /** A row of the list under root showing this text, as its adapter makes it (with its own buttons), or null. */
    static android.view.View row(android.view.View root, String text) {
        if (root instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                android.view.View r = list.getAdapter().getView(i, null, list);
                if (shows(r, text)) return r;
            }
            return null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View r = row(((android.view.ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** True when the view of this id in the row, and each view around it up to the row, is visible. */
    static boolean visible(android.view.View row, int id) {
        for (android.view.View v = row.findViewById(id); v != row; v = (android.view.View) v.getParent()) if (v.getVisibility() != android.view.View.VISIBLE) return false;
        return true;
    }

    /** On the post's comments: a new comment is sent; the user's own comment is made private, then deleted. */
    @Test
    public void comments_writeHideDelete() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "507");
        CollaborateInformationActivity board = AppFlow.awaitStart(CollaborateInformationActivity.class);
        AppFlow.tapText(board, "Looking for local counsel");
        CollaborateInformationDetailActivity detail = AppFlow.awaitStart(CollaborateInformationDetailActivity.class);
        AppFlow.idleUntil("the post loaded", () -> AppFlow.findText(detail.getWindow().getDecorView(),
                "Need a partner firm for a hearing in the south district.") != null);
        detail.findViewById(R.id.common_action_bar_comment).performClick();
        CollaborateCommentListActivity comments = AppFlow.awaitStart(CollaborateCommentListActivity.class);
        android.view.View root = comments.getWindow().getDecorView();
        String mine = "We can help, please call.";
        AppFlow.idleUntil("the seed comment", () -> row(root, mine) != null);

        comments.findViewById(R.id.et_comment).performClick();
        AppFlow.idleUntil("the comment dialog", () -> comments.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && ((androidx.fragment.app.DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        dialog.findViewById(R.id.ib_comment).performClick();
        AppFlow.awaitToast(comments.getString(R.string.toast_plz_key_in_reply_content));
        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("Happy to cover the hearing.");
        dialog.findViewById(R.id.ib_comment).performClick();
        AppFlow.idleUntil("the new comment listed", () -> row(root, "Happy to cover the hearing.") != null);
        // 最早评论: the seed comment above the new one
        AppFlow.tapText(comments, comments.getString(R.string.common_earliest_comment));
        AppFlow.idleUntil("the earliest comment first", () -> Lists.position(root, mine) >= 0 && Lists.position(root, "Happy to cover the hearing.") > Lists.position(root, mine));
        com.google.gson.JsonObject added = null;
        for (com.google.gson.JsonObject r : server.server().records("reply")) if ("Happy to cover the hearing.".equals(r.get("rdr_content").getAsString())) added = r;
        assertEquals("9301", added.get("rdi_id").getAsString());

        android.view.View seed = row(root, mine);
        ((TextView) seed.findViewById(R.id.tv_public_setting)).performClick();
        AppFlow.idleUntil("the comment made private", () -> "0".equals(server.server().record("reply", "9401").get("rdr_is_public").getAsString()));
        seed.findViewById(R.id.tv_comment_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.idleUntil("the comment deleted", () -> row(root, mine) == null);
        assertEquals("delete", server.server().record("reply", "9401").get("rdr_last_action").getAsString());
        assertTrue(row(root, "Happy to cover the hearing.") != null);
    }

    /** A new post (from the home "+" dialog): each empty field is refused in form order; the type comes from the server's list. */
    @Test
    public void post_refusesEmptyFieldsAndPicksType() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.collaborate_add_actionbar_title);
        CollaborateInformationEditingActivity edit = AppFlow.awaitStart(CollaborateInformationEditingActivity.class);
        edit.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitToast(edit.getString(R.string.collaborate_editing_input_title_hint));
        ((EditText) edit.findViewById(R.id.et_collaborate_title)).setText("Expert witness needed");
        edit.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitToast(edit.getString(R.string.collaborate_editing_input_requirement_type_hint));
        edit.findViewById(R.id.tv_requirement_type).performClick();
        SelectRequirementTypeActivity pick = AppFlow.awaitStart(SelectRequirementTypeActivity.class);
        AppFlow.tapText(pick, "诉讼");
        AppFlow.returnResult(pick, edit);
        assertEquals("诉讼", ((TextView) edit.findViewById(R.id.tv_requirement_type)).getText().toString());
        edit.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitToast(edit.getString(R.string.collaborate_editing_input_realm_hint));
    }

    /** Fills in every field of a new post, each list picked from the server's codes. */
    static void fillPost(CollaborateInformationEditingActivity edit) {
        ((EditText) edit.findViewById(R.id.et_collaborate_title)).setText("Expert witness needed");
        edit.findViewById(R.id.tv_requirement_type).performClick();
        SelectRequirementTypeActivity type = AppFlow.awaitStart(SelectRequirementTypeActivity.class);
        AppFlow.tapText(type, "非诉讼");
        AppFlow.returnResult(type, edit);
        edit.findViewById(R.id.tv_realm).performClick();
        SelectRealmActivity realm = AppFlow.awaitStart(SelectRealmActivity.class);
        AppFlow.tapText(realm, "房地产");
        AppFlow.returnResult(realm, edit);
        edit.findViewById(R.id.tv_industry).performClick();
        SelectIndustryActivity industry = AppFlow.awaitStart(SelectIndustryActivity.class);
        AppFlow.tapText(industry, "金融");
        AppFlow.returnResult(industry, edit);
        edit.findViewById(R.id.tv_area).performClick();
        SelectAreaActivity area = AppFlow.awaitStart(SelectAreaActivity.class);
        AppFlow.tapText(area, "国外");
        AppFlow.returnResult(area, edit);
        ((EditText) edit.findViewById(R.id.et_project_amount)).setText("5000");
        ((EditText) edit.findViewById(R.id.et_collaborate_method)).setText("Written report");
        ((EditText) edit.findViewById(R.id.et_collaborate_description)).setText("Valuation of a warehouse.");
    }

    /** On the board's search menu (once settled: it hands on taps and searches 0.8 s later), the filter tapped and the search started. */
    static void filter(CollaborateInformationActivity board, int item) {
        board.findViewById(R.id.menu).performClick();
        long settled = System.currentTimeMillis() + 1200;
        AppFlow.idleUntil("the search menu open", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return board.isSearchMenuOpen() && System.currentTimeMillis() > settled;
        });
        board.findViewById(item).performClick();
        board.findViewById(R.id.menu_search).performClick();
    }

    /** The post stored last (the store lists the newest first). */
    com.google.gson.JsonObject newPost() {
        for (com.google.gson.JsonObject r : srvRecords()) if (!"9301".equals(r.get("rdi_id").getAsString())) return r;
        return null;
    }

    /** A new post with every field filled: stored with the picked codes, and the board opens again; 我发布的 lists it, 我评论的 the post commented on. */
    @Test
    public void post_saved() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.collaborate_add_actionbar_title);
        CollaborateInformationEditingActivity edit = AppFlow.awaitStart(CollaborateInformationEditingActivity.class);
        fillPost(edit);
        edit.findViewById(R.id.btn_sure).performClick();
        CollaborateInformationActivity board = AppFlow.awaitStart(CollaborateInformationActivity.class);
        android.view.View list = board.getWindow().getDecorView();
        AppFlow.idleUntil("the board loaded", () -> row(list, "Looking for local counsel") != null);
        assertTrue("another user's post offers no 删除", !visible(row(list, "Looking for local counsel"), R.id.tv_delete));
        // 按截止日期: the seed's post, due next December, above the new one, due today
        filter(board, R.id.tv_collaborate_sort_enddate);
        AppFlow.idleUntil("the posts by deadline", () -> Lists.position(list, "Looking for local counsel") >= 0 && Lists.position(list, "Expert witness needed") > Lists.position(list, "Looking for local counsel"));
        filter(board, R.id.tv_collaborate_published_by_me);
        AppFlow.idleUntil("the caller's post alone", () -> row(list, "Expert witness needed") != null && row(list, "Looking for local counsel") == null);
        assertTrue("the caller's own post offers 删除", visible(row(list, "Expert witness needed"), R.id.tv_delete));
        filter(board, R.id.tv_collaborate_commended_by_me);
        AppFlow.idleUntil("the post commented on alone", () -> row(list, "Looking for local counsel") != null && row(list, "Expert witness needed") == null);
        com.google.gson.JsonObject post = newPost();
        assertEquals("Expert witness needed", post.get("rdi_name").getAsString());
        assertEquals("2", post.get("rdi_bigcategory").getAsString());
        assertEquals("FIELD2", post.get("rdi_category").getAsString());
        assertEquals("CLIDT1", post.get("rdi_industry_id").getAsString());
        assertEquals("CLCNT2", post.get("rdi_regions").getAsString());
        assertEquals("5000", post.get("rdi_money").getAsString());
    }

    /**
     * A file from the device attached to a new post: uploaded as a cooperation file, and the post
     * names it; on the board, the post opens on its detail with its amount, publisher and file.
     */
    @Test
    public void post_withAttachment() throws Exception {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.collaborate_add_actionbar_title);
        CollaborateInformationEditingActivity edit = AppFlow.awaitStart(CollaborateInformationEditingActivity.class);
        fillPost(edit);
        com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo files = attach(edit, "site-plan.txt");
        AppFlow.idleUntil("the file uploaded", () -> files.getUploadItems().size() == 1 && files.getUploadItems().get(0).getFileId() != null
                && !files.getUploadItems().get(0).getFileId().isEmpty());
        String fileId = files.getUploadItems().get(0).getFileId();
        com.google.gson.JsonObject stored = null;
        for (com.google.gson.JsonObject f : server.server().records("file")) if (fileId.equals(f.get("fileID").getAsString())) stored = f;
        assertEquals("cooperationfile", stored.get("requestKey").getAsString());
        edit.findViewById(R.id.btn_sure).performClick();
        CollaborateInformationActivity board = AppFlow.awaitStart(CollaborateInformationActivity.class);
        assertEquals(fileId + ",", newPost().get("rdi_file_list").getAsString());
        AppFlow.tapText(board, "Expert witness needed");
        CollaborateInformationDetailActivity detail = AppFlow.awaitStart(CollaborateInformationDetailActivity.class);
        android.widget.ListView attached = detail.findViewById(R.id.tl_attachment_container);
        AppFlow.idleUntil("the file in the detail", () -> attached.getAdapter() != null && attached.getAdapter().getCount() == 1);
        android.view.View file = row(attached, "site-plan.txt");
        assertTrue("the file's name and size", file != null && shows(file, "19B"));
        assertTrue(shows(detail.getWindow().getDecorView(), "人民币5000"));
        // due today: a second on, the detail's countdown reports it expired, and the reloaded post shows that state
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppFlow.idleUntil("the post expired", () -> "已过期".equals(((TextView) detail.findViewById(R.id.tv_collaborate_status)).getText().toString()));
        assertTrue(shows(detail.getWindow().getDecorView(), "Harbour Street Law Office"));
    }

    /** A file of this name from the device attached to the post being edited (上传, then the file picked); the post's attachment list. */
    static com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo attach(CollaborateInformationEditingActivity edit, String name) throws java.io.IOException {
        java.io.File picked = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/" + name);
        picked.getParentFile().mkdirs();
        java.nio.file.Files.write(picked.toPath(), "warehouse site plan".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        edit.findViewById(R.id.iv_upload_file).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.Shadows.shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.customer_doc_doccenter).performClick();
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(edit).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        return (com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo) edit.getSupportFragmentManager().findFragmentById(R.id.fragment_attachment);
    }

    /** On a 360x640 screen a new post's two attached files are both laid out in its attachment list (the first alone was). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void post_twoAttachmentsListed() throws Exception {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.collaborate_add_actionbar_title);
        CollaborateInformationEditingActivity edit = AppFlow.awaitStart(CollaborateInformationEditingActivity.class);
        attach(edit, "site-plan.txt");
        com.norderix.elinklaw.fragment.common.FragmentAttachUploadInfo files = attach(edit, "valuation.txt");
        android.widget.AbsListView list = files.getView().findViewById(R.id.customerContactList);
        AppFlow.idleUntil("both files laid out", () -> files.getUploadItems().size() == 2 && list.getChildCount() == 2);
    }

    private java.util.List<com.google.gson.JsonObject> srvRecords() {
        return server.server().records("cooperation");
    }
}
