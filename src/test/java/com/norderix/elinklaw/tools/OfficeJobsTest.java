package com.norderix.elinklaw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.receipt.ActivityMyReceiptList;
import com.norderix.elinklaw.ui.tools.ActivityEditOrApplyReimbursement;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.ui.tools.ActivityReimburseApplicationDetail;
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddDetailsActivity;
import com.norderix.elinklaw.ui.tools.LeaveListEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Issue 15: leave, fee reimbursement, receive management, receipts, lawyer statement, from the start. */
@RunWith(RobolectricTestRunner.class)
public class OfficeJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** The first text view under root whose text contains part, or null. */
    static TextView containing(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = containing(g.getChildAt(i), part);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void awaitText(Activity a, String part) {
        AppFlow.idleUntil("\"" + part + "\" on " + a.getClass().getSimpleName(),
                () -> containing(a.getWindow().getDecorView(), part) != null);
    }

    /** Presses the positive button of the app's confirm dialog. */
    static void confirmDialog() {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.dialog_positive) != null) d = shown;
        }
        d.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void leave_openAndDelete() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "502");
        leaveFromList(server.server(), AppFlow.awaitStart(LeaveListActivity.class));
    }

    /** My leave list -> the seed request -> its detail -> edit screen -> delete. */
    public static void leaveFromList(StubServer srv, LeaveListActivity list) {
        AppFlow.tapText(list, "Blair Moreno");
        LeaveListAddDetailsActivity detail = AppFlow.awaitStart(LeaveListAddDetailsActivity.class);
        awaitText(detail, "Year end");
        detail.findViewById(R.id.addfile).performClick();
        LeaveListEditActivity edit = AppFlow.awaitStart(LeaveListEditActivity.class);
        AppFlow.idleUntil("the request in the edit screen",
                () -> "Year end".equals(((TextView) edit.findViewById(R.id.leave_list_edit)).getText().toString()));
        edit.findViewById(R.id.delete).performClick();
        confirmDialog();
        AppFlow.idleUntil("the request deleted", () -> srv.record("leave", "6001") == null);
    }

    @Test
    public void leave_applyRefusesEmptyType() {
        AppFlow.loginToHome();
        leaveApply(server.server(), Robolectric.buildActivity(LeaveListAddActivity.class).setup().get());
    }

    /** An application with no leave type is refused on the device; nothing reaches the server. */
    public static void leaveApply(StubServer srv, LeaveListAddActivity add) {
        int before = srv.records("leave").size();
        ((EditText) add.findViewById(R.id.leave_list_edit)).setText("Dentist");
        add.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("a toast", () -> AppFlow.lastToast() != null);
        assertEquals(add.getString(R.string.leave_list_add1), AppFlow.lastToast());
        assertEquals(before, srv.records("leave").size());
    }

    @Test
    public void feeCharge_openAndEdit() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "503");
        feeFromList(server.server(), AppFlow.awaitStart(ActivityMyFeeChargeList.class));
    }

    /** My reimbursements -> the seed one -> detail -> edit the amount -> stored; an empty amount refused. */
    public static void feeFromList(StubServer srv, ActivityMyFeeChargeList list) {
        AppFlow.tapText(list, "Lin v. Northwind Trading");
        ActivityReimburseApplicationDetail detail = AppFlow.awaitStart(ActivityReimburseApplicationDetail.class);
        awaitText(detail, "Filing fee");
        detail.findViewById(R.id.addfile).performClick();
        ActivityEditOrApplyReimbursement edit = AppFlow.awaitStart(ActivityEditOrApplyReimbursement.class);
        EditText amount = edit.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount);
        AppFlow.idleUntil("the amount filled in", () -> amount.getText().toString().startsWith("450"));
        amount.setText("");
        edit.findViewById(R.id.btnSure).performClick();
        AppFlow.idleUntil("a toast", () -> AppFlow.lastToast() != null);
        assertTrue(AppFlow.lastToast(), AppFlow.lastToast().contains(edit.getString(R.string.toast_activity_reimbursement_application_amount)));
        assertEquals("450.00", srv.record("feecharge", "7001").get("ch_amount").getAsString());
        amount.setText("480.50");
        edit.findViewById(R.id.btnSure).performClick();
        AppFlow.idleUntil("the new amount stored", () -> "480.50".equals(srv.record("feecharge", "7001").get("ch_amount").getAsString()));
    }

    /** A new reimbursement (the quick-create list's screen) with no case picked is refused on the device. */
    @Test
    public void feeCharge_applyRefusesNoCase() {
        AppFlow.loginToHome();
        ActivityEditOrApplyReimbursement add = Robolectric.buildActivity(ActivityEditOrApplyReimbursement.class).setup().get();
        int before = server.server().records("feecharge").size();
        ((EditText) add.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount)).setText("35.00");
        add.findViewById(R.id.btnSure).performClick();
        String expected = add.getString(R.string.toast_plz_choose) + add.getString(R.string.name_of_the_case);
        AppFlow.idleUntil("the refusal", () -> expected.equals(AppFlow.lastToast()));
        assertEquals(before, server.server().records("feecharge").size());
    }

    @Test
    public void receiveManagement_list() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "506");
        awaitText(AppFlow.awaitStart(ActivityReceiveManagement.class), "Northwind");
    }

    @Test
    public void receipts_listAndDetail() {
        MainActivity home = AppFlow.loginToHome();
        // the intent the home grid's receipt item builds
        Intent i = new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", false);
        receiptsFromList(Robolectric.buildActivity(ActivityMyReceiptList.class, i).setup().get());
    }

    /** The billed tab lists the seed receipt the server filters in for "all billed". */
    public static void receiptsFromList(ActivityMyReceiptList list) {
        AppFlow.idleUntil("the list loaded", () -> list.findViewById(R.id.status_billed_btn) != null);
        list.findViewById(R.id.status_billed_btn).performClick();
        awaitText(list, "Northwind Trading");
        awaitText(list, "12000.00");
    }

    @Test
    public void lawyerStatement_monthFromServer() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "505");
        statement(AppFlow.awaitStart(InsertLayerStatementActivity.class));
    }

    /** This month's revenue is the seed payment of 2026-12 (the server sums the month's receipts). */
    public static void statement(InsertLayerStatementActivity s) {
        awaitText(s, "12,000.00");
        assertNull(containing(s.getWindow().getDecorView(), "NaN"));
    }
}
