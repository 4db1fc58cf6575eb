package com.norderix.elinklaw.lawregulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonObject;
import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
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
import org.robolectric.RobolectricTestRunner;

/** Issue 17, job 1: the law regulation library, from the home grid. */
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
