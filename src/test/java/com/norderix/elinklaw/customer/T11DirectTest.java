package com.norderix.elinklaw.customer;

import static com.norderix.elinklaw.testing.AppFlow.app;
import static com.norderix.elinklaw.testing.AppFlow.awaitStart;
import static com.norderix.elinklaw.testing.AppFlow.tapText;
import static com.norderix.elinklaw.testing.AppFlow.returnResult;
import static com.norderix.elinklaw.testing.AppFlow.findText;
import static com.norderix.elinklaw.testing.AppFlow.idleUntil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.applicationcase.*;
import com.norderix.elinklaw.ui.contact.*;
import com.norderix.elinklaw.ui.customer.*;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.util.LoginCacheHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TEMPORARY (t11): screens started with the intents the app builds, while login is mended. */
@RunWith(RobolectricTestRunner.class)
public class T11DirectTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Before public void asLoggedIn() {
        ResponseUserLogin u = new ResponseUserLogin();
        u.setUserKey("U1001"); u.setUserOffice("OF01"); u.setUserName("Alex Chen"); u.setGc_id("E1001");
        u.setGc_name("Alex Chen"); u.setOfficeName("Harbour Street Law Office"); u.setUserAreaID("A01");
        u.setUserUrl(server.baseUrl()); u.setDocClassSplit(",");
        LoginCacheHelper.saveLoginUser(app(), u);
    }

    static <T extends Activity> T start(Class<T> c, Bundle b) {
        Intent i = new Intent(app(), c);
        if (b != null) i.putExtras(b);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test public void d1_applications() {
        Bundle b = new Bundle(); b.putString("type", "0");
        ActivityCaseApplicationAndCaseList lists = start(ActivityCaseApplicationAndCaseList.class, b);
        tapText(lists, lists.getString(R.string.homepage_create_case_application));
        ListView list = ((PullToRefreshListView) lists.findViewById(
                R.id.fragment_my_case_application_list_unsent_list_view)).getRefreshableView();
        idleUntil("row", () -> findText(list, "Bluebay lease review") != null);
        android.view.View row = findText(list, "Bluebay lease review");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        ActivityCaseApplicationDetail detail = awaitStart(ActivityCaseApplicationDetail.class);
        idleUntil("detail", () -> findText(detail.getWindow().getDecorView(), "Bluebay lease review") != null);
        tapText(detail, detail.getString(R.string.title_contract_information_application));
        ActivityContractInformation contract = awaitStart(ActivityContractInformation.class);
        contract.findViewById(R.id.CommonIconTextView_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.normal_charge).performClick();
        ActivityContractInformationNormalCharge normal = awaitStart(ActivityContractInformationNormalCharge.class);
        ((android.widget.EditText) normal.findViewById(R.id.charge_amount)).setText("5000");
        normal.findViewById(R.id.btn_sure).performClick();
        idleUntil("saved", normal::isFinishing);
        idleUntil("x", () -> false);
    }

    @Test public void d2_customers() {
        ActivityMyCustomer customers = start(ActivityMyCustomer.class, null);
        @SuppressWarnings("unchecked")
        ListView list = ((PullToRefreshAdapterViewBase<ListView>) customers.findViewById(R.id.customerlist)).getRefreshableView();
        try { idleUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3); } catch (AssertionError e) { }
        System.out.println("T11 customers adapter=" + (list.getAdapter() == null ? null : list.getAdapter().getCount())
                + " children=" + list.getChildCount() + " h=" + list.getHeight() + " w=" + list.getWidth()
                + " pinyin=" + com.norderix.elinklaw.util.PinyinHelper.getInstance().toPinyin("Northwind"));
        if (list.getAdapter() != null && list.getAdapter().getCount() > 0) System.out.println("T11 item0=" + list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        tapText(customers, "Northwind Trading");
        ActivityCustomerInfo info = awaitStart(ActivityCustomerInfo.class);
        idleUntil("address", () -> findText(info.getWindow().getDecorView(), "12 Quay Road") != null);
        info.findViewById(R.id.address_layout).performClick();
        ActivityLocateUtilize map = awaitStart(ActivityLocateUtilize.class);
        idleUntil("x", () -> false);
    }

    @Test public void d3_contacts() {
        ActivityContactHome home = start(ActivityContactHome.class, null);
        home.findViewById(R.id.company_name).performClick();
        ActivityContactListNew contacts = awaitStart(ActivityContactListNew.class);
        try { idleUntil("firm contacts", () -> findText(contacts.getWindow().getDecorView(), "Blair Moreno") != null); }
        finally { dump(contacts.getWindow().getDecorView(), "T11 "); }
    }

    @Test public void d4_create() {
        CreateApplicationCase create = start(CreateApplicationCase.class, null);
        create.findViewById(R.id.btn_save).performClick();
        System.out.println("T11 toast after empty save: " + AppFlow.lastToast());
        ((android.widget.EditText) create.findViewById(R.id.customer_name)).setText("Harbour Mills");
        ((android.widget.EditText) create.findViewById(R.id.case_name)).setText("Harbour Mills supply claim");
        ((android.widget.TextView) create.findViewById(R.id.closed_date)).setText("2026-12-31");
        create.findViewById(R.id.case_type).performClick();
        Activity picker = awaitStart(com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect.class);
        tapText(picker, "Litigation");
        returnResult(picker, create);
        create.findViewById(R.id.btn_save).performClick();
        idleUntil("x", () -> false);
    }

    static void dump(android.view.View v, String indent) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        String text = v instanceof android.widget.TextView ? " text=\"" + ((android.widget.TextView) v).getText() + "\"" : "";
        String extra = v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null
                ? " count=" + ((android.widget.AdapterView<?>) v).getAdapter().getCount() : "";
        System.out.println(indent + v.getClass().getSimpleName() + " h=" + v.getHeight() + text + extra);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
