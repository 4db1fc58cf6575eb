package com.norderix.elinklaw.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.LoginCacheHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app from its start as a user would: launch, log in, follow the screens it opens. */
public final class AppFlow {
    private AppFlow() {}

    /** Runs the main looper (and lets worker threads answer) until done holds, 20 s at most. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                    System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the device off the network: the app's requests find no connection. */
    public static void networkOff() {
        org.robolectric.shadows.ShadowConnectivityManager net = org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        net.setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        net.setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
    }

    /** Keeps the app's one worker busy (a slow request) until the returned latch is counted down. */
    public static java.util.concurrent.CountDownLatch holdWorker(Activity activity) {
        java.util.concurrent.CountDownLatch slow = new java.util.concurrent.CountDownLatch(1);
        com.norderix.elinklaw.task.TaskExecutor.getInstance().execute(new com.norderix.elinklaw.task.TaskRequest<Object, Object>(0, activity,
                new com.norderix.elinklaw.task.TaskCallback<Object, Object>() {
                    @Override
                    public com.norderix.elinklaw.task.TaskResult<Object> execute(Object p) {
                        try { slow.await(); } catch (InterruptedException e) { throw new AssertionError(e); }
                        return null;
                    }
                }));
        return slow;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent of the manifest, started as the launcher starts it. */
    public static LoginActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", launch);
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** The next activity the app asked to start, which must be of the given class, started. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started (expected " + cls.getSimpleName() + ")", next);
        assertTrue("started " + next.getComponent() + ", expected " + cls.getName(),
                next.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Waits until the app asks to start an activity of the given class, then starts it. */
    public static <T extends Activity> T awaitStart(Class<T> cls) {
        final Intent[] seen = new Intent[1];
        idleUntil(cls.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            if (i == null) return false;
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
            shadowOf(app()).getNextStartedActivity();
            return false;
        });
        return startNext(cls);
    }

    /** Types the account and password on the login screen and presses the login button. */
    public static void typeLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUserAccount_login)).setText(user);
        ((EditText) login.findViewById(R.id.etUserPass_login)).setText(password);
        login.findViewById(R.id.btnLogin_login).performClick();
    }

    /** From the start: privacy accepted, notifications allowed, log in with a seed user, and open the home page. */
    public static MainActivity loginToHome(String user, String password) {
        LoginActivity login = launchAllowed();
        typeLogin(login, user, password);
        return awaitStart(MainActivity.class);
    }

    /** The login screen, privacy accepted and notifications allowed. */
    private static LoginActivity launchAllowed() {
        LoginCacheHelper.setPrivacyAgreed(app(), true);
        shadowOf(app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        return launch();
    }

    public static MainActivity loginToHome() {
        return loginToHome("lawyer1", "secret1");
    }

    /** From the start: lawyer2, whose login asks for an SMS code, logged in with the code once the app says it is sent; the home page. */
    public static MainActivity loginToHomeBySms(stubserver.StubServer server) {
        LoginActivity login = launchAllowed();
        typeLogin(login, "lawyer2", "secret2");
        idleUntil("the code field", () -> login.findViewById(R.id.llLoginYzm_login).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.btnFetchYzm_login).performClick();
        idleUntil("the code sent", () -> login.getString(R.string.login_yzm_info).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etUserYZM_login)).setText(server.smsCode("lawyer2"));
        login.findViewById(R.id.btnLogin_login).performClick();
        return awaitStart(MainActivity.class);
    }

    /**
     * The cells of the home page (HomepageFunctionFragment: the common functions, the grid, the
     * middle row and the shortcut row) that open the screen of each module id (amp_id).
     */
    private static final java.util.Map<String, Integer> HOME_CELLS = new java.util.HashMap<>();
    static {
        HOME_CELLS.put("101", R.string.title_law_case_process);
        HOME_CELLS.put("102", R.string.title_homepage_law_case_list);
        HOME_CELLS.put("103", R.string.customer_title);
        HOME_CELLS.put("104", R.string.customer_doc_doc_center);
        HOME_CELLS.put("105", R.string.title_homepage_function_court);
        HOME_CELLS.put("106", R.string.address_title);
        HOME_CELLS.put("107", R.string.title_homepage_schedule_management);
        HOME_CELLS.put("108", R.string.title_homepage_working_record);
        HOME_CELLS.put("501", R.string.title_document_application);
        HOME_CELLS.put("502", R.string.title_homepage_function_my_leave);
        HOME_CELLS.put("503", R.string.title_homepage_function_my_reimbursement);
        HOME_CELLS.put("504", R.string.title_calculator);
        HOME_CELLS.put("505", R.string.the_lawyer_statement_title);
        HOME_CELLS.put("506", R.string.credit_management_title);
        HOME_CELLS.put("507", R.string.title_homepage_collaboration_detail);
        HOME_CELLS.put("508", R.string.regulation_title);
        HOME_CELLS.put("509", R.string.interest_conflict_check_title);
        HOME_CELLS.put("510", R.string.title_homepage_law_case_search);
        HOME_CELLS.put("511", R.string.homepage_case_conflict_retrieval);
        HOME_CELLS.put("512", R.string.title_case_turn_into_formal);
    }

    /**
     * Taps the home page cell of this module (amp_id): a cell tagged with its UIItem, or else the
     * home page's own cell for that function (HOME_CELLS), scrolling the home lists to reach it.
     */
    public static void clickHomeItem(Activity home, String ampId) {
        View root = home.getWindow().getDecorView();
        Integer label = HOME_CELLS.get(ampId);
        final View[] cell = new View[1];
        idleUntil("home grid item " + ampId, () -> {
            cell[0] = findTagged(root, ampId);
            if (cell[0] == null && label != null) cell[0] = clickableAround(findText(root, home.getString(label)));
            if (cell[0] == null) scrollLists(root);
            return cell[0] != null;
        });
        cell[0].performClick();
    }

    /**
     * The home page's "+" button, then the item of its quick-create dialog with this title; the
     * screen starts once the dialog has closed.
     */
    public static void quickCreate(MainActivity home, int title) {
        ViewGroup bar = home.findViewById(R.id.fragment_homepage_newest_bottom_bar_layout);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        final View[] item = new View[1];
        idleUntil("the quick-create item", () -> (item[0] = clickableAround(findText(dialog, home.getString(title)))) != null);
        item[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static View clickableAround(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    private static View findTagged(View root, String ampId) {
        if (root.getTag() instanceof com.norderix.elinklaw.bean.response.homepage.UIItem
                && ampId.equals(((com.norderix.elinklaw.bean.response.homepage.UIItem) root.getTag()).getAmpId())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findTagged(g.getChildAt(i), ampId);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void scrollLists(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) root.scrollBy(0, 300);
        else if (root instanceof android.widget.ScrollView || root instanceof androidx.core.widget.NestedScrollView) root.scrollBy(0, 300);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) scrollLists(g.getChildAt(i));
        }
    }

    /**
     * Waits until a view showing this text is under the activity, then taps it: a list row through its
     * list's item click, anything else through the nearest clickable view around it. A row a shown list
     * holds but has not laid out yet (scrolled out of it) counts as well.
     */
    public static void tapText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        final View[] hit = new View[1];
        final Object[] row = new Object[2];
        idleUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> (hit[0] = findText(root, text)) != null || findRow(root, text, row));
        View v = hit[0];
        if (v == null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row[0];
            int pos = (Integer) row[1];
            list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        while (v != null) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("nothing to tap around \"" + text + "\"");
    }

    /** True when the activity shows this text, in a view or in a row one of its lists holds. */
    public static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        return findText(root, text) != null || findRow(root, text, new Object[2]);
    }

    /** Finds a list under root holding a row with this text; found[0] = the list, found[1] = the position. */
    private static boolean findRow(View root, String text, Object[] found) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof android.widget.AdapterView) {
            if (root.getHeight() == 0) return false;
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
            android.widget.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (findText(adapter.getView(i, null, list), text) != null) {
                    found[0] = list;
                    found[1] = i;
                    return true;
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (findRow(g.getChildAt(i), text, found)) return true;
            }
        }
        return false;
    }

    /** Hands the result the finished picker set back to the screen that started it for a result. */
    public static void returnResult(Activity picker, Activity caller) {
        idleUntil(picker.getClass().getSimpleName() + " to finish with a result", picker::isFinishing);
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast is this text, then forgets it, so that the next wait sees only a new toast. */
    public static void awaitToast(String expected) {
        idleUntil("toast " + expected, () -> expected.equals(lastToast()));
        ShadowToast.reset();
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The caption of a value: the text of the first view in the value's row (its parent), as the app's row layouts put it. */
    public static String caption(View value) {
        return ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText().toString();
    }

    /** True when the view has a height and lies whole on the screen once scrolled to. */
    public static boolean reachable(Activity a, View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getHeight() > 0 && at[1] + v.getHeight() <= a.getWindow().getDecorView().getHeight();
    }
}
