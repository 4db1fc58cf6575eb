package com.norderix.elinklaw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.ui.receipt.ActivityBillInfoRelativeToReceipt;
import com.norderix.elinklaw.ui.receipt.ActivityContractInfoRelativeToReceipt;
import com.norderix.elinklaw.ui.receipt.ActivityCreateReceiptApplication;
import com.norderix.elinklaw.ui.receipt.ActivityFinancialInvoice;
import com.norderix.elinklaw.ui.receipt.ActivityMyReceiptList;
import com.norderix.elinklaw.ui.receipt.ActivityReceiptDetail;
import com.norderix.elinklaw.ui.tools.ActivityEditOrApplyReimbursement;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.ui.tools.ActivityReceivePayment;
import com.norderix.elinklaw.ui.tools.ActivityReimburseApplicationDetail;
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddDetailsActivity;
import com.norderix.elinklaw.ui.tools.LeaveListEditActivity;
import com.norderix.elinklaw.ui.tools.LeaveListTypeActivity;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Leave, fee reimbursement, receive management, receipts, lawyer statement, from the start. */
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

    /** Stores a colleague's copy of a seed record (new ids and other fields given as name, value), which lawyer1's lists must not show. */
    void colleagues(String kind, String seedId, String... fields) {
        JsonObject copy = server.server().record(kind, seedId);
        for (int i = 0; i < fields.length; i += 2) copy.addProperty(fields[i], fields[i + 1]);
        server.server().save(kind, copy);
    }

    @Test
    public void leave_openAndDelete() {
        colleagues("leave", "6001", "hrvaa_id", "6009", "hrvaa_empl_id", "E1002", "hrvaa_category_name", "病假");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "502");
        LeaveListActivity list = AppFlow.awaitStart(LeaveListActivity.class);
        awaitText(list, "年假");
        assertNull("a colleague's leave listed", containing(list.getWindow().getDecorView(), "病假"));
        leaveFromList(server.server(), list);
        // the search menu's type row says what it picks (请假类型 was its text, emptied as the menu starts)
        list.findViewById(R.id.menu).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("请假类型", String.valueOf(((TextView) list.findViewById(R.id.leave_list_type)).getHint()));
    }

    /** My leave list -> the seed request -> its detail -> edit screen -> delete. */
    public static void leaveFromList(StubServer srv, LeaveListActivity list) {
        AppFlow.tapText(list, "Blair Moreno");
        LeaveListAddDetailsActivity detail = AppFlow.awaitStart(LeaveListAddDetailsActivity.class);
        awaitText(detail, "Year end");
        // the status as the list names it; the year's annual leave before this request: none of 10 days taken
        awaitText(detail, detail.getString(R.string.leave_list_for_audit_status));
        assertEquals("10" + detail.getString(R.string.leave_list_append_day), ((TextView) detail.findViewById(R.id.leave_list_surplus)).getText().toString());
        detail.findViewById(R.id.addfile).performClick();
        LeaveListEditActivity edit = AppFlow.awaitStart(LeaveListEditActivity.class);
        AppFlow.idleUntil("the request in the edit screen",
                () -> "Year end".equals(((TextView) edit.findViewById(R.id.leave_list_edit)).getText().toString()));
        edit.findViewById(R.id.delete).performClick();
        confirmDialog();
        AppFlow.idleUntil("the request deleted", () -> srv.record("leave", "6001") == null);
    }

    /** My leave list -> the seed request -> edit screen: an emptied reason refused, a new one stored. */
    @Test
    public void leave_edit() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "502");
        AppFlow.tapText(AppFlow.awaitStart(LeaveListActivity.class), "Blair Moreno");
        LeaveListAddDetailsActivity detail = AppFlow.awaitStart(LeaveListAddDetailsActivity.class);
        awaitText(detail, "Year end");
        detail.findViewById(R.id.addfile).performClick();
        LeaveListEditActivity edit = AppFlow.awaitStart(LeaveListEditActivity.class);
        EditText reason = edit.findViewById(R.id.leave_list_edit);
        AppFlow.idleUntil("the request in the edit screen", () -> "Year end".equals(reason.getText().toString()));
        reason.setText("");
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals(edit.getString(R.string.leave_list_add5), AppFlow.lastToast());
        reason.setText("Year end closing");
        edit.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the new reason stored",
                () -> "Year end closing".equals(server.server().record("leave", "6001").get("hrvaa_reason").getAsString()));
        assertEquals("3", server.server().record("leave", "6001").get("hrvaa_total_day").getAsString());
        assertEquals(1, server.server().records("leave").size());
    }

    @Test
    public void leave_applyRefusesEmptyType() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.leave_list_apply_leave);
        LeaveListAddActivity add = AppFlow.awaitStart(LeaveListAddActivity.class);
        // the pickers, blank until tapped, say what they pick
        assertEquals("请选择请假类型 请选择审核人", ((TextView) add.findViewById(R.id.leave_list_apply_leave_type)).getHint()
                + " " + ((TextView) add.findViewById(R.id.auditor)).getHint());
        leaveApply(server.server(), add);
    }

    /** The loading dialog the leave form builds ahead is closed, so no hidden window of it stays on the screen. */
    @Test
    public void leave_formLeavesNoHiddenLoadingWindow() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.leave_list_apply_leave);
        AppFlow.awaitStart(LeaveListAddActivity.class);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(!d.isShowing() && d.getWindow().getDecorView().isAttachedToWindow());
        }
    }

    /** An application with no leave type is refused on the device; nothing reaches the server. */
    public static void leaveApply(StubServer srv, LeaveListAddActivity add) {
        int before = srv.records("leave").size();
        ((EditText) add.findViewById(R.id.leave_list_edit)).setText("Dentist");
        add.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitToast(add.getString(R.string.leave_list_add1));
        assertEquals(before, srv.records("leave").size());
    }

    /**
     * Annual leave (from the home "+" dialog): the type from the server's list, the start
     * date brings the year's used and remaining days, the days are computed from the two times,
     * the approver is picked from the server's list; the request is stored and its detail opens,
     * and the leave list shows it.
     */
    @Test
    public void leave_applyAnnual() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.quickCreate(home, R.string.leave_list_apply_leave);
        LeaveListAddActivity add = AppFlow.awaitStart(LeaveListAddActivity.class);
        add.findViewById(R.id.leave_list_apply_leave_type).performClick();
        LeaveListTypeActivity type = AppFlow.awaitStart(LeaveListTypeActivity.class);
        AppFlow.tapText(type, add.getString(R.string.leave_list_3));
        AppFlow.returnResult(type, add);
        String day = add.getString(R.string.leave_list_append_day);
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_start_time)).setText("2027-01-04 09:00");
        // the seed's annual leave of 3 days out of 10
        AppFlow.idleUntil("the used days", () -> ("3" + day).equals(((TextView) add.findViewById(R.id.leave_list_hugh)).getText().toString()));
        assertEquals("7" + day, ((TextView) add.findViewById(R.id.leave_list_surplus)).getText().toString());
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_end_time)).setText("2027-01-05 18:00");
        assertEquals("2" + day, ((TextView) add.findViewById(R.id.leave_list_day_edit)).getText().toString());
        ((EditText) add.findViewById(R.id.leave_list_edit)).setText("Family trip");
        AppFlow.idleUntil("the approver row", () -> add.findViewById(R.id.auditor_layout).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.application_case_auditor_hint), AppFlow.lastToast());
        add.findViewById(R.id.auditor).performClick();
        CommonPersonSelect approver = AppFlow.awaitStart(CommonPersonSelect.class);
        // the picker lists the people it was handed a moment after its list is attached
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        AppFlow.tapText(approver, "Blair Moreno");
        AppFlow.returnResult(approver, add);
        int before = server.server().records("leave").size();
        add.findViewById(R.id.btn_sure).performClick();
        LeaveListAddDetailsActivity detail = AppFlow.awaitStart(LeaveListAddDetailsActivity.class);
        // the year's annual leave as it stood when applied for
        AppFlow.idleUntil("the remaining days", () -> ("7" + day).equals(((TextView) detail.findViewById(R.id.leave_list_surplus)).getText().toString()));
        assertEquals(before + 1, server.server().records("leave").size());
        JsonObject stored = null;
        for (JsonObject r : server.server().records("leave")) if (!"6001".equals(r.get("hrvaa_id").getAsString())) stored = r;
        assertEquals("QJ1", stored.get("hrvaa_category").getAsString());
        assertEquals("2", stored.get("hrvaa_total_day").getAsString());
        assertEquals("Family trip", stored.get("hrvaa_reason").getAsString());
        AppFlow.clickHomeItem(home, "502");
        LeaveListActivity list = AppFlow.awaitStart(LeaveListActivity.class);
        awaitText(list, "2027-01-04");
        awaitText(list, add.getString(R.string.leave_list_3));
    }

    /** The year's annual leave is the caller's own: assistant1's 5 days are untouched by lawyer1's leave. */
    @Test
    public void leave_annualLeaveIsTheCallersOwn() {
        MainActivity home = AppFlow.loginToHome("assistant1", "secret3");
        // with no leave of their own, the list says so
        AppFlow.clickHomeItem(home, "502");
        LeaveListActivity list = AppFlow.awaitStart(LeaveListActivity.class);
        awaitText(list, list.getString(R.string.none_application_about_leaving));
        AppFlow.quickCreate(home, R.string.leave_list_apply_leave);
        LeaveListAddActivity add = AppFlow.awaitStart(LeaveListAddActivity.class);
        add.findViewById(R.id.leave_list_apply_leave_type).performClick();
        LeaveListTypeActivity type = AppFlow.awaitStart(LeaveListTypeActivity.class);
        AppFlow.tapText(type, add.getString(R.string.leave_list_3));
        AppFlow.returnResult(type, add);
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_start_time)).setText("2027-01-04 09:00");
        String day = add.getString(R.string.leave_list_append_day);
        AppFlow.idleUntil("the remaining days", () -> ("5" + day).equals(((TextView) add.findViewById(R.id.leave_list_surplus)).getText().toString()));
        assertEquals("0" + day, ((TextView) add.findViewById(R.id.leave_list_hugh)).getText().toString());
    }

    /** The days of a leave: 4 to 8 hours past the whole days add a day; whole days add nothing. */
    @Test
    public void leave_countsTheDaysOfTheTimes() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.leave_list_apply_leave);
        LeaveListAddActivity add = AppFlow.awaitStart(LeaveListAddActivity.class);
        String day = add.getString(R.string.leave_list_append_day);
        TextView end = add.findViewById(R.id.leave_list_apply_leave_end_time);
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_start_time)).setText("2027-01-04 09:00");
        end.setText("2027-01-06 15:00");
        assertEquals("3" + day, ((TextView) add.findViewById(R.id.leave_list_day_edit)).getText().toString());
        end.setText("2027-01-05 09:00");
        assertEquals("1" + day, ((TextView) add.findViewById(R.id.leave_list_day_edit)).getText().toString());
    }

    /** Annual leave sent before the year's days have come back: refused with the remaining-days note, sent once they are in. */
    @Test
    public void leave_annualSentBeforeItsDaysCameBack() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.leave_list_apply_leave);
        LeaveListAddActivity add = AppFlow.awaitStart(LeaveListAddActivity.class);
        add.findViewById(R.id.leave_list_apply_leave_type).performClick();
        LeaveListTypeActivity type = AppFlow.awaitStart(LeaveListTypeActivity.class);
        AppFlow.tapText(type, add.getString(R.string.leave_list_3));
        AppFlow.returnResult(type, add);
        AppFlow.idleUntil("the approver row", () -> add.findViewById(R.id.auditor_layout).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.auditor).performClick();
        CommonPersonSelect approver = AppFlow.awaitStart(CommonPersonSelect.class);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        AppFlow.tapText(approver, "Blair Moreno");
        AppFlow.returnResult(approver, add);
        ((EditText) add.findViewById(R.id.leave_list_edit)).setText("Family trip");
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_start_time)).setText("2027-01-04 09:00");
        ((TextView) add.findViewById(R.id.leave_list_apply_leave_end_time)).setText("2027-01-05 18:00");
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals(add.getString(R.string.leave_list_remain_days), AppFlow.lastToast());
        String day = add.getString(R.string.leave_list_append_day);
        AppFlow.idleUntil("the remaining days", () -> ("7" + day).equals(((TextView) add.findViewById(R.id.leave_list_surplus)).getText().toString()));
        add.findViewById(R.id.btn_sure).performClick();
        AppFlow.awaitStart(LeaveListAddDetailsActivity.class);
    }

    @Test
    public void feeCharge_openAndEdit() {
        colleagues("feecharge", "7001", "ch_charge_id", "7009", "chargeId", "7009", "ch_empl_name", "Blair Moreno", "ch_case_name", "Bluebay lease review");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "503");
        ActivityMyFeeChargeList list = AppFlow.awaitStart(ActivityMyFeeChargeList.class);
        awaitText(list, "Lin v. Northwind Trading");
        assertNull("a colleague's reimbursement listed", containing(list.getWindow().getDecorView(), "Bluebay lease review"));
        feeFromList(server.server(), list);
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

    /** My reimbursements -> the seed one -> edit screen -> delete, confirmed: gone from the server, back to the list. */
    @Test
    public void feeCharge_delete() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "503");
        ActivityMyFeeChargeList list = AppFlow.awaitStart(ActivityMyFeeChargeList.class);
        AppFlow.tapText(list, "Lin v. Northwind Trading");
        ActivityReimburseApplicationDetail detail = AppFlow.awaitStart(ActivityReimburseApplicationDetail.class);
        awaitText(detail, "Filing fee");
        detail.findViewById(R.id.addfile).performClick();
        ActivityEditOrApplyReimbursement edit = AppFlow.awaitStart(ActivityEditOrApplyReimbursement.class);
        edit.findViewById(R.id.delete).performClick();
        confirmDialog();
        AppFlow.idleUntil("the reimbursement deleted", () -> server.server().record("feecharge", "7001") == null);
        AppFlow.awaitStart(ActivityMyFeeChargeList.class);
    }

    /** With no network, a pull down on my reimbursements ends: its loading dialog closes and the rows stay. */
    @Test
    public void feeCharge_pullWithoutNetworkEnds() {
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "503");
        ActivityMyFeeChargeList list = AppFlow.awaitStart(ActivityMyFeeChargeList.class);
        awaitText(list, "Lin v. Northwind Trading");
        AppFlow.networkOff();
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = list.findViewById(R.id.fragment_my_fee_charge_list_refreshable_list_view);
        pull.setRefreshing();
        AppFlow.idleUntil("the pull to end", () -> !pull.isRefreshing());
        assertFalse("the loading dialog open", ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(containing(list.getWindow().getDecorView(), "Lin v. Northwind Trading"));
    }

    /**
     * A new reimbursement (from the home "+" dialog): case and fee type picked, the amount typed;
     * stored, and its detail opens; edited from there, the new amount is stored.
     */
    @Test
    public void feeCharge_apply() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.activity_edit_or_application_reimbursement_apply_reimbursement_title);
        ActivityEditOrApplyReimbursement add = AppFlow.awaitStart(ActivityEditOrApplyReimbursement.class);
        add.findViewById(R.id.activity_edit_or_apply_reimbursement_case_name).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Lin v. Northwind Trading");
        AppFlow.returnResult(select, add);
        add.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_type).performClick();
        com.norderix.elinklaw.ui.common.ActvityCommonCodeSelectMainBaseStyle type =
                AppFlow.awaitStart(com.norderix.elinklaw.ui.common.ActvityCommonCodeSelectMainBaseStyle.class);
        AppFlow.tapText(type, "复印费");
        AppFlow.returnResult(type, add);
        ((EditText) add.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount)).setText("35.00");
        int before = server.server().records("feecharge").size();
        add.findViewById(R.id.btnSure).performClick();
        ActivityReimburseApplicationDetail detail = AppFlow.awaitStart(ActivityReimburseApplicationDetail.class);
        assertEquals(before + 1, server.server().records("feecharge").size());
        JsonObject stored = null;
        for (JsonObject r : server.server().records("feecharge")) if (!"7001".equals(r.get("ch_charge_id").getAsString())) stored = r;
        assertEquals("CHT3", stored.get("ch_charge_type").getAsString());
        assertEquals("35.00", stored.get("ch_amount").getAsString());
        assertEquals("1001", stored.get("ch_case_id").getAsString());
        awaitText(detail, "复印费");
        detail.findViewById(R.id.addfile).performClick();
        ActivityEditOrApplyReimbursement edit = AppFlow.awaitStart(ActivityEditOrApplyReimbursement.class);
        EditText amount = edit.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount);
        AppFlow.idleUntil("the amount filled in", () -> amount.getText().toString().startsWith("35"));
        amount.setText("36.50");
        edit.findViewById(R.id.btnSure).performClick();
        String id = stored.get("ch_charge_id").getAsString();
        AppFlow.idleUntil("the new amount stored", () -> "36.50".equals(server.server().record("feecharge", id).get("ch_amount").getAsString()));
    }

    /** A new reimbursement (from the home "+" dialog) with no case picked is refused on the device. */
    @Test
    public void feeCharge_applyRefusesNoCase() {
        AppFlow.quickCreate(AppFlow.loginToHome(), R.string.activity_edit_or_application_reimbursement_apply_reimbursement_title);
        ActivityEditOrApplyReimbursement add = AppFlow.awaitStart(ActivityEditOrApplyReimbursement.class);
        int before = server.server().records("feecharge").size();
        assertEquals("请选择案件 请选择费用类型", ((TextView) add.findViewById(R.id.activity_edit_or_apply_reimbursement_case_name)).getHint()
                + " " + ((TextView) add.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_type)).getHint());
        ((EditText) add.findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount)).setText("35.00");
        add.findViewById(R.id.btnSure).performClick();
        String expected = add.getString(R.string.toast_plz_choose) + add.getString(R.string.name_of_the_case);
        AppFlow.idleUntil("the refusal", () -> expected.equals(AppFlow.lastToast()));
        assertEquals(before, server.server().records("feecharge").size());
    }

    @Test
    public void receiveManagement_list() {
        colleagues("receive", "7101", "pay_id", "7109", "payId", "7109", "pay_case_id", "1002", "pay_case_name", "Bluebay lease review");
        // the unclaimed payment put on Lin's case, waiting for the lead lawyer's confirmation
        colleagues("receive", "7102", "pay_id", "7103", "payId", "7103", "pay_status", "S", "pay_case_id", "1001", "pay_case_name", "Lin v. Northwind Trading");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "506");
        ActivityReceiveManagement manage = AppFlow.awaitStart(ActivityReceiveManagement.class);
        awaitText(manage, "Northwind");
        assertNull("a payment on a colleague's case listed", containing(manage.getWindow().getDecorView(), "Bluebay lease review"));
        // the seed's payment on Lin's case, its receipt paid in full, is allocated (it read 待分配, which that filter did not list)
        assertTrue(AppFlow.shows(manage, manage.getString(R.string.status_activity_tool_has_contributed)));
        // refused, the payment is unclaimed again: off the case, to be claimed (it stayed on the case)
        AppFlow.idleUntil("the refuse button", () -> rowButton(manage.getWindow().getDecorView(), "拒绝") != null);
        rowButton(manage.getWindow().getDecorView(), "拒绝").performClick();
        confirmDialog();
        AppFlow.idleUntil("the payment unclaimed", () -> "N".equals(server.server().record("receive", "7103").get("pay_status").getAsString()));
        assertFalse(server.server().record("receive", "7103").has("pay_case_id"));
        // the search menu shows no 确定 / 返回 that nothing listens on (its action bar's 搜索 / 退出 act)
        manage.findViewById(R.id.menu).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(manage.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_name).isShown());
        // 清空 leaves the pickers' rows captioned (所属分所 was the branch row's text, emptied)
        manage.findViewById(R.id.menu_search_clear).performClick();
        assertEquals("所属分所", com.norderix.elinklaw.docCenter.DocumentJobsTest.shown(manage, R.id.fragment_receive_management_search_menu_my_received_amount_belongs_branch));
        assertFalse(manage.findViewById(R.id.fragment_receive_managemant_search_menu_sure_btn).isShown()
                || manage.findViewById(R.id.fragment_receive_management_search_menu_back_btn).isShown());
    }

    /** 待收款 -> the payment with no case -> put on Lin v. Northwind Trading: the screen offering the case's receipts. */
    static ActivityReceivePayment claimForLin(ActivityReceiveManagement manage) {
        awaitText(manage, "Northwind");
        // the tabs above the list (below it, a long list pushed them off the screen, 0 high)
        View tabs = manage.findViewById(R.id.activity_tool_receive_management_top_segment_layout);
        assertTrue(tabs.getBottom() <= manage.findViewById(R.id.activity_tool_my_received_amount_list_view).getTop());
        manage.findViewById(R.id.activity_tool_wait_for_receiving_amount).performClick();
        AppFlow.tapText(manage, "Transfer without reference");
        ActivityReceivePayment pay = AppFlow.awaitStart(ActivityReceivePayment.class);
        AppFlow.tapText(pay, pay.getString(R.string.content_activity_receive_payment_law_case_number));
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Lin v. Northwind Trading");
        AppFlow.returnResult(select, pay);
        return pay;
    }

    /** In the rows of the lists under root, a shown view with this text (a row's own button), or null. */
    static View rowButton(View root, String text) {
        if (root instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                View b = AppFlow.findText(row, text);
                if (b != null && b.getVisibility() == View.VISIBLE) return b;
            }
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View b = rowButton(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * A payment with no case is put on a case (the case's invoices offered), and then waits in the
     * received list for the lawyer's confirmation; confirmed, it waits for the allocation.
     */
    @Test
    public void receiveManagement_noCaseClaimedAndConfirmed() {
        // an application of the case not yet billed has no receipt to be paid
        colleagues("invoice", "7201", "iv_index", "7209", "iv_id", "7209", "iv_app_status", "A");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "506");
        ActivityReceiveManagement manage = AppFlow.awaitStart(ActivityReceiveManagement.class);
        ActivityReceivePayment pay = claimForLin(manage);
        AppFlow.idleUntil("the case's invoice offered", () -> AppFlow.shows(pay, "7201"));
        assertTrue("an application not billed offered", !AppFlow.shows(pay, "7209"));
        // the seed's payment 7101 paid that receipt in full: nothing of it is still to receive
        assertTrue(AppFlow.shows(pay, "0.00"));
        // the confirm button says so (it was a bare 1dp line)
        assertEquals(pay.getString(R.string.button_sure), ((TextView) pay.findViewById(R.id.btnSure)).getText().toString());
        pay.findViewById(R.id.btnSure).performClick();
        AppFlow.returnResult(pay, manage);
        assertEquals(pay.getString(R.string.toast_activity_receive_payment_success), AppFlow.lastToast());
        assertEquals("S", server.server().record("receive", "7102").get("pay_status").getAsString());
        assertEquals("1001", server.server().record("receive", "7102").get("pay_case_id").getAsString());

        AppFlow.clickHomeItem(home, "506");
        ActivityReceiveManagement again = AppFlow.awaitStart(ActivityReceiveManagement.class);
        String sure = again.getString(R.string.button_sure);
        AppFlow.idleUntil("the claimed payment to confirm", () -> rowButton(again.getWindow().getDecorView(), sure) != null);
        // its row names the client of the case it was put on
        View row = rowButton(again.getWindow().getDecorView(), sure);
        while (row.getParent() instanceof View) row = (View) row.getParent();
        assertTrue(AppFlow.findText(row, "Northwind Trading") != null);
        rowButton(again.getWindow().getDecorView(), sure).performClick();
        confirmDialog();
        // confirmed, it waits for the fees' allocation (待分配, the app's Y)
        AppFlow.idleUntil("the payment confirmed", () -> "Y".equals(server.server().record("receive", "7102").get("pay_status").getAsString()));
        // listed under 待分配收款, the seed's allocated payment of December not
        AppFlow.clickHomeItem(home, "506");
        ActivityReceiveManagement third = AppFlow.awaitStart(ActivityReceiveManagement.class);
        AppFlow.tapText(third, third.getString(R.string.title_fragment_receive_management_wait_for_contribute_gathering));
        AppFlow.idleUntil("the payment waiting for the allocation", () -> AppFlow.shows(third, "2026-11-20") && !AppFlow.shows(third, "2026-12-05"));
    }

    /** A case picked, the app sent to the background and back: the case and its amount fields are still offered. */
    @Test
    public void receiveManagement_claimKeepsItsCaseAfterTheBackground() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "506");
        ActivityReceivePayment pay = claimForLin(AppFlow.awaitStart(ActivityReceiveManagement.class));
        AppFlow.idleUntil("the case's invoice offered", () -> AppFlow.shows(pay, "7201"));
        android.app.Instrumentation lifecycle = new android.app.Instrumentation();
        lifecycle.callActivityOnPause(pay);
        lifecycle.callActivityOnStop(pay);
        lifecycle.callActivityOnRestart(pay);
        lifecycle.callActivityOnStart(pay);
        lifecycle.callActivityOnResume(pay);
        // the rows the list offers now (views it laid out before the stop do not count)
        ListView list = (ListView) pay.findViewById(R.id.activity_receive_payment_detail_container);
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppFlow.findText(row, "Lin v. Northwind Trading") != null) offered.append("case ");
            if (AppFlow.findText(row, pay.getString(R.string.title_activity_receive_payment_lawyer_income)) != null) offered.append("income");
        }
        assertEquals("case income", offered.toString());
    }

    @Test
    public void receipts_listAndDetail() {
        colleagues("invoice", "7201", "iv_index", "7209", "iv_id", "7209", "iv_creator", "Blair Moreno", "cl_client_name", "Bluebay Holdings");
        MainActivity home = AppFlow.loginToHome();
        // the intent the home grid's receipt item builds
        Intent i = new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", false);
        ActivityMyReceiptList list = Robolectric.buildActivity(ActivityMyReceiptList.class, i).setup().get();
        receiptsFromList(list);
        assertNull("a colleague's application listed", Lists.containing(list.getWindow().getDecorView(), "Bluebay Holdings"));
        // the billed tab tapped again opens its statuses; 发票已作废 closes them (drawn to its end) and lists none
        View row = AppFlow.findText(list.getWindow().getDecorView(), "Northwind Trading");
        list.findViewById(R.id.status_billed_btn).performClick();
        list.findViewById(R.id.invoice_invalid).performClick();
        AppFlow.idleUntil("no void receipt", () -> {
            list.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            return !row.isShown();
        });
        // the tab bar (raised as the panel closes) stays above the list
        View tabs = (View) list.findViewById(R.id.status_billed_btn).getParent();
        AppFlow.idleUntil("the tabs above the list", () -> tabs.getBottom() <= list.findViewById(R.id.billed_list).getTop());
    }

    /** The billed tab lists the seed receipt the server filters in for "all billed". */
    public static void receiptsFromList(ActivityMyReceiptList list) {
        AppFlow.idleUntil("the list loaded", () -> list.findViewById(R.id.status_billed_btn) != null);
        list.findViewById(R.id.status_billed_btn).performClick();
        awaitText(list, "Northwind Trading");
        awaitText(list, "12000.00");
        assertEquals("收据金额：", AppFlow.caption(containing(list.getWindow().getDecorView(), "12000.00")));
        // the receipt's type by name, not its code
        awaitText(list, "增值税普通发票");
    }

    /** The receipt list as the home grid opens it for a user with the audit power. */
    static ActivityMyReceiptList auditorReceipts(MainActivity home) {
        Intent i = new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", true);
        return Robolectric.buildActivity(ActivityMyReceiptList.class, i).setup().get();
    }

    /** The billed tab -> the seed receipt's detail, which shows the server's record. */
    static ActivityReceiptDetail billedDetail(MainActivity home) {
        ActivityMyReceiptList list = auditorReceipts(home);
        AppFlow.idleUntil("the list loaded", () -> list.findViewById(R.id.status_billed_btn) != null);
        list.findViewById(R.id.status_billed_btn).performClick();
        AppFlow.tapText(list, "Northwind Trading");
        ActivityReceiptDetail detail = AppFlow.awaitStart(ActivityReceiptDetail.class);
        AppFlow.idleUntil("the amount in the detail", () -> AppFlow.findText(detail.getWindow().getDecorView(), "12000.00") != null);
        return detail;
    }

    /** Types the reason into the app's input dialog and confirms it. */
    static void inputDialog(String text) {
        AppFlow.idleUntil("the input dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.input) != null) return true;
            return false;
        });
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.input) != null) d = shown;
        ((EditText) d.findViewById(R.id.input)).setText(text);
        d.findViewById(R.id.btn).performClick();
    }

    /** An auditor receives the billed receipt with a note: the server marks it received, and the billed tab shows it so. */
    @Test
    public void receipts_detailReceive() {
        MainActivity home = AppFlow.loginToHome();
        ActivityReceiptDetail detail = billedDetail(home);
        detail.findViewById(R.id.btn_sure).performClick();
        inputDialog("Paid in full");
        AppFlow.idleUntil("the receipt received", () -> "C".equals(server.server().record("invoice", "7201").get("iv_app_status").getAsString()));
        AppFlow.awaitToast(detail.getString(R.string.toast_receive_successfully));
        AppFlow.idleUntil("the detail closed", detail::isFinishing);
        ActivityMyReceiptList list = auditorReceipts(home);
        AppFlow.idleUntil("the list loaded", () -> list.findViewById(R.id.status_billed_btn) != null);
        list.findViewById(R.id.status_billed_btn).performClick();
        awaitText(list, "已领取");
    }

    /** An auditor voids the billed receipt, giving the reason: the server marks it void. */
    @Test
    public void receipts_detailInvalidate() {
        ActivityReceiptDetail detail = billedDetail(AppFlow.loginToHome());
        detail.findViewById(R.id.btn_cancel).performClick();
        inputDialog("Wrong title");
        AppFlow.idleUntil("the receipt void", () -> "X".equals(server.server().record("invoice", "7201").get("iv_app_status").getAsString()));
        AppFlow.awaitToast(detail.getString(R.string.toast_invalid_successfully));
    }

    /** The receipt list (as the home grid's receipt item opens it), then its add button: a new application. */
    static ActivityCreateReceiptApplication newReceiptApplication(MainActivity home) {
        return newReceiptApplication(auditorReceipts(home));
    }

    static ActivityCreateReceiptApplication newReceiptApplication(ActivityMyReceiptList list) {
        list.findViewById(R.id.add).performClick();
        return AppFlow.awaitStart(ActivityCreateReceiptApplication.class);
    }

    /** A new application (the receipt list's add button): no case refused; case picked, title and amount typed; stored by the button (btn_sure 保存并提交, btn_cancel 保存). Its id. */
    String applyReceipt(MainActivity home, int button) {
        return applyReceipt(auditorReceipts(home), button);
    }

    /** As above, from this list, to which the form returns. */
    String applyReceipt(ActivityMyReceiptList list, int button) {
        ActivityCreateReceiptApplication add = newReceiptApplication(list);
        add.findViewById(button).performClick();
        assertEquals(add.getString(R.string.working_record_add_select_law_case), AppFlow.lastToast());
        add.findViewById(R.id.caseName).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Lin v. Northwind Trading");
        AppFlow.returnResult(select, add);
        add.findViewById(button).performClick();
        assertEquals("请输入发票标题", AppFlow.lastToast());
        ((EditText) add.findViewById(R.id.invoice_title)).setText("Lin family trust");
        add.findViewById(button).performClick();
        assertEquals("请输入收据金额", AppFlow.lastToast());
        // the amount box takes one typed digit at a time
        for (char c : "800".toCharArray()) ((EditText) add.findViewById(R.id.receipt_amount)).append(String.valueOf(c));
        int before = server.server().records("invoice").size();
        add.findViewById(button).performClick();
        AppFlow.idleUntil("the application stored", () -> server.server().records("invoice").size() == before + 1);
        JsonObject stored = null;
        for (JsonObject r : server.server().records("invoice")) if ("Lin family trust".equals(r.get("iv_title").getAsString())) stored = r;
        assertEquals("800", stored.get("iv_amount").getAsString());
        AppFlow.returnResult(add, list);
        return stored.get("iv_index").getAsString();
    }

    /** Back on the list it was added from, the new application is listed (the list loads again). */
    @Test
    public void receipts_applyListedOnReturn() {
        MainActivity home = AppFlow.loginToHome();
        org.robolectric.android.controller.ActivityController<ActivityMyReceiptList> list = Robolectric.buildActivity(ActivityMyReceiptList.class,
                new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", true)).setup();
        applyReceipt(list.get(), R.id.btn_sure);
        list.pause().resume();
        // frames pass, so that the list lays out the rows it loaded
        AppFlow.idleUntil("the new application listed", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return AppFlow.shows(list.get(), "800");
        });
        // the 待开票 row names its amount as the billed rows do
        assertEquals("收据金额：", AppFlow.caption(containing(list.get().getWindow().getDecorView(), "800")));
    }

    /** On a 320x470 screen the related fees picker's 确定 shows whole below its list (it was cut). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void receipts_relatedFeesConfirmReachable() {
        ActivityCreateReceiptApplication add = newReceiptApplication(AppFlow.loginToHome());
        add.findViewById(R.id.caseName).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Pell Orchards water rights");
        AppFlow.returnResult(select, add);
        add.findViewById(R.id.select_relative_contract_info_btn).performClick();
        ActivityContractInfoRelativeToReceipt fees = AppFlow.awaitStart(ActivityContractInfoRelativeToReceipt.class);
        AppFlow.idleUntil("the contract's fees", () -> AppFlow.shows(fees, "Advance on filing"));
        assertTrue("确定 whole on the screen", AppFlow.reachable(fees, fees.findViewById(R.id.btn_sure)));
    }

    /**
     * A new application names the case's contract fees and bills, picked from the server's lists
     * (a case first): all the contract's fees, and the one bill of this case; they are stored with it.
     */
    @Test
    public void receipts_applyWithRelatedContractAndBill() {
        MainActivity home = AppFlow.loginToHome();
        ActivityCreateReceiptApplication add = newReceiptApplication(home);
        add.findViewById(R.id.select_relative_bill_info_btn).performClick();
        assertEquals(add.getString(R.string.working_record_add_select_law_case), AppFlow.lastToast());
        add.findViewById(R.id.caseName).performClick();
        ActivityLawcaseSelectList select = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(select, "Pell Orchards water rights");
        AppFlow.returnResult(select, add);

        add.findViewById(R.id.select_relative_contract_info_btn).performClick();
        ActivityContractInfoRelativeToReceipt contract = AppFlow.awaitStart(ActivityContractInfoRelativeToReceipt.class);
        AppFlow.idleUntil("the contract's fees", () -> AppFlow.shows(contract, "Advance on filing") && AppFlow.shows(contract, "9000"));
        assertTrue("fees on no application", AppFlow.shows(contract, "未开票"));
        assertTrue("billed or not, in words", AppFlow.shows(contract, "是") && AppFlow.shows(contract, "否"));
        contract.findViewById(R.id.sure).performClick();
        contract.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(contract, add);

        add.findViewById(R.id.select_relative_bill_info_btn).performClick();
        ActivityBillInfoRelativeToReceipt bills = AppFlow.awaitStart(ActivityBillInfoRelativeToReceipt.class);
        AppFlow.tapText(bills, "B-2026-052");
        assertTrue("another case's bill listed", !AppFlow.shows(bills, "B-2026-031"));
        bills.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(bills, add);

        ((EditText) add.findViewById(R.id.invoice_title)).setText("Pell Orchards");
        for (char c : "4000".toCharArray()) ((EditText) add.findViewById(R.id.receipt_amount)).append(String.valueOf(c));
        add.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the application stored", () -> {
            for (JsonObject r : server.server().records("invoice")) if ("Pell Orchards".equals(r.get("iv_title").getAsString())) return true;
            return false;
        });
        JsonObject stored = null;
        for (JsonObject r : server.server().records("invoice")) if ("Pell Orchards".equals(r.get("iv_title").getAsString())) stored = r;
        assertEquals("1203,1204", stored.get("iv_cpr_id").getAsString());
        assertEquals("B-2026-052", stored.get("iv_bill_id").getAsString());
        // a next application's picker shows the fees in the status of the stored one
        ActivityCreateReceiptApplication next = newReceiptApplication(home);
        next.findViewById(R.id.caseName).performClick();
        ActivityLawcaseSelectList again = AppFlow.awaitStart(ActivityLawcaseSelectList.class);
        AppFlow.tapText(again, "Pell Orchards water rights");
        AppFlow.returnResult(again, next);
        next.findViewById(R.id.select_relative_contract_info_btn).performClick();
        ActivityContractInfoRelativeToReceipt fees = AppFlow.awaitStart(ActivityContractInfoRelativeToReceipt.class);
        AppFlow.idleUntil("the fees applied for", () -> AppFlow.shows(fees, "待开票") && !AppFlow.shows(fees, "未开票"));
        // opened from the list, the application shows the fees it names
        ActivityMyReceiptList list = auditorReceipts(home);
        AppFlow.tapText(list, "Pell Orchards");
        awaitText(AppFlow.awaitStart(ActivityReceiptDetail.class), "Advance on filing");
    }

    /** The waiting tab lists a new application under the case's client: its detail. */
    static ActivityReceiptDetail waitingDetail(MainActivity home) {
        ActivityMyReceiptList list = auditorReceipts(home);
        awaitText(list, "创建人：Alex Chen");
        AppFlow.tapText(list, "Northwind Trading");
        ActivityReceiptDetail detail = AppFlow.awaitStart(ActivityReceiptDetail.class);
        AppFlow.idleUntil("the amount in the detail", () -> AppFlow.findText(detail.getWindow().getDecorView(), "800") != null);
        return detail;
    }

    /** A new application, stored; an auditor rolls it back. */
    @Test
    public void receipts_applyThenRollBack() {
        MainActivity home = AppFlow.loginToHome();
        String id = applyReceipt(home, R.id.btn_sure);
        ActivityReceiptDetail detail = waitingDetail(home);
        detail.findViewById(R.id.btn_cancel).performClick();
        AppFlow.idleUntil("the application rolled back", () -> "D".equals(server.server().record("invoice", id).get("iv_app_status").getAsString()));
    }

    /** An auditor bills a new application: the invoice date and the receipt number are required; the server marks it billed. */
    @Test
    public void receipts_registerFinancialInvoice() {
        MainActivity home = AppFlow.loginToHome();
        String id = applyReceipt(home, R.id.btn_sure);
        ActivityReceiptDetail detail = waitingDetail(home);
        detail.findViewById(R.id.btn_sure).performClick();
        ActivityFinancialInvoice bill = AppFlow.awaitStart(ActivityFinancialInvoice.class);
        bill.findViewById(R.id.btn_sure).performClick();
        assertEquals(bill.getString(R.string.hint_plz_select_invoice_date), AppFlow.lastToast());
        // the picker opens on the date the row shows and writes the picked one back
        ((TextView) ((ViewGroup) bill.findViewById(R.id.datepicker)).getChildAt(0)).setText("2026-12-17");
        bill.findViewById(R.id.datepicker).performClick();
        AppFlow.idleUntil("the date picker", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(android.R.id.button1) != null) return true;
            return false;
        });
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(android.R.id.button1) != null) picker = d;
        picker.findViewById(android.R.id.button1).performClick();
        bill.findViewById(R.id.btn_sure).performClick();
        assertEquals(bill.getString(R.string.hint_plz_input_receipt_id), AppFlow.lastToast());
        EditText number = (EditText) hinted(bill.getWindow().getDecorView(), bill.getString(R.string.hint_plz_input_receipt_id));
        number.setText("R-2026-0001");
        bill.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the application billed", () -> "B".equals(server.server().record("invoice", id).get("iv_app_status").getAsString()));
        assertEquals("the date picked kept", "\"2026-12-17\"", String.valueOf(server.server().record("invoice", id).get("iv_date")));
        AppFlow.returnResult(bill, detail);
        AppFlow.idleUntil("the detail closed", detail::isFinishing);
        // billed, it keeps the title it was applied for
        ActivityMyReceiptList list = auditorReceipts(home);
        AppFlow.idleUntil("the list loaded", () -> list.findViewById(R.id.status_billed_btn) != null);
        list.findViewById(R.id.status_billed_btn).performClick();
        AppFlow.tapText(list, "800");
        awaitText(AppFlow.awaitStart(ActivityReceiptDetail.class), "Lin family trust");
        // a payment put on the case is offered the receipt by the number it was given
        AppFlow.clickHomeItem(home, "506");
        ActivityReceivePayment pay = claimForLin(AppFlow.awaitStart(ActivityReceiveManagement.class));
        AppFlow.idleUntil("the receipt offered by its number", () -> AppFlow.shows(pay, "R-2026-0001"));
    }

    /** A text written as the billing's attachment (创建文本) is attached: the name confirmed, the form shows it. */
    @Test
    public void receipts_invoiceTextAttached() {
        MainActivity home = AppFlow.loginToHome();
        applyReceipt(home, R.id.btn_sure);
        waitingDetail(home).findViewById(R.id.btn_sure).performClick();
        ActivityFinancialInvoice bill = AppFlow.awaitStart(ActivityFinancialInvoice.class);
        bill.findViewById(R.id.uploadfile_icon).performClick();
        org.robolectric.Shadows.shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.customer_doc_createtext).performClick();
        com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraCreateFile text = AppFlow.awaitStart(com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraCreateFile.class);
        ((EditText) text.findViewById(R.id.text)).setText("Sent by post.");
        text.findViewById(R.id.btn_sure).performClick();
        AppFlow.returnResult(text, bill);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText("posted.txt");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("the text attached", AppFlow.shows(bill, "posted.txt"));
    }

    /** An application only saved (保存) is not among those waiting to be billed but under 收据未提交; opened from there and sent (保存并提交), it waits to be billed. */
    @Test
    public void receipts_saveDraftThenSend() {
        MainActivity home = AppFlow.loginToHome();
        String id = applyReceipt(home, R.id.btn_cancel);
        ActivityMyReceiptList list = Robolectric.buildActivity(ActivityMyReceiptList.class,
                new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", false)).setup().get();
        AppFlow.awaitToast(list.getString(R.string.no_data_from_server));
        list.findViewById(R.id.status_waiting_for_billed).performClick();
        list.findViewById(R.id.status_receipt_no_commit).performClick();
        // the panel closes (drawn to its end) and the list reloads
        AppFlow.idleUntil("the draft under 收据未提交", () -> {
            list.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            return AppFlow.shows(list, "未提交");
        });
        AppFlow.tapText(list, "未提交");
        ActivityReceiptDetail detail = AppFlow.awaitStart(ActivityReceiptDetail.class);
        awaitText(detail, "Lin family trust");
        detail.findViewById(R.id.edit).performClick();
        AppFlow.awaitStart(ActivityCreateReceiptApplication.class).findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the draft sent", () -> "A".equals(server.server().record("invoice", id).get("iv_app_status").getAsString()));
    }

    /** An application opened for editing shows its billing place (开账地点), not its address, and keeps it when sent. */
    @Test
    public void receipts_editKeepsBillLocation() {
        MainActivity home = AppFlow.loginToHome();
        String id = applyReceipt(home, R.id.btn_cancel);
        JsonObject draft = server.server().record("invoice", id);
        draft.addProperty("iv_create_address", "Shanghai");
        draft.addProperty("iv_address", "1 Harbour Road");
        server.server().save("invoice", draft);
        ActivityMyReceiptList list = Robolectric.buildActivity(ActivityMyReceiptList.class,
                new Intent(home, ActivityMyReceiptList.class).putExtra("audit_power", false)).setup().get();
        AppFlow.awaitToast(list.getString(R.string.no_data_from_server));
        list.findViewById(R.id.status_waiting_for_billed).performClick();
        list.findViewById(R.id.status_receipt_no_commit).performClick();
        AppFlow.idleUntil("the draft under 收据未提交", () -> {
            list.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            return AppFlow.shows(list, "未提交");
        });
        AppFlow.tapText(list, "未提交");
        ActivityReceiptDetail detail = AppFlow.awaitStart(ActivityReceiptDetail.class);
        awaitText(detail, "Lin family trust");
        detail.findViewById(R.id.edit).performClick();
        ActivityCreateReceiptApplication edit = AppFlow.awaitStart(ActivityCreateReceiptApplication.class);
        assertEquals("Shanghai", ((TextView) edit.findViewById(R.id.bill_location)).getText().toString());
        edit.findViewById(R.id.btn_sure).performClick();
        AppFlow.idleUntil("the draft sent", () -> "A".equals(server.server().record("invoice", id).get("iv_app_status").getAsString()));
        assertEquals("Shanghai", server.server().record("invoice", id).get("iv_create_address").getAsString());
    }

    /** The first edit box under root with this hint, or null. */
    static View hinted(View root, String hint) {
        if (root instanceof EditText && ((EditText) root).getHint() != null && hint.contentEquals(((EditText) root).getHint())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = hinted(((ViewGroup) root).getChildAt(i), hint);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Moves the seed payment with this id to this date in the server's store. */
    void payOn(String id, String date) {
        JsonObject payment = new JsonObject();
        payment.addProperty("pay_id", id);
        payment.addProperty("pay_date", date);
        server.server().save("receive", payment);
    }

    @Test
    public void lawyerStatement_monthFromServer() {
        String day = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date()) + "-05";
        payOn("7101", day);
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "505");
        InsertLayerStatementActivity s = AppFlow.awaitStart(InsertLayerStatementActivity.class);
        statement(s);
        // the year's figure beside its caption; the next month's panel shows that month to tap
        assertEquals("本年累计收入", AppFlow.caption(s.findViewById(R.id.statement_left_text2)));
        assertTrue(s.findViewById(R.id.main_right_linear2).getHeight() > 0);
        // the case's row (after the headers) dates its payment
        ListView cases = s.findViewById(R.id.lv_mylist);
        assertNotNull(AppFlow.findText(cases.getAdapter().getView(cases.getCount() - 1, null, cases), "到账日期：" + day));
    }

    /**
     * The year's figures: the payments of last November and December, of which only December's is on
     * the lawyer's case (the transfer with no case is no one's); December of last year, picked in
     * the month dialog, holds it in its year so far; in the next month (a new year) the year so far
     * is empty and last year's total holds it.
     */
    @Test
    public void statement_yearFiguresInNextMonth() {
        int previousYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
        payOn("7102", previousYear + "-11-20");
        payOn("7101", previousYear + "-12-05");
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "505");
        InsertLayerStatementActivity s = AppFlow.awaitStart(InsertLayerStatementActivity.class);
        TextView year = s.findViewById(R.id.statement_left_text2), lastYear = s.findViewById(R.id.statement_right_text2);
        AppFlow.idleUntil("this month's figures", () -> "12,000.00".equals(lastYear.getText().toString()));
        s.findViewById(R.id.show_dialog).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        months.findViewById(R.id.dialog_left).performClick();
        android.widget.GridView grid = months.findViewById(R.id.dialog_gridview);
        // the twelve months are laid out in the dialog (a one-column grid showed one)
        AppFlow.idleUntil("the months laid out", () -> true);
        assertEquals(12, grid.getChildCount());
        grid.performItemClick(grid.getAdapter().getView(11, null, grid), 11, 11);
        AppFlow.idleUntil("the year so far of last December", () -> "12,000.00".equals(year.getText().toString()));
        assertEquals("0.00", lastYear.getText().toString());
        s.findViewById(R.id.main_right_linear2).performClick();
        AppFlow.idleUntil("last year's total", () -> "12,000.00".equals(lastYear.getText().toString()));
        assertEquals("0.00", year.getText().toString());
        // a month later the balance carried from last month is still what December left
        s.findViewById(R.id.main_right_linear2).performClick();
        TextView lastMonth = s.findViewById(R.id.statement_month_left_money);
        AppFlow.idleUntil("the month after, with no receipts last month", () -> "\u00a50.00".equals(lastMonth.getText().toString()));
        assertEquals("12,000.00", ((TextView) s.findViewById(R.id.insert_layer_statement_amount_list_cell_lastmonth_balance)).getText().toString());
    }

    /** This month's revenue is the payment of this month (the server sums the month's receipts). */
    public static void statement(InsertLayerStatementActivity s) {
        TextView month = s.findViewById(R.id.statement_month_center_money);
        AppFlow.idleUntil("this month's revenue", () -> "\u00a512,000.00".equals(month.getText().toString()));
        assertNull(containing(s.getWindow().getDecorView(), "NaN"));
    }
}
