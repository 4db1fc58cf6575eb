package com.norderix.elinklaw.collaborate;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.collaborate.CollaborateCommentListActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationDetailActivity;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationEditingActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRequirementTypeActivity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 16, collaboration: the board from the home grid, a post, an action on it, its comments. */
@RunWith(RobolectricTestRunner.class)
public class CollaborateJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void board_openPraiseAndComments() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "507");
        board(server.server(), AppFlow.awaitStart(CollaborateInformationActivity.class));
    }

    public static void board(StubServer srv, CollaborateInformationActivity board) {
        AppFlow.tapText(board, "Looking for local counsel");
        CollaborateInformationDetailActivity detail = AppFlow.awaitStart(CollaborateInformationDetailActivity.class);
        AppFlow.idleUntil("the post's text", () -> AppFlow.findText(detail.getWindow().getDecorView(),
                "Need a partner firm for a hearing in the south district.") != null);
        detail.findViewById(R.id.tv_toolbar_praise).performClick();
        AppFlow.idleUntil("the praise stored", () -> "zan".equals(String.valueOf(
                srv.record("cooperation", "9301").has("rdi_last_action") ? srv.record("cooperation", "9301").get("rdi_last_action").getAsString() : null)));
        detail.findViewById(R.id.common_action_bar_comment).performClick();
        CollaborateCommentListActivity comments = AppFlow.awaitStart(CollaborateCommentListActivity.class);
        AppFlow.idleUntil("the seed comment", () -> AppFlow.findText(comments.getWindow().getDecorView(), "We can help, please call.") != null);
    }

    static void awaitToast(String expected) {
        AppFlow.idleUntil("toast " + expected, () -> expected.equals(AppFlow.lastToast()));
    }

    /** A new post (the quick-create list's screen): each empty field is refused in form order; the type comes from the server's list. */
    @Test
    public void post_refusesEmptyFieldsAndPicksType() {
        AppFlow.loginToHome();
        CollaborateInformationEditingActivity edit = Robolectric.buildActivity(CollaborateInformationEditingActivity.class).setup().get();
        edit.findViewById(R.id.btn_sure).performClick();
        awaitToast(edit.getString(R.string.collaborate_editing_input_title_hint));
        ((EditText) edit.findViewById(R.id.et_collaborate_title)).setText("Expert witness needed");
        edit.findViewById(R.id.btn_sure).performClick();
        awaitToast(edit.getString(R.string.collaborate_editing_input_requirement_type_hint));
        edit.findViewById(R.id.tv_requirement_type).performClick();
        SelectRequirementTypeActivity pick = AppFlow.awaitStart(SelectRequirementTypeActivity.class);
        AppFlow.tapText(pick, "Litigation");
        AppFlow.returnResult(pick, edit);
        assertEquals("Litigation", ((TextView) edit.findViewById(R.id.tv_requirement_type)).getText().toString());
        edit.findViewById(R.id.btn_sure).performClick();
        awaitToast(edit.getString(R.string.collaborate_editing_input_realm_hint));
    }
}
