/*
 * Drives the app under Robolectric against a stub server held in a JUnit rule. It checks the
 * personal page reached from the home screen's profile button, the editors for basic info,
 * education, work and project experience, specialties, languages and avatar, and the settings
 * screens for password, feedback, theme colour, about, help and privacy. It also covers the code,
 * person and document pickers opened from forms. Each test logs in, clicks or types into views
 * found by id, text or tag, and waits for the next activity to start. It then checks a toast or
 * the records the stub server holds afterwards. The static helpers and openPersonal carry the
 * steps that several tests share.
 */
package com.norderix.elinklaw.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.common.ActivityCommonGallery;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.ui.new_personal_center.ActivitySetting;
import com.norderix.elinklaw.ui.new_personal_center.ActivitySettingChangeThemeColor;
import com.norderix.elinklaw.ui.new_personal_center.FileService;
import com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity;
import com.norderix.elinklaw.ui.ActivityFunctionWeb;
import com.norderix.elinklaw.ui.settings.ActivityAbout;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileBasicInfo;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileEducation;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileEducationDetails;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileGoodAt;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileProjectExp;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileProjectExpDetails;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileWorkingExp;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileWorkingExpDetails;
import com.norderix.elinklaw.ui.settings.ActivityOnlineHelp;
import com.norderix.elinklaw.ui.settings.ActivitySelectLanguage;
import com.norderix.elinklaw.ui.settings.ActivityUserProtocol;
import com.norderix.elinklaw.ui.settings.ActivityFeedback;
import com.norderix.elinklaw.ui.settings.ActivityModifyPass;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile and the settings from the home page's profile button, a code picker from a form. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * A fresh rule instance per test method, since JUnit builds a new test object for each. Tests
     * read its stored users and records after a UI action to confirm what was actually sent, and
     * seed it before the UI opens when a record must already exist.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Waits until some view under the activity's decor view shows the given text. The label passed
     * to idleUntil names the wait, for example "City University" on ActivityEditProfileEducation.
     */
    static void waitText(Activity a, String text) {
        // The decor view is taken once, but the condition searches it again each time it is
        // evaluated, so views added under it later are still found.
        View root = a.getWindow().getDecorView();
        AppFlow.idleUntil("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> AppFlow.findText(root, text) != null);
    }


    /**
     * When the current layout lacks the id, the failure names the id's resource entry instead of
     * ending in a NullPointerException from performClick.
     */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent. A view that is not
     * an EditText fails with ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search, starting with root itself, for the first view whose tag equals the given
     * object; null when nothing matches. Tests pass string resource ids, which box to Integer, so
     * only an Integer tag of the same value matches.
     */
    static View withTag(View root, Object tag) {
        // Calling equals on tag rather than on getTag() keeps untagged views, whose tag is null,
        // from throwing; tag itself must not be null.
        if (tag.equals(root.getTag())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The first match in a subtree ends the search, so a match inside an earlier child
                // wins over one in a later child.
                View v = withTag(g.getChildAt(i), tag);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Home page, then the profile button of its header: the personal page with the user's name. */
    HomepagePersonalSettingActivity openPersonal() {
        // Shared start for the profile tests: login, the profile button, then the personal page
        // with its data shown.
        MainActivity home = AppFlow.loginToHome();
        // The header may be built after the home screen starts, so the profile button is awaited
        // before click looks it up.
        AppFlow.idleUntil("the profile button", () -> home.findViewById(R.id.customer_information) != null);
        click(home, R.id.customer_information);
        HomepagePersonalSettingActivity personal = AppFlow.awaitStart(HomepagePersonalSettingActivity.class);
        // Waiting for the user's name means the page has loaded before callers search it for
        // tagged icons.
        waitText(personal, "Alex Chen");
        return personal;
    }

    /**
     * Saves room and e-mail from the basic info editor and checks both reach the stored profile.
     * It then checks the caption layout and the save button's place, and confirms the education
     * list shows only the logged-in user's records.
     */
    @Test
    public void profileBasicInfo() {
        // a colleague's education is not the user's
        JsonObject theirs = new JsonObject();
        theirs.addProperty("eed_school", "Coast College");
        theirs.addProperty("eed_empl_id", "E1002");
        // A record under another employee id is seeded before the page opens, so the list opened
        // later can be checked for showing it.
        server.server().save("education", theirs);
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.edit);
        ActivityEditProfileBasicInfo edit = AppFlow.awaitStart(ActivityEditProfileBasicInfo.class);
        // Waiting for the stored e-mail means the form has been filled before the fields are
        // overwritten below.
        waitText(edit, "alex@example.org");
        // each typed value beside its caption (the hint alone named it), 确定 after the fields (it stood above them)
        assertEquals("房间号：邮箱：", AppFlow.caption(edit.findViewById(R.id.et_seat_and_room)) + AppFlow.caption(edit.findViewById(R.id.et_email_address)));
        android.view.ViewGroup form = (android.view.ViewGroup) edit.findViewById(R.id.btn_sure).getParent();
        // Holds only if the save button is the last child of its parent form, after every field.
        assertEquals(form.getChildCount() - 1, form.indexOfChild(edit.findViewById(R.id.btn_sure)));
        type(edit, R.id.et_seat_and_room, "402");
        type(edit, R.id.et_email_address, "alex.chen@example.org");
        click(edit, R.id.btn_sure);
        AppFlow.awaitToast(edit.getString(R.string.toast_data_saved_successful));
        // Reading back what the server stored confirms the values were sent, not just shown on
        // screen.
        com.google.gson.JsonObject profile = server.server().user("lawyer1").getAsJsonObject("profile");
        assertEquals("402", profile.get("emp_room_no").getAsString());
        assertEquals("alex.chen@example.org", profile.get("emp_email").getAsString());

        // the education list from the profile's bottom icons (usereducationlist)
        withTag(personal.getWindow().getDecorView(), R.string.activity_setting_educational).performClick();
        // The education icon is found by its tag on the personal page, which is still running
        // behind the editor.
        ActivityEditProfileEducation education = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        waitText(education, "City University");
        // The seeded record of the other employee must not appear.
        assertEquals(null, AppFlow.findText(education.getWindow().getDecorView(), "Coast College"));
    }

    /**
     * Walks the settings menu. A password change is refused for a wrong old password and for a
     * mismatched confirmation, then accepted. Feedback is refused while empty, then stored. A
     * theme colour is saved to a local file.
     */
    @Test
    public void settingsPasswordAndFeedback() {
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.setting);
        // Menu entries are opened by clicking their label's parent view, as the steps below do for
        // each entry.
        ActivitySetting settings = AppFlow.awaitStart(ActivitySetting.class);

        ((View) settings.findViewById(R.id.text_forget_password).getParent()).performClick();
        ActivityModifyPass pass = AppFlow.awaitStart(ActivityModifyPass.class);
        // a wrong old password changes nothing
        type(pass, R.id.original_password, "secret9");
        // A wrong old password is refused by the server. The toast is the update title followed by
        // the server's message.
        type(pass, R.id.new_password, "secret11");
        type(pass, R.id.new_password_confirm, "secret11");
        click(pass, R.id.btn_confirm_to_modify);
        AppFlow.awaitToast(pass.getString(R.string.update_password) + "原密码错误");
        // The stored password is unchanged after the refused request.
        assertEquals("secret1", server.server().user("lawyer1").get("password").getAsString());
        type(pass, R.id.original_password, "secret1");
        type(pass, R.id.new_password, "secret11");
        // Right old password, but a confirmation that differs from the new one.
        type(pass, R.id.new_password_confirm, "secret12");
        click(pass, R.id.btn_confirm_to_modify);
        // No await here: the mismatch toast is already shown when the click returns, before any
        // request is made.
        assertEquals(pass.getString(R.string.this_password_you_input_has_differentiation), ShadowToast.getTextOfLatestToast());
        type(pass, R.id.new_password_confirm, "secret11");
        click(pass, R.id.btn_confirm_to_modify);
        // Only this third attempt changes the stored password.
        AppFlow.awaitToast(pass.getString(R.string.password_update_successful));
        assertEquals("secret11", server.server().user("lawyer1").get("password").getAsString());
        pass.finish();

        ((View) settings.findViewById(R.id.text_feedback).getParent()).performClick();
        ActivityFeedback feedback = AppFlow.awaitStart(ActivityFeedback.class);
        // An empty submission is refused with a prompt toast, which is read at once.
        click(feedback, R.id.btn_feed_back);
        assertEquals(feedback.getString(R.string.plz_give_us_some_feedback), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "The calendar could show week numbers.");
        click(feedback, R.id.btn_feed_back);
        AppFlow.awaitToast(feedback.getString(R.string.feedback_commit_successfully));
        // The first stored feedback record carries the typed text in fd_memo.
        assertEquals("The calendar could show week numbers.",
                server.server().records("feedback").get(0).get("fd_memo").getAsString());

        // the theme colour: chosen, stored in its file, applied
        click(settings, R.id.activity_setting_change_color_btn);
        // The colour screen opens from a button on the settings page itself, not from a menu row.
        ActivitySettingChangeThemeColor theme = AppFlow.awaitStart(ActivitySettingChangeThemeColor.class);
        click(theme, R.id.img_red);
        click(theme, R.id.btn_sure);
        // lastToast is read right after the save click, so the success toast must be shown before
        // that click returns.
        assertEquals(theme.getString(R.string.toast_update_color_successful), AppFlow.lastToast());
        // readFile declares a checked exception; wrapping it in AssertionError reports a read
        // failure as a test failure without a throws clause.
        try {
            // The chosen colour is stored by name in lzjFile and read back through the app's own
            // FileService.
            assertEquals("red", new FileService(theme).readFile("lzjFile"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the work log from home item 108 and picks a case type in the common code picker. It
     * checks that the chosen label comes back into the search form's field.
     */
    @Test
    public void codePickerFromAForm() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "108");
        WorkingRecordActivityHomeNew worklog = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        // the case type field of the search form opens the code list CACT (generalcode)
        click(worklog, R.id.tv_select_case_type);
        ActivityCommonCodeSelect picker = AppFlow.awaitStart(ActivityCommonCodeSelect.class);
        AppFlow.tapText(picker, "【非诉】法律顾问");
        // The picker's result is handed to the work log through AppFlow.returnResult before the
        // field is read.
        AppFlow.returnResult(picker, worklog);
        assertEquals("【非诉】法律顾问", ((TextView) worklog.findViewById(R.id.tv_select_case_type)).getText().toString());
    }

    /** The education record of the seed user with this school, or null. */
    JsonObject education(String school) {
        // Scans every stored education record, skipping those without eed_school, and returns the
        // first whose school equals the argument exactly. The null for no match is what the delete
        // test checks.
        for (JsonObject e : server.server().records("education")) {
            if (e.has("eed_school") && school.equals(e.get("eed_school").getAsString())) return e;
        }
        return null;
    }

    /**
     * Adds a record after a refused save, edits its degree, then deletes it through the
     * confirmation dialog. Each step is checked against the server's records.
     */
    @Test
    public void profileEducationAddEditDelete() {
        HomepagePersonalSettingActivity personal = openPersonal();
        View icon = withTag(personal.getWindow().getDecorView(), R.string.activity_setting_educational);
        icon.performClick();
        ActivityEditProfileEducation list = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        // The seeded period is start, the leave_list_to string and end, joined with no spaces; the
        // work experience list uses no-break spaces instead.
        waitText(list, "2003-09-01" + list.getString(R.string.leave_list_to) + "2007-07-01");
        click(list, R.id.add);
        // The date fields are TextViews, so the lines below set them with setText rather than
        // through type, which casts to EditText.
        ActivityEditProfileEducationDetails add = AppFlow.awaitStart(ActivityEditProfileEducationDetails.class);
        ((TextView) add.findViewById(R.id.et_date_start)).setText("2008-09-01");
        ((TextView) add.findViewById(R.id.et_date_end)).setText("2011-07-01");
        type(add, R.id.et_profession, "Law");
        click(add, R.id.btn_sure);
        // Without a school the save is refused, and the toast is the school field's hint text.
        assertEquals("a school is required", add.getString(R.string.education_background_university_hint), AppFlow.lastToast());
        type(add, R.id.et_university, "Harbour Law School");
        type(add, R.id.et_master, "Master");
        click(add, R.id.btn_sure);
        AppFlow.awaitToast(add.getString(R.string.toast_data_saved_successful));
        // The new record is found by school; its eed_level holds the degree text.
        assertEquals("Master", education("Harbour Law School").get("eed_level").getAsString());

        // the list again: the new record edited
        icon.performClick();
        // Clicking the same icon again starts a new list activity, which must list the added
        // school.
        list = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        AppFlow.tapText(list, "Harbour Law School");
        ActivityEditProfileEducationDetails edit = AppFlow.awaitStart(ActivityEditProfileEducationDetails.class);
        // The editor opened from the list is filled from the stored record, shown here by its
        // profession.
        assertEquals("Law", ((TextView) edit.findViewById(R.id.et_profession)).getText().toString());
        type(edit, R.id.et_master, "LL.M.");
        click(edit, R.id.btn_sure);
        AppFlow.awaitToast(edit.getString(R.string.toast_data_saved_successful));
        assertEquals("LL.M.", education("Harbour Law School").get("eed_level").getAsString());

        // and deleted from its page, once confirmed (userpartinfodelete)
        icon.performClick();
        list = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        AppFlow.tapText(list, "Harbour Law School");
        ActivityEditProfileEducationDetails gone = AppFlow.awaitStart(ActivityEditProfileEducationDetails.class);
        click(gone, R.id.delete);
        // The delete only proceeds once confirmed; the positive button is clicked in the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.awaitToast(gone.getString(R.string.customer_delete_success));
        // The deleted school is gone while the seeded one remains, so only the chosen record was
        // removed.
        assertEquals(null, education("Harbour Law School"));
        assertNotNull(education("City University"));
    }

    /** An earlier school added comes in its place by date, below the later one (it came first, as newest added). */
    @Test
    public void profileEducationListedByDate() {
        // Adds a school whose period comes before the seeded one. It checks that the reopened list
        // orders by period rather than putting the newest addition first.
        HomepagePersonalSettingActivity personal = openPersonal();
        View icon = withTag(personal.getWindow().getDecorView(), R.string.activity_setting_educational);
        icon.performClick();
        click(AppFlow.awaitStart(ActivityEditProfileEducation.class), R.id.add);
        ActivityEditProfileEducationDetails add = AppFlow.awaitStart(ActivityEditProfileEducationDetails.class);
        ((TextView) add.findViewById(R.id.et_date_start)).setText("1999-09-01");
        ((TextView) add.findViewById(R.id.et_date_end)).setText("2003-07-01");
        type(add, R.id.et_university, "Harbour High School");
        type(add, R.id.et_profession, "General");
        type(add, R.id.et_master, "Diploma");
        click(add, R.id.btn_sure);
        AppFlow.awaitToast(add.getString(R.string.toast_data_saved_successful));
        icon.performClick();
        ActivityEditProfileEducation list = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        // Both rows must be present before their positions are compared.
        AppFlow.idleUntil("both schools", () -> AppFlow.shows(list, "Harbour High School") && AppFlow.shows(list, "City University"));
        View root = list.getWindow().getDecorView();
        // A smaller position is higher in the list, so the seeded, later period must come before
        // the added, earlier one.
        assertTrue(Lists.position(root, "City University") < Lists.position(root, "Harbour High School"));
    }

    @Test
    public void profileWorkExperienceAddAndDelete() {
        // Adds a work experience after a save refused for a missing company, then opens it from
        // the list and deletes it once confirmed.
        HomepagePersonalSettingActivity personal = openPersonal();
        View icon = withTag(personal.getWindow().getDecorView(), R.string.activity_setting_work_experience);
        icon.performClick();
        ActivityEditProfileWorkingExp list = AppFlow.awaitStart(ActivityEditProfileWorkingExp.class);
        waitText(list, "Harbour Street Law Office");
        // Here the period is joined with no-break spaces around the leave_list_to string, unlike
        // the education list.
        waitText(list, "2011-03-01\u00a0" + list.getString(R.string.leave_list_to) + "\u00a02026-12-31");
        click(list, R.id.btn_attach_working_exp);
        ActivityEditProfileWorkingExpDetails add = AppFlow.awaitStart(ActivityEditProfileWorkingExpDetails.class);
        ((TextView) add.findViewById(R.id.et_date_start)).setText("2008-03-01");
        ((TextView) add.findViewById(R.id.et_date_end)).setText("2011-02-28");
        type(add, R.id.et_responsibility, "Associate");
        type(add, R.id.et_desc, "Shipping disputes");
        click(add, R.id.btn_sure);
        // Without a company the save is refused with the company prompt, even though the other
        // fields are filled.
        assertEquals("a company is required", add.getString(R.string.toast_plz_input_company_name), AppFlow.lastToast());
        type(add, R.id.et_company, "Bay Chambers");
        click(add, R.id.btn_sure);
        AppFlow.awaitToast(add.getString(R.string.toast_data_saved_successful));

        // the list again: the new record, opened and deleted once confirmed (userpartinfodelete)
        icon.performClick();
        list = AppFlow.awaitStart(ActivityEditProfileWorkingExp.class);
        AppFlow.tapText(list, "Bay Chambers");
        ActivityEditProfileWorkingExpDetails open = AppFlow.awaitStart(ActivityEditProfileWorkingExpDetails.class);
        // The opened record shows the stored description, so the right record was tapped.
        assertEquals("Shipping disputes", ((TextView) open.findViewById(R.id.et_desc)).getText().toString());
        click(open, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.awaitToast(open.getString(R.string.customer_delete_success));
        // A count of one means only the seeded record remains after the added one was deleted.
        assertEquals(1, server.server().records("workexp").size());
    }

    /** A work experience picked to end before it starts is refused, not saved. */
    @Test
    public void profileWorkExperienceEndingBeforeItStartsRefused() {
        withTag(openPersonal().getWindow().getDecorView(), R.string.activity_setting_work_experience).performClick();
        click(AppFlow.awaitStart(ActivityEditProfileWorkingExp.class), R.id.btn_attach_working_exp);
        ActivityEditProfileWorkingExpDetails add = AppFlow.awaitStart(ActivityEditProfileWorkingExpDetails.class);
        ((TextView) add.findViewById(R.id.et_date_start)).setText("2011-02-28");
        ((TextView) add.findViewById(R.id.et_date_end)).setText("2008-03-01");
        // With the start later than the end and every other field filled, the date order is the
        // only reason left to refuse.
        type(add, R.id.et_company, "Bay Chambers");
        type(add, R.id.et_responsibility, "Associate");
        type(add, R.id.et_desc, "Shipping disputes");
        click(add, R.id.btn_sure);
        // The refusal toast is read right after the click, with no wait for a server reply.
        assertEquals(add.getString(R.string.schedule_add_endTime_not_allow_larger_than_startTime), AppFlow.lastToast());
    }

    /** On a 320x470 screen a new education record's 确定 shows whole (it was cut below the rows). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void profileEducationSaveReachable() {
        // The qualifier sets a 320dp by 470dp screen, and AppFlow.reachable is asked whether the
        // save button can be fully shown on it.
        withTag(openPersonal().getWindow().getDecorView(), R.string.activity_setting_educational).performClick();
        click(AppFlow.awaitStart(ActivityEditProfileEducation.class), R.id.add);
        ActivityEditProfileEducationDetails add = AppFlow.awaitStart(ActivityEditProfileEducationDetails.class);
        assertTrue("确定 reachable", AppFlow.reachable(add, add.findViewById(R.id.btn_sure)));
    }

    /** On a 320x470 screen a new work experience's 确定 shows whole (it was cut below the rows). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void profileWorkExperienceSaveReachable() {
        // Same small-screen check for the work experience editor's save button.
        withTag(openPersonal().getWindow().getDecorView(), R.string.activity_setting_work_experience).performClick();
        click(AppFlow.awaitStart(ActivityEditProfileWorkingExp.class), R.id.btn_attach_working_exp);
        ActivityEditProfileWorkingExpDetails add = AppFlow.awaitStart(ActivityEditProfileWorkingExpDetails.class);
        assertTrue("确定 reachable", AppFlow.reachable(add, add.findViewById(R.id.btn_sure)));
    }

    @Test
    public void profileProjectExperienceAddAndDelete() {
        // Adds a project after a save refused for empty text, then opens it from the list and
        // deletes it once confirmed.
        HomepagePersonalSettingActivity personal = openPersonal();
        View icon = withTag(personal.getWindow().getDecorView(), R.string.activity_setting_project_experience);
        icon.performClick();
        ActivityEditProfileProjectExp list = AppFlow.awaitStart(ActivityEditProfileProjectExp.class);
        // Waiting for the seeded project means the list has loaded before add is clicked.
        AppFlow.idleUntil("the projects", () -> AppFlow.shows(list, "Restructuring of a retail group"));
        click(list, R.id.add);
        ActivityEditProfileProjectExpDetails add = AppFlow.awaitStart(ActivityEditProfileProjectExpDetails.class);
        // An immediate save with empty content is refused with the must-be-filled toast.
        click(add, R.id.btn_sure);
        assertEquals("the text is required", add.getString(R.string.project_experience_must_be_filled), AppFlow.lastToast());
        type(add, R.id.et_content, "Harbour terminal concession");
        click(add, R.id.btn_sure);
        AppFlow.awaitToast(add.getString(R.string.toast_data_saved_successful));

        // the list again: the new project, opened and deleted once confirmed (userpartinfodelete)
        icon.performClick();
        ActivityEditProfileProjectExp again = AppFlow.awaitStart(ActivityEditProfileProjectExp.class);
        AppFlow.tapText(again, "Harbour terminal concession");
        ActivityEditProfileProjectExpDetails open = AppFlow.awaitStart(ActivityEditProfileProjectExpDetails.class);
        click(open, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppFlow.awaitToast(open.getString(R.string.customer_delete_success));
        // One projectexp record is left, the seeded one.
        assertEquals(1, server.server().records("projectexp").size());
    }

    @Test
    public void profileSpecialties() {
        // Adds a specialty for lawyer1 and checks the stored codes. It then logs in as assistant1
        // to confirm that user's screen carries no choice over.
        HomepagePersonalSettingActivity personal = openPersonal();
        withTag(personal.getWindow().getDecorView(), R.string.activity_setting_business).performClick();
        ActivityEditProfileGoodAt specialties = AppFlow.awaitStart(ActivityEditProfileGoodAt.class);
        AppFlow.tapText(specialties, "诉讼业务");
        click(specialties, R.id.btn_sure);
        AppFlow.awaitToast(specialties.getString(R.string.toast_data_saved_successful));
        // emp_zy holds codes joined by commas; comparing them as sets ignores their order, so
        // FIELD2,FIELD1 passes too.
        assertEquals(java.util.Set.of("FIELD1", "FIELD2"), java.util.Set.of(server.server().user("lawyer1").getAsJsonObject("profile").get("emp_zy").getAsString().split(",")));
        // lawyer1's choice is his own: assistant1's specialties screen has none chosen
        MainActivity other = AppFlow.loginToHome("assistant1", "secret3");
        AppFlow.idleUntil("the profile button", () -> other.findViewById(R.id.customer_information) != null);
        click(other, R.id.customer_information);
        withTag(AppFlow.awaitStart(HomepagePersonalSettingActivity.class).getWindow().getDecorView(), R.string.activity_setting_business).performClick();
        ActivityEditProfileGoodAt theirs = AppFlow.awaitStart(ActivityEditProfileGoodAt.class);
        // The list is awaited first so that the absence check below cannot pass on a screen that
        // is still empty.
        Lists.awaitText(theirs, "海商海事");
        assertNull(Lists.containing(theirs.getWindow().getDecorView(), "公司业务;"));
    }

    @Test
    public void profileAvatarFromGallery() {
        // Replaces a missing avatar by picking from the album. The chooser and crop requests are
        // answered through the activity shadow, and the test waits for the photo to reach the
        // server.
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.edit);
        ActivityEditProfileBasicInfo edit = AppFlow.awaitStart(ActivityEditProfileBasicInfo.class);
        // a phone with its storage mounted, all-files access granted in the system settings: the crop follows the pick
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // An external directory is registered alongside the mounted state set just above.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager ops = edit.getSystemService(AppOpsManager.class);
        // The operation is allowed for this process's uid and the app's package, the pair
        // AppOpsManager checks its mode against.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), edit.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // the user has no photo yet: the name badge stands in for it and opens the choice
        click(edit, R.id.btn_edit_profile_circleText);
        // The choice dialog is built after the click, so the test waits until the latest dialog
        // exists and holds the album button.
        AppFlow.idleUntil("the photo choice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_album) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_album).performClick();
        // The album button starts a chooser for a result, which the test answers with a content
        // uri as the picked image.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop request follows the pick. It is answered with a 100x100 bitmap in the data
        // extra rather than a uri.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Success means the upload reached the server: the stored profile gains emp_photo_url.
        AppFlow.idleUntil("the photo uploaded (userphotomodify)",
                () -> server.server().user("lawyer1").getAsJsonObject("profile").has("emp_photo_url"));
    }

    @Test
    public void profileLanguages() {
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.edit);
        ActivityEditProfileBasicInfo edit = AppFlow.awaitStart(ActivityEditProfileBasicInfo.class);
        // The user's own language shows on the form before the picker opens.
        waitText(edit, "英语");
        click(edit, R.id.btn_language);
        // the languages from the code list (generalcode), the user's own already chosen
        ActivitySelectLanguage languages = AppFlow.awaitStart(ActivitySelectLanguage.class);
        // The tapped language is added to the one already chosen, so the form text must contain
        // both afterwards.
        AppFlow.tapText(languages, "法语");
        click(languages, R.id.btn_sure);
        AppFlow.returnResult(languages, edit);
        String shown = ((TextView) edit.findViewById(R.id.btn_language)).getText().toString();
        assertTrue(shown, shown.contains("英语") && shown.contains("法语"));
        click(edit, R.id.btn_sure);
        AppFlow.awaitToast(edit.getString(R.string.toast_data_saved_successful));
        String stored = server.server().user("lawyer1").getAsJsonObject("profile").get("emp_language").getAsString();
        // The profile stores language codes, not labels; the check only asks that both codes
        // appear, in any order or with any separator.
        assertTrue(stored, stored.contains("en") && stored.contains("fr"));
    }

    @Test
    public void settingsAboutHelpAndPrivacy() {
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.setting);
        ActivitySetting settings = AppFlow.awaitStart(ActivitySetting.class);

        ((View) settings.findViewById(R.id.text_about).getParent()).performClick();
        ActivityAbout about = AppFlow.awaitStart(ActivityAbout.class);
        // The version text is awaited as a sign that the about page has rendered.
        waitText(about, "v3.5.43");
        click(about, R.id.user_protocol);
        ActivityUserProtocol protocol = AppFlow.awaitStart(ActivityUserProtocol.class);
        // The protocol page loads a bundled asset, checked through the WebView shadow's last
        // loaded url.
        assertEquals("file:///android_asset/user_protocol.html",
                shadowOf((WebView) protocol.findViewById(R.id.wv_help_online)).getLastLoadedUrl());

        ((View) settings.findViewById(R.id.text_online_help).getParent()).performClick();
        ActivityOnlineHelp help = AppFlow.awaitStart(ActivityOnlineHelp.class);
        // For online help only a loaded url is required; its value is not pinned.
        assertNotNull(shadowOf((WebView) help.findViewById(R.id.wv_help_online)).getLastLoadedUrl());

        // the privacy page, the app's own file
        ((View) settings.findViewById(R.id.text_privacy).getParent()).performClick();
        ActivityFunctionWeb privacy = AppFlow.awaitStart(ActivityFunctionWeb.class);
        // The privacy page receives its address as the url extra of its starting intent.
        String url = privacy.getIntent().getStringExtra("url");
        assertEquals("file:///android_asset/privacy.html", url);
        // Opening the asset shows it is bundled. A first byte above zero rules out an empty file,
        // since read returns -1 at end of stream.
        try (java.io.InputStream page = privacy.getAssets().open("privacy.html")) {
            assertTrue(page.read() > 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void personPickerFromASearchForm() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "102");
        ActivityCaseApplicationAndCaseList cases = AppFlow.awaitStart(ActivityCaseApplicationAndCaseList.class);
        // the applications page, its search form: the principal from the firm's people (CaseEmplRefQuery)
        AppFlow.tapText(cases, cases.getString(R.string.homepage_create_case_application));
        // The principal field belongs to the applications tab, so that tab is tapped first by its
        // title.
        click(cases, R.id.fragment_my_case_application_list_select_principal);
        CommonPersonSelect picker = AppFlow.awaitStart(CommonPersonSelect.class);
        AppFlow.tapText(picker, "Blair Moreno");
        AppFlow.returnResult(picker, cases);
        assertEquals("Blair Moreno", ((TextView) cases.findViewById(R.id.fragment_my_case_application_list_select_principal)).getText().toString());
    }

    /**
     * Runs the main looper until idle, so a popup opened by the previous click has been shown,
     * then returns the content view of the latest popup recorded for the app. With no popup
     * recorded, getContentView is called on null and throws.
     */
    static View popup() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void galleryShowsAPhoto() throws Exception {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "我的个人文档");
        // The add button becomes visible only in an editable folder, so waiting on it means the
        // personal folder has opened.
        AppFlow.idleUntil("the add button of an editable folder", () -> docs.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        // a photo from the device, uploaded to the personal documents
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/site-visit.jpg");
        // Creates DCIM under external storage if missing. The photo is a blank 40x30 bitmap
        // compressed to JPEG at quality 90, a real image file.
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        docs.findViewById(R.id.add).performClick();
        // Each add button opens a popup menu; popup() idles the looper before its entry is
        // clicked.
        popup().findViewById(R.id.doccenter_upfile).performClick();
        ActivityDocCenterUploadFile upload = AppFlow.awaitStart(ActivityDocCenterUploadFile.class);
        upload.findViewById(R.id.add).performClick();
        popup().findViewById(R.id.customer_doc_doccenter).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The chooser is answered with a file uri of the photo just written.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Back closes the upload page, and its result is handed to the document list.
        upload.findViewById(R.id.back).performClick();
        AppFlow.returnResult(upload, docs);
        // Each failed check asks the list fragment to reload, so a listing fetched before the
        // upload finished gets refreshed.
        AppFlow.idleUntil("the photo listed", () -> {
            if (Lists.containing(docs.getWindow().getDecorView(), "site-visit.jpg") != null) return true;
            docs.listFragment.reloadDocs();
            return false;
        });

        // the photo opens in the gallery, under its name
        Lists.tap(docs, "site-visit.jpg");
        // The gallery must show the photo's name, meaning it opened on that file.
        ActivityCommonGallery gallery = AppFlow.awaitStart(ActivityCommonGallery.class);
        waitText(gallery, "site-visit.jpg");
    }
}
