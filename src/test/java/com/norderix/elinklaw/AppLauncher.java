/*
 * Runs the app end to end under Robolectric, with StubServerRule answering its requests for the
 * whole test. It finds the launcher activity through the package manager, starts it and prints its
 * view tree. If the privacy dialog is shown, it accepts the dialog. It then logs in through
 * AppFlow and prints the home screen's tree once the grid text is present. dump walks visible
 * views depth first and prints each one's class, resource id and text.
 */
package com.norderix.elinklaw;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.util.LoginCacheHelper;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as the launcher does (the LAUNCHER activity of the manifest) under Robolectric,
 * against the server stand-in (stubs/server), and prints what its screens show: the login screen,
 * then, after logging in with the seed user lawyer1, the home page with its function grid.
 * mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void runLauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails with a clear message when the manifest has no launcher activity, before
        // getComponent below would throw.
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The notification permission is granted before the activity is built, so it is already
        // held while setup runs.
        shadowOf(AppFlow.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        AppFlow.idleUntil("the first screen", () -> true);
        System.out.println("Launched " + cls.getName() + " (application " + app.getClass().getName()
                + ", server " + server.baseUrl() + ")");
        dump(activity.getWindow().getDecorView(), "");
        // The cast assumes the launcher activity is LoginActivity; any other launcher class fails
        // here with a ClassCastException.
        Fragment privacy = ((LoginActivity) activity).getSupportFragmentManager().findFragmentByTag("privacy");
        if (privacy != null && privacy.getView() != null) {
            System.out.println("Privacy dialog:");
            dump(privacy.getView(), "  ");
            System.out.println("Accepting the privacy policy ...");
            // The check box is clicked before the accept button, and the wait below ends only once
            // the consent is stored in LoginCacheHelper.
            privacy.getView().findViewById(R.id.privacy_check).performClick();
            privacy.getView().findViewById(R.id.privacy_right).performClick();
            AppFlow.idleUntil("the privacy policy accepted", () -> LoginCacheHelper.isPrivacyAgreed(app));
        }

        System.out.println("Logging in as lawyer1 ...");
        AppFlow.typeLogin((LoginActivity) activity, "lawyer1", "secret1");
        MainActivity home = AppFlow.awaitStart(MainActivity.class);
        View root = home.getWindow().getDecorView();
        // The home screen is dumped only after the grid's text can be found, not as soon as
        // MainActivity starts.
        AppFlow.idleUntil("the home grid", () -> AppFlow.findText(root, "案件流程") != null);
        System.out.println("Home page of " + LoginCacheHelper.getLoginUser(app).getUserName() + ":");
        dump(root, "");
    }

    static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID ? " id=" + name(v) : "";
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        // An id without a resource entry name, such as a generated one, is printed in hex instead.
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return Integer.toHexString(v.getId()); }
    }
}
