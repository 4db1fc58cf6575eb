package com.norderix.elinklaw.t15debug;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.norderix.elinklaw.bean.request.login.RequestUserLogin;
import com.norderix.elinklaw.bean.response.login.ResponseResultUserLogin;
import com.norderix.elinklaw.collaborate.CollaborateJobsTest;
import com.norderix.elinklaw.lawyercalculator.CalculatorJobsTest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.tools.OfficeJobsTest;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.lawyercalculator.ActivityTotalLawyerCalculatorSelectList;
import com.norderix.elinklaw.ui.receipt.ActivityMyReceiptList;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.ui.tools.InsertLayerStatementActivity;
import com.norderix.elinklaw.ui.tools.LeaveListActivity;
import com.norderix.elinklaw.ui.tools.LeaveListAddActivity;
import com.norderix.elinklaw.util.LoginCacheHelper;

import app.locale.LoginActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Temporary (t15): the job bodies on screens started directly while the login flow is mended. */
@RunWith(RobolectricTestRunner.class)
public class ScreensDebugTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Before
    public void login() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        RequestUserLogin r = new RequestUserLogin();
        r.setUserID("lawyer1");
        r.setPassword("secret1");
        TaskResult<ResponseResultUserLogin> t = LoginActions.loginUser(r, AppFlow.app());
        assertNotNull(t.getBusinessObj().getRecord());
        LoginCacheHelper.saveLoginUser(AppFlow.app(), t.getBusinessObj().getRecord());
    }

    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c, new Intent(AppFlow.app(), c)).setup().get();
        last = a;
        return a;
    }

    static Activity last;

    @org.junit.After
    public void dump() {
        if (last != null) dump(last.getWindow().getDecorView(), "");
        if (top != null && top != last) dump(top.getWindow().getDecorView(), "");
        last = null;
        top = null;
    }

    static Activity top;

    @Before
    public void track() {
        AppFlow.app().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { top = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    static void dump(android.view.View v, String ind) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        if (v instanceof android.widget.AdapterView) t += " count=" + ((android.widget.AdapterView<?>) v).getCount();
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    @Test public void leave() { OfficeJobsTest.leaveFromList(server.server(), start(LeaveListActivity.class)); }
    @Test public void leaveApply() { OfficeJobsTest.leaveApply(server.server(), start(LeaveListAddActivity.class)); }
    @Test public void fee() { OfficeJobsTest.feeFromList(server.server(), start(ActivityMyFeeChargeList.class)); }
    
    @Test public void receipts() { OfficeJobsTest.receiptsFromList(start(ActivityMyReceiptList.class)); }
    
    @Test public void lawyerFee() { CalculatorJobsTest.lawyerFee(start(ActivityTotalLawyerCalculatorSelectList.class)); }
    @Test public void days() { CalculatorJobsTest.days(start(ActivityTotalLawyerCalculatorSelectList.class)); }
    @Test public void timer() { CalculatorJobsTest.timer(start(ActivityTotalLawyerCalculatorSelectList.class)); }
    @Test public void collaborate() { CollaborateJobsTest.board(server.server(), start(CollaborateInformationActivity.class)); }
}
