package com.norderix.elinklaw.lawregulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonObject;
import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationLatestBrowseHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHotword;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawChoiceLayout;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationLawdatabaseSearch;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationWebLayout;
import com.norderix.elinklaw.util.LoginCacheHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The law regulation library, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class RegulationJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** Login with "remember me" ticked (the home page shows the regulation cell to a remembered account), then that cell. */
    static ActivityLawRegulationList openRegulations() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        login.findViewById(R.id.llRemember_login).performClick();
        AppFlow.typeLogin(login, "lawyer1", "secret1");
        AppFlow.clickHomeItem(AppFlow.awaitStart(MainActivity.class), "508");
        return AppFlow.awaitStart(ActivityLawRegulationList.class);
    }

    @Test
    public void lawRegulations() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);

        // the latest tab: the interface address from the server, then its newest regulations, each with its library's name
        AppFlow.idleUntil("the library's name", () -> AppFlow.shows(first, "中央法规司法解释"));
        AppFlow.tapText(first, "Labour Contract Law (sample)");
        ActivityLawRegulationWebLayout page = AppFlow.awaitStart(ActivityLawRegulationWebLayout.class);
        assertEquals("L0002", page.getIntent().getStringExtra("gid"));
        boolean stored = false;
        for (JsonObject h : server.server().records("lawrulehistory")) {
            stored |= h.has("lr_prov_id") && "L0002".equals(h.get("lr_prov_id").getAsString());
        }
        assertTrue("the visit was not recorded in the history", stored);
        page.finish();

        // the library tab: the first-level categories cached from the code list, then a library's tree (Db/GetCategory)
        AppFlow.tapText(first, first.getString(R.string.law_regulation_tab_law_base));
        AppFlow.tapText(first, "法律");
        ActivityLawRegulationLawdatabaseSearch library = AppFlow.awaitStart(ActivityLawRegulationLawdatabaseSearch.class);
        AppFlow.tapText(library, "民法");
        // the regulations of that category (Db/LibraryRecordList), one opened: its page from the law database
        AppFlow.idleUntil("the regulations of the category", () -> AppFlow.shows(library, "Contract Law (sample)")
                && !AppFlow.shows(library, "Labour Contract Law (sample)"));
        AppFlow.tapText(library, "Contract Law (sample)");
        ActivityLawRegulationWebLayout rule = AppFlow.awaitStart(ActivityLawRegulationWebLayout.class);
        android.webkit.WebView web = rule.findViewById(R.id.webview_act_details);
        AppFlow.idleUntil("the regulation's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("lawrule_view.htm?library=CHL&gid=L0001"));
    }

    /** A pull down on the latest regulations (a page of one) loads the first page again in place of the rows shown. */
    @Test
    public void latestPullDownReloads() {
        int pageSize = com.norderix.elinklaw.util.AppConfig.PAGE_SIZE;
        com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = 1;
        try {
            ActivityLawRegulationList laws = openRegulations();
            AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
            ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
            AppFlow.idleUntil("the first page", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
            com.handmark.pulltorefresh.library.PullToRefreshListView pull = first.findViewById(R.id.lvLawRegulationList);
            pull.setRefreshing();
            AppFlow.idleUntil("the reload", () -> !pull.isRefreshing());
            android.widget.ListView list = pull.getRefreshableView();
            assertEquals("one row, the first page's", 1, list.getCount() - list.getHeaderViewsCount());
        } finally {
            com.norderix.elinklaw.util.AppConfig.PAGE_SIZE = pageSize;
        }
    }

    /** A pull down on the latest regulations without network (the interface address not found) ends, the rows kept. */
    @Test
    public void latestPullWithoutNetworkEnds() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
        AppFlow.idleUntil("the latest regulations", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
        AppFlow.networkOff();
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = first.findViewById(R.id.lvLawRegulationList);
        pull.setRefreshing();
        AppFlow.idleUntil("the pull to end", () -> !pull.isRefreshing());
        assertTrue(AppFlow.shows(first, "Labour Contract Law (sample)"));
    }

    /** Back on the latest tab from another one, its regulations are listed again from the first. */
    @Test
    public void latestTabListsAgainOnReturn() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
        AppFlow.idleUntil("the latest regulations", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
        AppFlow.tapText(first, first.getString(R.string.law_regulation_tab_recommend));
        AppFlow.tapText(first, first.getString(R.string.law_regulation_tab_latest));
        AppFlow.idleUntil("the latest regulations again", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
    }

    /** The rank tab picked without network and the screen left before its reply: the reply is dropped, the app goes on. */
    @Test
    public void rankTabLeftBeforeItsReply() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
        AppFlow.idleUntil("the latest regulations", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
        AppFlow.networkOff();
        java.util.concurrent.CountDownLatch slow = AppFlow.holdWorker(first);
        AppFlow.tapText(first, first.getString(R.string.law_regulation_tab_rank));
        first.finish();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(first);
        instrumentation.callActivityOnStop(first);
        instrumentation.callActivityOnDestroy(first);
        slow.countDown();
        long until = System.currentTimeMillis() + 1500;
        AppFlow.idleUntil("the rank reply to have come", () -> System.currentTimeMillis() > until);
    }

    /** A category without regulations lists none, not those of the category shown before it. */
    @Test
    public void categoryWithoutRegulationsListsNone() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
        AppFlow.tapText(first, first.getString(R.string.law_regulation_tab_law_base));
        AppFlow.tapText(first, "法律");
        ActivityLawRegulationLawdatabaseSearch library = AppFlow.awaitStart(ActivityLawRegulationLawdatabaseSearch.class);
        AppFlow.tapText(library, "民法");
        AppFlow.idleUntil("the regulations of the category", () -> AppFlow.shows(library, "Contract Law (sample)"));
        // back to the categories, another one that holds no regulations
        AppFlow.tapText(library, library.getString(R.string.title_subordinate_category));
        org.robolectric.shadows.ShadowToast.reset();
        AppFlow.tapText(library, "行政法");
        AppFlow.awaitToast(library.getString(R.string.no_more_data));
        assertFalse(AppFlow.shows(library, "Contract Law (sample)"));
    }

    @Test
    public void searchWithHotWordsAndHistory() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);
        AppFlow.idleUntil("the latest regulations", () -> AppFlow.shows(first, "Labour Contract Law (sample)"));
        first.findViewById(R.id.menu).performClick();

        // a hot word (lawrulehotsearchlst) searches its library; the regulation found opens and is recorded
        first.findViewById(R.id.rlHotWord).performClick();
        ActivityLawRegulationSearchHotword hot = AppFlow.awaitStart(ActivityLawRegulationSearchHotword.class);
        AppFlow.tapText(hot, "Leasing");
        ActivityLawRegulationSearch found = AppFlow.awaitStart(ActivityLawRegulationSearch.class);
        AppFlow.tapText(found, "Harbour District Leasing Rules (sample)");
        assertEquals("L0003", AppFlow.awaitStart(ActivityLawRegulationWebLayout.class).getIntent().getStringExtra("gid"));

        // the user's earlier searches (Lawrulesearchhistorylst) search again
        first.findViewById(R.id.rlHistory).performClick();
        ActivityLawRegulationSearchHistory history = AppFlow.awaitStart(ActivityLawRegulationSearchHistory.class);
        AppFlow.tapText(history, "Labour");
        // lawyer1's own searches: not a colleague's (lawyer2's "Stamp duty")
        assertFalse(AppFlow.shows(history, "Stamp duty"));
        ActivityLawRegulationSearch again = AppFlow.awaitStart(ActivityLawRegulationSearch.class);
        AppFlow.idleUntil("the regulations found", () -> AppFlow.shows(again, "Labour Contract Law (sample)"));

        // the regulations read lately (Lawrulehistorylst), the one just read among them (lawrulehistoryadd)
        first.findViewById(R.id.rlLatestBrowse).performClick();
        ActivityLawRegulationLatestBrowseHistory browsed = AppFlow.awaitStart(ActivityLawRegulationLatestBrowseHistory.class);
        AppFlow.idleUntil("the regulation just read", () -> AppFlow.shows(browsed, "Harbour District Leasing Rules (sample)"));
        // the one read before shows its issue date
        AppFlow.idleUntil("the earlier one's date", () -> AppFlow.shows(browsed, "1999-03-15"));

        // the library chooser, its buttons in a row of their own, each with its word
        first.findViewById(R.id.rlInputkey).performClick();
        ActivityLawChoiceLayout choice = AppFlow.awaitStart(ActivityLawChoiceLayout.class);
        AppFlow.idleUntil("the chooser's buttons", () -> AppFlow.shows(choice, "确定") && AppFlow.shows(choice, "下一级"));
    }
}
