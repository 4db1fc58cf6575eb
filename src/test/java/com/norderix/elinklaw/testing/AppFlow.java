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

/** Drives the app from its start as a user would: launch, log in, follow the screens it opens. */
public final class AppFlow {
    private AppFlow() {}

    /** Runs the main looper (and lets worker threads answer) until done holds, 20 s at most. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** From the start: privacy accepted, log in with a seed user, and open the home page. */
    public static MainActivity loginToHome(String user, String password) {
        LoginCacheHelper.setPrivacyAgreed(app(), true);
        LoginActivity login = launch();
        typeLogin(login, user, password);
        return awaitStart(MainActivity.class);
    }

    public static MainActivity loginToHome() {
        return loginToHome("lawyer1", "secret1");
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
}
