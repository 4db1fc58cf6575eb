package com.norderix.elinklaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norderix.elinklaw.sqlite.home.SQLiteUserPower;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.ui.news.ActivityNewsList;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.customer.ActivityMyCustomer;
import com.norderix.elinklaw.ui.news.ActivityNewsDetail;
import com.norderix.elinklaw.util.LoginCacheHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.ApiClient;

/** The start and the home shell, each job from LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    private static Fragment privacyDialog(LoginActivity login) {
        AppFlow.idleUntil("fragments", () -> true);
        return login.getSupportFragmentManager().findFragmentByTag("privacy");
    }

    /** The privacy dialog at the first start; declined it is asked again, accepted it is kept. */
    @Test
    public void launch_privacyDeclinedIsAskedAgain_acceptedIsKept() {
        LoginActivity login = AppFlow.launch();
        Fragment dialog = privacyDialog(login);
        assertNotNull("privacy dialog at first start", dialog);
        dialog.requireView().findViewById(R.id.privacy_left).performClick();
        assertNull("declined dialog closes", privacyDialog(login));
        assertFalse(LoginCacheHelper.isPrivacyAgreed(AppFlow.app()));

        login = AppFlow.launch();
        dialog = privacyDialog(login);
        assertNotNull("asked again after declining", dialog);
        dialog.requireView().findViewById(R.id.privacy_check).performClick();
        dialog.requireView().findViewById(R.id.privacy_right).performClick();
        assertNull(privacyDialog(login));
        assertTrue(LoginCacheHelper.isPrivacyAgreed(AppFlow.app()));

        assertNull("consent kept at the next start", privacyDialog(AppFlow.launch()));
    }

    /** An empty password sends nothing and stays on the login screen. */
    @Test
    public void login_emptyPasswordIsRefused() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        AppFlow.typeLogin(login, "lawyer1", "");
        AppFlow.idleUntil("login screen settles", () -> true);
        try { Thread.sleep(500); } catch (InterruptedException e) { throw new AssertionError(e); }
        AppFlow.idleUntil("login screen settles", () -> true);
        assertNull(LoginCacheHelper.getLoginUser(AppFlow.app()));
        assertNull(shadowOf(AppFlow.app()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** A wrong password shows the server's message. */
    @Test
    public void login_wrongPasswordShowsServerMessage() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        AppFlow.typeLogin(login, "lawyer1", "wrong");
        AppFlow.idleUntil("the server's refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(LoginCacheHelper.getLoginUser(AppFlow.app()));
    }

    /** An SMS account gets the code field, asks for a code and logs in with it. */
    @Test
    public void login_smsAccountLogsInWithCode() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        View codeRow = login.findViewById(R.id.llLoginYzm_login);
        AppFlow.typeLogin(login, "lawyer2", "secret2");
        AppFlow.idleUntil("the code field", () -> codeRow.getVisibility() == View.VISIBLE);
        // each field says what it takes, and the remember box has its caption
        assertEquals("账号 密码 验证码 记住密码", ((EditText) login.findViewById(R.id.etUserAccount_login)).getHint() + " "
                + ((EditText) login.findViewById(R.id.etUserPass_login)).getHint() + " " + ((EditText) login.findViewById(R.id.etUserYZM_login)).getHint()
                + " " + ((TextView) login.findViewById(R.id.textview)).getText());
        assertEquals(login.getString(R.string.login_sms_info), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btnFetchYzm_login).performClick();
        AppFlow.idleUntil("an SMS code", () -> server.server().smsCode("lawyer2") != null);
        AppFlow.idleUntil("the code sent", () -> login.getString(R.string.login_yzm_info).equals(ShadowToast.getTextOfLatestToast()));
        // a wrong code is refused as a wrong code, not as one never sent
        String code = server.server().smsCode("lawyer2");
        ((EditText) login.findViewById(R.id.etUserYZM_login)).setText("000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.btnLogin_login).performClick();
        AppFlow.idleUntil("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etUserYZM_login)).setText(code);
        login.findViewById(R.id.btnLogin_login).performClick();
        MainActivity home = AppFlow.awaitStart(MainActivity.class);
        assertNotNull(LoginCacheHelper.getLoginUser(AppFlow.app()));
        // her notifications are her own: the document she is to review, not lawyer1's schedule item to confirm
        tab(home, 1);
        Lists.awaitText(home, "文档待审核");
        assertNull(Lists.containing(home.getWindow().getDecorView(), "日程待确认"));
    }

    /** The firm's address from login is saved and used, and checkfunc's answers are stored. */
    @Test
    public void login_savesFirmAddressAndPermissions() {
        AppFlow.loginToHome("assistant1", "secret3");
        assertEquals(server.baseUrl(), LoginCacheHelper.getPrivateLogin(AppFlow.app()));
        assertEquals(server.baseUrl(), ApiClient.baseUrl);
        String userKey = LoginCacheHelper.getLoginUser(AppFlow.app()).getUserKey();
        SQLiteDatabase db = new SQLiteUserPower(AppFlow.app()).getReadableDatabase();
        AppFlow.idleUntil("checkfunc stored", () -> {
            try (Cursor c = db.rawQuery("select func_can_use from user_power_list where user_key = ? and func_id = ?",
                    new String[]{userKey, "010-040-050"})) {
                return c.moveToFirst();
            }
        });
        try (Cursor c = db.rawQuery("select func_can_use from user_power_list where user_key = ? and func_id = ?",
                new String[]{userKey, "010-040-050"})) {
            assertTrue(c.moveToFirst());
            assertEquals("false", c.getString(0));
        }
    }

    /** A Wi-Fi-only device (no mobile network) logs in and loads the home page. */
    @Test
    public void login_wifiOnlyDeviceLoadsHome() {
        org.robolectric.shadows.ShadowConnectivityManager net = shadowOf((android.net.ConnectivityManager) AppFlow.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        net.setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        net.setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        MainActivity home = AppFlow.loginToHome();
        AppFlow.idleUntil("the user's category", () -> "合伙人".equals(((TextView) home.findViewById(R.id.client_category)).getText().toString()));
    }

    /** Remembered credentials log in again at the next start. */
    @Test
    public void login_rememberedCredentialsAutoLoginAtNextStart() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        login.findViewById(R.id.llRemember_login).performClick();
        AppFlow.typeLogin(login, "lawyer1", "secret1");
        AppFlow.awaitStart(MainActivity.class);

        LoginActivity next = AppFlow.launch();
        assertEquals("lawyer1", ((EditText) next.findViewById(R.id.etUserAccount_login)).getText().toString());
        assertNotNull(AppFlow.awaitStart(MainActivity.class));
    }

    /** Remembered credentials enter the app at the next start with no network, and when it comes back meanwhile. */
    @Test
    public void login_rememberedCredentialsEnterWithoutNetwork() {
        LoginCacheHelper.setPrivacyAgreed(AppFlow.app(), true);
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = AppFlow.launch();
        login.findViewById(R.id.llRemember_login).performClick();
        AppFlow.typeLogin(login, "lawyer1", "secret1");
        AppFlow.awaitStart(MainActivity.class);

        android.net.ConnectivityManager cm = AppFlow.app().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppFlow.launch();
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull("the network back within the wait", AppFlow.awaitStart(MainActivity.class));

        shadowOf(cm).setActiveNetworkInfo(null);
        AppFlow.launch();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull("still no network", AppFlow.awaitStart(MainActivity.class));
    }

    /** The home grid shows the firm's web functions, which open their page, and a function cell opens its screen. */
    @Test
    public void home_gridShowsModulesAndOpensCustomers() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        View root = home.getWindow().getDecorView();
        AppFlow.idleUntil("the firm's web function", () -> AppFlow.findText(root, "律所手册") != null);
        // the header names the user's category as the profile does
        assertEquals("合伙人", ((TextView) home.findViewById(R.id.client_category)).getText().toString());
        // the home's › is the profile's, beside the name: none stands with no height below the list
        View list = home.findViewById(R.id.homepage_function_scrollview);
        assertSame(list, ((android.view.ViewGroup) list.getParent()).getChildAt(((android.view.ViewGroup) list.getParent()).getChildCount() - 1));
        // the shortcut row offers the regulations to a user not remembered at login too
        AppFlow.idleUntil("the regulation shortcut", () -> AppFlow.findText(root, home.getString(R.string.regulation_title)) != null);
        AppFlow.tapText(home, "律所手册");
        com.norderix.elinklaw.ui.ActivityHomepageUIWebView page = AppFlow.awaitStart(com.norderix.elinklaw.ui.ActivityHomepageUIWebView.class);
        AppFlow.idleUntil("the function's page", () -> {
            android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
            return web != null && web.getUrl() != null && web.getUrl().startsWith(server.baseUrl() + "pages/handbook.htm?");
        });
        // the very address the web view was given (with the app's skin parameter) serves the page
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(findWebView(page.getWindow().getDecorView()).getUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(new String(served.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Office hours"));
        AppFlow.clickHomeItem(home, "103");
        ActivityMyCustomer customers = AppFlow.awaitStart(ActivityMyCustomer.class);
        // the title menu's first item opens the home page and says so
        customers.findViewById(R.id.title).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView items = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lvCommonPopupListFull);
        assertEquals("返回首页", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.tvCommonPopupItemTitle)).getText().toString());
    }

    /** A pushed notification's intent opens the matching detail screen; the item is read by the one who opened it. */
    @Test
    public void push_requestKeyOpensTheNewsDetail() {
        AppFlow.loginToHome();
        Intent push = new Intent(AppFlow.app(), MainActivity.class);
        push.putExtra("requestKey", "newsgetdetail");
        push.putExtra("newsId", "9101");
        push.putExtra("type", 0);
        Robolectric.buildActivity(MainActivity.class, push).setup();
        ActivityNewsDetail detail = AppFlow.awaitStart(ActivityNewsDetail.class);
        View root = detail.getWindow().getDecorView();
        // an important item (blt_is_important "true") is marked so in its title
        AppFlow.idleUntil("the news title", () -> AppFlow.findText(root, detail.getString(R.string.activity_news_detail_important_notice_title) + "Office closed on 1 January") != null);
        // read by lawyer1 alone: a colleague's notice cell still counts it unread, with the unread notice
        MainActivity other = AppFlow.loginToHome("assistant1", "secret3");
        AppFlow.idleUntil("the colleague's notice badge", () -> drawnTexts(other.findViewById(R.id.noticelist)).contains("2"));
    }

    /** Logout returns to the login screen with the cached user cleared. */
    @Test
    public void logout_returnsToLoginWithUserCleared() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.idleUntil("the profile header", () -> home.findViewById(R.id.customer_information) != null);
        home.findViewById(R.id.customer_information).performClick();
        AppFlow.awaitStart(com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity.class)
                .findViewById(R.id.setting).performClick();
        com.norderix.elinklaw.ui.new_personal_center.ActivitySetting settings =
                AppFlow.awaitStart(com.norderix.elinklaw.ui.new_personal_center.ActivitySetting.class);
        settings.findViewById(R.id.btn_getout).performClick();
        LoginActivity login = AppFlow.awaitStart(LoginActivity.class);
        assertNull(LoginCacheHelper.getLoginUser(AppFlow.app()));
        assertEquals("", ((EditText) login.findViewById(R.id.etUserPass_login)).getText().toString());
    }

    private static void tab(MainActivity home, int index) {
        home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(index).performClick();
        AppFlow.idleUntil("tab " + index, () -> true);
    }

    /** The notifications tab lists the notifications; opening one marks it read on the server and shows what it names. */
    @Test
    public void notifications_openedNotificationIsMarkedRead() {
        MainActivity home = AppFlow.loginToHome();
        tab(home, 1);
        Lists.tap(home, "日程待确认");
        AppFlow.idleUntil("marked read", () ->
                "A".equals(server.server().record("notification", "9001").get("un_status").getAsString()));
        // the schedule item of its payload (un_category scheduleview)
        Lists.awaitText(AppFlow.awaitStart(com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity.class), "Lease terms");
    }

    /** The replies tab lists the unread process replies; the last tab shows the firm's homepage. */
    @Test
    public void replies_unreadRepliesListedAndFirmHomepageShown() {
        MainActivity home = AppFlow.loginToHome();
        tab(home, 2);
        Lists.awaitText(home, "Uploaded the bank statements.");
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new AssertionError(e); }
        tab(home, 3);
        AppFlow.idleUntil("the firm homepage", () -> {
            android.webkit.WebView web = findWebView(home.getWindow().getDecorView());
            return web != null && web.getUrl() != null && web.getUrl().startsWith("http");
        });
    }

    private static android.webkit.WebView findWebView(View root) {
        if (root instanceof android.webkit.WebView) return (android.webkit.WebView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private boolean collected(String newsId) {
        for (com.google.gson.JsonObject c : server.server().records("collection")) {
            if (c.has("collect_key_id") && newsId.equals(c.get("collect_key_id").getAsString())) return true;
        }
        return false;
    }

    /**
     * A news item opened from the home page is added to the favourites, reopened shows it kept, the favourites
     * centre's news tab lists it with its type, and it is removed again.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = NoSdkSandboxActivities.class)
    public void news_addedToFavouritesListedAndRemoved() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.idleUntil("the news cell", () -> home.findViewById(R.id.noticelist) != null);
        home.findViewById(R.id.noticelist).performClick();
        ActivityNewsList list = AppFlow.awaitStart(ActivityNewsList.class);
        AppFlow.tapText(list, list.getString(R.string.news_title_news));
        Lists.awaitText(list, "律所新闻");
        Lists.tap(list, "Office closed on 1 January");
        ActivityNewsDetail detail = AppFlow.awaitStart(ActivityNewsDetail.class);
        Lists.awaitText(detail, "The office is closed on New Year");
        assertEquals("重要程度：", AppFlow.caption(detail.findViewById(R.id.activity_news_info_detail_importance_information)));
        detail.findViewById(R.id.common_actionbar_fav_checked).performClick();
        AppFlow.idleUntil("the favourite stored", () -> collected("9101"));
        AppFlow.idleUntil("the app told", () -> detail.getString(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()));
        // opened again, the item is kept (as the server tells)
        detail.finish();
        Lists.tap(list, "Office closed on 1 January");
        ActivityNewsDetail again = AppFlow.awaitStart(ActivityNewsDetail.class);
        AppFlow.idleUntil("★ on the reopened item", () -> again.getString(R.string.action_bar_fav_icon)
                .equals(((TextView) again.findViewById(R.id.common_actionbar_fav_checked)).getText().toString()));

        home.findViewById(R.id.action_favorite).performClick();
        com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList centre =
                AppFlow.awaitStart(com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList.class);
        // the first tab, the kept case, with its client and category
        Lists.awaitText(centre, "【诉讼】民事");
        ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(4);
        Lists.awaitText(centre, "Office closed on 1 January");
        Lists.awaitText(centre, "律所新闻");
        Lists.awaitText(centre, "2026-12-10");

        again.findViewById(R.id.common_actionbar_fav_checked).performClick();
        AppFlow.idleUntil("the favourite removed", () -> !collected("9101"));
    }

    /** The version check at start asks the server; the firm offering a newer version, the app offers the update. */
    @Test
    public void version_newerVersionOnTheServerIsOffered() {
        com.google.gson.JsonObject newer = new com.google.gson.JsonObject();
        newer.addProperty("version", "3.6.0");
        newer.addProperty("do_url", "files/eLinkLaw-3.6.0.apk");
        newer.addProperty("do_content", "eLinkLaw 3.6.0 package");
        server.server().save("version", newer);
        MainActivity home = AppFlow.loginToHome();
        String offer = home.getString(R.string.has_newest_version_from_server) + " 3.6.0";
        AppFlow.idleUntil("the update offered", () -> {
            android.app.AlertDialog shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && shown.isShowing() && offer.contentEquals(shadowOf(shown).getMessage());
        });
    }

    /** The "+" button lists the quick-create items of the server; one opens its create screen. */
    @Test
    public void home_plusListOpensCreateScreen() {
        MainActivity home = AppFlow.loginToHome();
        try { Thread.sleep(500); } catch (InterruptedException e) { throw new AssertionError(e); }
        AppFlow.idleUntil("the quick-create items", () -> true);
        android.view.ViewGroup bar = home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout);
        ((android.view.ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        final View[] item = new View[1];
        AppFlow.idleUntil("the create-schedule item", () ->
                (item[0] = AppFlow.findText(dialog, home.getString(R.string.title_create_schedule))) != null);
        View v = item[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        String create = com.norderix.elinklaw.ui.schedule.ScheduleManagementAddActivity.class.getName();
        AppFlow.idleUntil("the create screen asked for", () -> {
            Intent next = shadowOf(AppFlow.app()).getNextStartedActivity();
            return next != null && next.getComponent() != null && create.equals(next.getComponent().getClassName());
        });
    }

    /** A crash caught by the app's crash handler is reported to the server (createmobilebuglog). */
    @Test
    public void crash_isReportedToTheServer() throws Exception {
        AppFlow.loginToHome();
        java.lang.reflect.Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(CrashHandler.getInstance(), new IllegalStateException("home crashed"));
        AppFlow.idleUntil("the bug log stored", () -> server.server().records("buglog").stream()
                .anyMatch(b -> b.toString().contains("home crashed")));
    }

    /** In edit mode a chosen notification is deleted on the server. */
    @Test
    public void notifications_chosenNotificationIsDeleted() {
        MainActivity home = AppFlow.loginToHome();
        tab(home, 1);
        Lists.awaitText(home, "工作日志已提交");
        home.findViewById(R.id.addfile).performClick();
        final View[] check = new View[1];
        AppFlow.idleUntil("the row's check box", () -> {
            // the row may lie below the shown ones: Lists builds every row of the list
            View title = Lists.containing(home.getWindow().getDecorView(), "工作日志已提交");
            View row = title;
            while (row != null && row.findViewById(R.id.ivChose) == null) row = (View) row.getParent();
            check[0] = row == null ? null : row.findViewById(R.id.ivChose);
            return check[0] != null && check[0].hasOnClickListeners();
        });
        check[0].performClick();
        // the bar of 已读 and 消息删除 keeps its room below the list (the list took it all)
        assertTrue(home.findViewById(R.id.delete_layout).getHeight() > 0);
        home.findViewById(R.id.messageDelete).performClick();
        AppFlow.idleUntil("deleted on the server", () -> server.server().record("notification", "9002") == null);
        assertNotNull(server.server().record("notification", "9001"));
    }

    /** On a slow network a row swiped away, then another tapped before the delete went out: the swiped one is deleted, not the tapped one. */
    @Test
    public void notifications_swipedRowDeletedWhileAnotherIsTapped() {
        MainActivity home = AppFlow.loginToHome();
        tab(home, 1);
        Lists.awaitText(home, "工作日志已提交");
        // the app's one worker busy (a slow request) until both rows are touched
        java.util.concurrent.CountDownLatch slow = AppFlow.holdWorker(home);
        android.widget.ListView list = home.findViewById(R.id.lvRemindList);
        com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuLayout row = (com.norderix.elinklaw.fragment.util.swipemenulistview.SwipeMenuLayout)
                list.getAdapter().getView(Lists.position(list, "工作日志已提交"), null, list);
        row.smoothOpenMenu();
        row.getMenuView().getChildAt(0).performClick();
        Lists.tap(home, "日程待确认");
        slow.countDown();
        AppFlow.idleUntil("the swiped row deleted on the server", () -> server.server().record("notification", "9002") == null);
        assertNotNull(server.server().record("notification", "9001"));
    }

    /** The texts a view draws itself (a badge is drawn on the canvas, not held by a text view). */
    public static java.util.List<String> drawnTexts(View v) {
        java.util.List<String> drawn = new java.util.ArrayList<>();
        if (v == null) return drawn;
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text.trim());
            }
        });
        return drawn;
    }

    /** Attationcnt's counts show as badges: the seed's one unread notification on its tab, its unread notice and news item on the notice cell (both its tabs), its unread reply on the replies tab of a member of its segment only. */
    @Test
    public void home_badgesShowTheServersCounts() {
        MainActivity home = AppFlow.loginToHome();
        View notificationsTab = home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(1);
        AppFlow.idleUntil("the notifications badge", () -> drawnTexts(notificationsTab).contains("1"));
        AppFlow.idleUntil("the notice badge", () -> drawnTexts(home.findViewById(R.id.noticelist)).contains("2"));
        // the review cell counts all the review centre lists as waiting for the caller: a case to approve, a work log, a case to make formal (the seed's document is sent to lawyer2)
        AppFlow.idleUntil("the review badge", () -> drawnTexts(home.findViewById(R.id.examine)).contains("3"));
        // the replies tab counts the unread replies of the segments one takes part in (ywcp_group): lawyer1's one, none for assistant1
        AppFlow.idleUntil("the replies badge", () -> drawnTexts(home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(2)).contains("1"));
        MainActivity other = AppFlow.loginToHome("assistant1", "secret3");
        AppFlow.idleUntil("the colleague's counts", () -> drawnTexts(other.findViewById(R.id.noticelist)).contains("2"));
        assertFalse("no unread reply for one outside the segment", drawnTexts(other.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout).findViewWithTag(2)).contains("1"));
    }

    /** A notification category lists its own notifications only; a whole category is deleted from the category list. */
    @Test
    public void notifications_categoryIsDeleted() {
        com.google.gson.JsonObject unread = server.server().record("notification", "9002");
        unread.addProperty("un_status", "N");
        server.server().save("notification", unread);
        MainActivity home = AppFlow.loginToHome();
        tab(home, 1);
        home.findViewById(R.id.add).performClick();
        com.norderix.elinklaw.ui.remind.ActivityNewStyleNotification categories =
                AppFlow.awaitStart(com.norderix.elinklaw.ui.remind.ActivityNewStyleNotification.class);
        Lists.awaitText(categories, "工作日志通知");
        View row = Lists.containing(categories.getWindow().getDecorView(), "工作日志通知");
        View open = row;
        while (!open.hasOnClickListeners()) open = (View) open.getParent();
        assertFalse("the category's date", ((TextView) open.findViewById(R.id.notification_date)).getText().toString().isEmpty());
        open.performClick();
        // the work log notifications (8): the author's submitted log, not the reviewer's work logs to review (7)
        com.norderix.elinklaw.ui.remind.ActivityNewStyleNotificationDetail category =
                AppFlow.awaitStart(com.norderix.elinklaw.ui.remind.ActivityNewStyleNotificationDetail.class);
        Lists.awaitText(category, "已提交审核");
        assertNull(Lists.containing(category.getWindow().getDecorView(), "待您审核"));
        // its card's client, case and work lines are those of the log it names (4001)
        for (String line : new String[]{"Northwind Trading", "Lin v. Northwind Trading", "Drafted the statement of claim"})
            assertNotNull(line, AppFlow.findText(category.getWindow().getDecorView(), line));
        assertFalse("the card's date", ((TextView) category.findViewById(R.id.date)).getText().toString().isEmpty());
        // opening the unread card marks it read on the server
        View card = Lists.containing(category.getWindow().getDecorView(), "已提交审核");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        AppFlow.idleUntil("marked read", () -> "A".equals(server.server().record("notification", "9002").get("un_status").getAsString()));
        while (!(row instanceof com.norderix.elinklaw.view.widget.commonlistview.CommonSlideListViewLinearLayout)) row = (View) row.getParent();
        AppFlow.findText(row, categories.getString(R.string.customer_upload_del)).performClick();
        AppFlow.idleUntil("the category deleted on the server", () -> server.server().record("notification", "9002") == null);
        assertNotNull(server.server().record("notification", "9001"));
    }

    /**
     * Robolectric's package manager stand-in cannot answer the SDK-sandbox question an embedded
     * activity start (LocalActivityManager) asks on SDK 35; no app activity is a sandbox activity.
     */
    @org.robolectric.annotation.Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandboxActivities {
        @org.robolectric.annotation.Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
            return false;
        }
    }
}
