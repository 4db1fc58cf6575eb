package com.norderix.elinklaw.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.new_personal_center.ActivitySetting;
import com.norderix.elinklaw.ui.new_personal_center.ActivitySettingChangeThemeColor;
import com.norderix.elinklaw.ui.new_personal_center.FileService;
import com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileBasicInfo;
import com.norderix.elinklaw.ui.settings.ActivityEditProfileEducation;
import com.norderix.elinklaw.ui.settings.ActivityFeedback;
import com.norderix.elinklaw.ui.settings.ActivityModifyPass;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivityHomeNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 17, jobs 2 to 4: the profile and the settings from the home page's profile button, a code picker from a form. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    static void waitText(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        AppFlow.idleUntil("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> AppFlow.findText(root, text) != null);
    }

    static void waitToast(String text) {
        AppFlow.idleUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static View withTag(View root, Object tag) {
        if (tag.equals(root.getTag())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withTag(g.getChildAt(i), tag);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Home page, then the profile button of its header: the personal page with the user's name. */
    HomepagePersonalSettingActivity openPersonal() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.idleUntil("the profile button", () -> home.findViewById(R.id.customer_information) != null);
        click(home, R.id.customer_information);
        HomepagePersonalSettingActivity personal = AppFlow.awaitStart(HomepagePersonalSettingActivity.class);
        waitText(personal, "Alex Chen");
        return personal;
    }

    @Test
    public void profileBasicInfo() {
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.edit);
        ActivityEditProfileBasicInfo edit = AppFlow.awaitStart(ActivityEditProfileBasicInfo.class);
        waitText(edit, "alex@example.org");
        type(edit, R.id.et_seat_and_room, "402");
        type(edit, R.id.et_email_address, "alex.chen@example.org");
        click(edit, R.id.btn_sure);
        waitToast(edit.getString(R.string.toast_data_saved_successful));
        com.google.gson.JsonObject profile = server.server().user("lawyer1").getAsJsonObject("profile");
        assertEquals("402", profile.get("emp_room_no").getAsString());
        assertEquals("alex.chen@example.org", profile.get("emp_email").getAsString());

        // the education list from the profile's bottom icons (usereducationlist)
        withTag(personal.getWindow().getDecorView(), R.string.activity_setting_educational).performClick();
        ActivityEditProfileEducation education = AppFlow.awaitStart(ActivityEditProfileEducation.class);
        waitText(education, "City University");
    }

    @Test
    public void settingsPasswordAndFeedback() {
        HomepagePersonalSettingActivity personal = openPersonal();
        click(personal, R.id.setting);
        ActivitySetting settings = AppFlow.awaitStart(ActivitySetting.class);

        ((View) settings.findViewById(R.id.text_forget_password).getParent()).performClick();
        ActivityModifyPass pass = AppFlow.awaitStart(ActivityModifyPass.class);
        type(pass, R.id.original_password, "secret1");
        type(pass, R.id.new_password, "secret11");
        type(pass, R.id.new_password_confirm, "secret12");
        click(pass, R.id.btn_confirm_to_modify);
        assertEquals(pass.getString(R.string.this_password_you_input_has_differentiation), ShadowToast.getTextOfLatestToast());
        type(pass, R.id.new_password_confirm, "secret11");
        click(pass, R.id.btn_confirm_to_modify);
        waitToast(pass.getString(R.string.password_update_successful));
        assertEquals("secret11", server.server().user("lawyer1").get("password").getAsString());
        pass.finish();

        ((View) settings.findViewById(R.id.text_feedback).getParent()).performClick();
        ActivityFeedback feedback = AppFlow.awaitStart(ActivityFeedback.class);
        click(feedback, R.id.btn_feed_back);
        assertEquals(feedback.getString(R.string.plz_give_us_some_feedback), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "The calendar could show week numbers.");
        click(feedback, R.id.btn_feed_back);
        waitToast(feedback.getString(R.string.feedback_commit_successfully));
        assertEquals("The calendar could show week numbers.",
                server.server().records("feedback").get(0).get("fd_memo").getAsString());

        // the theme colour: chosen, stored in its file, applied
        click(settings, R.id.activity_setting_change_color_btn);
        ActivitySettingChangeThemeColor theme = AppFlow.awaitStart(ActivitySettingChangeThemeColor.class);
        click(theme, R.id.img_red);
        click(theme, R.id.btn_sure);
        assertEquals(theme.getString(R.string.toast_update_color_successful), AppFlow.lastToast());
        try {
            assertEquals("red", new FileService(theme).readFile("lzjFile"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void codePickerFromAForm() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "108");
        WorkingRecordActivityHomeNew worklog = AppFlow.awaitStart(WorkingRecordActivityHomeNew.class);
        // the case type field of the search form opens the code list CACT (generalcode)
        click(worklog, R.id.tv_select_case_type);
        ActivityCommonCodeSelect picker = AppFlow.awaitStart(ActivityCommonCodeSelect.class);
        AppFlow.tapText(picker, "Arbitration");
        AppFlow.returnResult(picker, worklog);
        assertEquals("Arbitration", ((TextView) worklog.findViewById(R.id.tv_select_case_type)).getText().toString());
    }
}
