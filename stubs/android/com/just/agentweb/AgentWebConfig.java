// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb); working replacement: sets cookies for a
// URL in the platform CookieManager.
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void syncCookie(String url, String cookies) {
        if (url == null || cookies == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        cookieManager.flush();
    }
}
