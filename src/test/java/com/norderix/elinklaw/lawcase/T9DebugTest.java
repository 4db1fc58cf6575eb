package com.norderix.elinklaw.lawcase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.util.LoginCacheHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Temporary (t9): starts the area's screens with the intents the app builds, after a login. */
@RunWith(RobolectricTestRunner.class)
public class T9DebugTest {
    @Rule public StubServerRule server = new StubServerRule();

    private void login() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "mobile/Mobileinterface_new.ashx").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("{\"requestKey\":\"login\",\"fields\":{\"userID\":\"lawyer1\",\"password\":\"secret1\"}}".getBytes("UTF-8"));
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            LoginCacheHelper.saveCookie(AppFlow.app(), c.getHeaderField("Set-Cookie"));
            com.google.gson.JsonObject rec = com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("record");
            LoginCacheHelper.saveLoginUser(AppFlow.app(), new com.google.gson.Gson().fromJson(rec, com.norderix.elinklaw.bean.response.login.ResponseUserLogin.class));
            System.out.println("T9DUMP login " + c.getHeaderField("Set-Cookie") + " " + body.substring(0, Math.min(200, body.length())));
        } catch (Exception e) { throw new AssertionError(e); }
    }

    private <T extends Activity> T start(Class<T> cls, Bundle b) {
        Intent i = new Intent(AppFlow.app(), cls);
        if (b != null) i.putExtras(b);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private void dump(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("T9DUMP " + a.getClass().getSimpleName() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dump(a.getWindow().getDecorView(), "  ");
    }

    private void dump(android.view.View v, String ind) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        if (v instanceof android.widget.AdapterView) t += " count=" + ((android.widget.AdapterView<?>) v).getCount() + " h=" + v.getHeight() + " children=" + ((android.view.ViewGroup) v).getChildCount();
        if (!t.isEmpty() && t.length() > 3 || v instanceof android.widget.AdapterView)
            System.out.println("T9DUMP" + ind + v.getClass().getSimpleName() + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k), ind + " ");
        }
        if (v instanceof android.widget.AdapterView && ((android.view.ViewGroup) v).getChildCount() == 0) {
            android.widget.AdapterView<?> l = (android.widget.AdapterView<?>) v;
            for (int k = 0; l.getAdapter() != null && k < l.getAdapter().getCount(); k++) {
                try { dump(l.getAdapter().getView(k, null, l), ind + " row" + k + " "); } catch (Throwable x) { System.out.println("T9DUMP row " + k + " " + x); }
            }
        }
    }

    private void settle() {
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    private void run(Class<? extends Activity> cls, Bundle b) {
        try {
            Activity a = start(cls, b);
            settle();
            dump(a);
        } catch (Throwable e) {
            System.out.println("T9DUMP FAIL " + cls.getSimpleName());
            e.printStackTrace(System.out);
        }
    }

    private final java.util.List<Activity> seen = new java.util.ArrayList<>();

    @Rule public org.junit.rules.TestWatcher watcher = new org.junit.rules.TestWatcher() {
        @Override protected void failed(Throwable e, org.junit.runner.Description d) {
            for (Activity a : seen) {
                try { dump(a); } catch (Throwable t) { System.out.println("T9DUMP dump failed " + t); }
            }
        }
    };

    private <T extends Activity> T open(Class<T> cls) {
        AppFlow.app().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { seen.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        login();
        return start(cls, null);
    }

    private void chain(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        System.out.println("T9DUMP chain " + a.getClass().getSimpleName() + " id found=" + (v != null));
        while (v != null) {
            System.out.println("T9DUMP   " + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " h=" + v.getHeight() + " id=" + v.getId());
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
    }

    @Test public void zFormalChain() {
        Activity a = open(com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList.class);
        settle();
        chain(a, com.norderix.elinklaw.R.id.listView);
        chain(a, com.norderix.elinklaw.R.id.content_frame);
        Activity c = start(com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity.class, null);
        settle();
        chain(c, com.norderix.elinklaw.R.id.listview);
        chain(c, com.norderix.elinklaw.R.id.content_frame);
    }

    @Test public void caseList() { CasesJobsTest.caseList(open(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList.class)); }
    @Test public void caseLawyers() { CasesJobsTest.caseLawyers(open(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList.class)); }
    @Test public void caseProgress() { CasesJobsTest.caseProgress(open(com.norderix.elinklaw.ui.lawcase.ActivityLawcaseList.class)); }
    @Test public void caseInquiry() { CasesJobsTest.caseInquiry(open(com.norderix.elinklaw.ui.lawcase.inquery.ActivityLawcaseInquery.class)); }
    @Test public void approveDocument() { com.norderix.elinklaw.check.ReviewJobsTest.approveDocument(server.server(), open(com.norderix.elinklaw.ui.check.ActivityCheckWork.class)); }
    @Test public void reviewLists() { com.norderix.elinklaw.check.ReviewJobsTest.reviewLists(open(com.norderix.elinklaw.ui.check.ActivityCheckWork.class)); }
    @Test public void conflict() { com.norderix.elinklaw.check.ReviewJobsTest.conflictRetrieval(open(com.norderix.elinklaw.ui.lawcase.conflictretrieval.CaseConflictRetrievalActivity.class)); }
    @Test public void interest() { com.norderix.elinklaw.check.ReviewJobsTest.interestConflictCheck(open(com.norderix.elinklaw.ui.tools.InterestConflictCheckActivity.class)); }
    @Test public void formal() { com.norderix.elinklaw.check.ReviewJobsTest.caseIntoFormal(server.server(), open(com.norderix.elinklaw.ui.case_turn_into_formal.ActivityCaseTurnIntoFormalList.class)); }
}
