package com.norderix.elinklaw.lawregulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationList;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationLawdatabaseSearch;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationWebLayout;
import com.norderix.elinklaw.util.LoginCacheHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 17, job 1: the law regulation library, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class RegulationJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @org.junit.Before
    public void debugLog() { // TEMP
        if (System.getenv("T17_DIRECT") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** Home page, then the grid item "law regulations". */
    static ActivityLawRegulationList openRegulations() {
        if (System.getenv("T17_DIRECT") != null) { // TEMP debug until login reaches home
            directLogin(AppFlow.app().getSharedPreferences("private_login", 0).getString("private_login", ""));
            return Robolectric.buildActivity(ActivityLawRegulationList.class).setup().get();
        }
        AppFlow.clickHomeItem(AppFlow.loginToHome(), "508");
        return AppFlow.awaitStart(ActivityLawRegulationList.class);
    }

    /** TEMP debug: the login request sent by hand, its session and user stored as the login screen stores them. */
    public static void directLogin(String base) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "mobile/mobileinterface_new.ashx").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("{\"requestKey\":\"login\",\"fields\":{\"userID\":\"lawyer1\",\"password\":\"secret1\"}}".getBytes("UTF-8"));
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            LoginCacheHelper.saveCookie(AppFlow.app(), c.getHeaderField("Set-Cookie"));
            LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
            com.google.gson.JsonObject rec = com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("record");
            LoginCacheHelper.saveLoginUser(AppFlow.app(), new com.google.gson.Gson().fromJson(rec, com.norderix.elinklaw.bean.response.login.ResponseUserLogin.class));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void lawRegulations() {
        ActivityLawRegulationList laws = openRegulations();
        AppFlow.tapText(laws, laws.getString(R.string.lawyer_bdfb));
        ActivityLawRegulationShowFirst first = AppFlow.awaitStart(ActivityLawRegulationShowFirst.class);

        // the latest tab: the interface address from the server, then its newest regulations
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
        AppFlow.tapText(first, "Laws");
        ActivityLawRegulationLawdatabaseSearch library = AppFlow.awaitStart(ActivityLawRegulationLawdatabaseSearch.class);
        AppFlow.tapText(library, "Civil law");
    }
}
