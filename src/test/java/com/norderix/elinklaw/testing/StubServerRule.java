package com.norderix.elinklaw.testing;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiClient;
import stubserver.StubServer;

/**
 * Starts the stand-in server (stubs/server) on a free port before each test and stops it after.
 * It saves the server's address as the per-firm address (preference "private_login"), the setting
 * the app reads its server from, and applies it to ApiClient as LoginActivity does on start, so no
 * request goes out before the setting is read.
 *
 * <pre>@Rule public StubServerRule server = new StubServerRule();</pre>
 * Seed users: lawyer1/secret1 (plain), lawyer2/secret2 (needs an SMS code: server().smsCode("lawyer2")
 * after the app asked for one).
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;

    public StubServer server() {
        return server;
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // the file and key LoginCacheHelper.savePrivateLogin writes
        app.getSharedPreferences("private_login", Context.MODE_PRIVATE).edit()
                .putString("private_login", server.baseUrl()).commit();
        // the login server LoginActivity asks first (a fresh login clears the per-firm address)
        app.getSharedPreferences("server", Context.MODE_PRIVATE).edit()
                .putString("login_url", server.baseUrl()).commit();
        ApiClient.baseUrl = server.baseUrl();
        ApiClient.fallbackBaseUrl = server.baseUrl();
        // the address older services keep in a static field (set from the per-firm address on their
        // first call) would otherwise still name the previous test's server
        com.norderix.elinklaw.http.Requester.urlDomain = null;
        com.norderix.elinklaw.http.Requester.serverDomain = null;
        // FileProvider keeps the storage roots it first saw in a static cache; each test has storage of its own
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
        // the app's CrashHandler ends the process; a thread the finished test left running must not
        // end the next test's JVM
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // ContactDataBaseHelper keeps the first test's context and database in a static field; a contact
        // sync the finished test left running still writes there, so the next test opens its own
        try {
            java.lang.reflect.Field helper = com.norderix.elinklaw.sqlite.ContactDataBaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
