package com.norderix.elinklaw.http;

import android.content.Context;

import com.norderix.elinklaw.util.StringUtils;

import app.net.ApiClient;

/**
 * Server addresses and the HTTP call of the rest services (BaseRest and the services on it).
 * urlDomain/serverDomain are set by BaseRest from the saved per-firm address; until then the
 * address the login chose (ApiClient.baseUrl) is used. The request itself goes through
 * ApiClient.
 */
public class Requester {

    /** Test server instead of the production one. */
    public static boolean DEBUG = false;
    /** Treat every reply as "nosession", so the session reset path runs (testing). */
    public static boolean nosession = false;
    /** Passed as the https flag of the calls to the base-data server. */
    public static boolean adapterServer = false;

    public static String urlDomain;
    public static String serverDomain;

    private static String domain() {
        String domain = !StringUtils.isEmpty(urlDomain) ? urlDomain : ApiClient.baseUrl;
        if (domain == null) {
            domain = "";
        }
        if (domain.length() > 0 && !domain.endsWith("/")) {
            domain = domain + "/";
        }
        return domain;
    }

    /** The mobile interface that takes the JSON requests. */
    public static String getUrlBaseDataRequestUrl() {
        if (DEBUG) {
            return domain() + "mobile/Mobileinterface.ashx";
        }
        return domain() + "mobile/Mobileinterface_new.ashx";
    }

    /** The code-list interface (generalcode). */
    public static String getUrlCommonCodeRequestUrl() {
        return domain() + "common/generalcode.ashx";
    }

    /** Base of the law database queries when the request names none. */
    public static String getUrlBDFBRequestUrl() {
        String domain = !StringUtils.isEmpty(serverDomain) ? serverDomain : domain();
        if (!domain.endsWith("/")) {
            domain = domain + "/";
        }
        return domain;
    }

    /** The collaboration requests go to the mobile interface. */
    public static String retrieveCollaborateUrl() {
        return getUrlBaseDataRequestUrl();
    }

    /** Posts params to url (GET when there are none) and returns the reply text. */
    public static String request(Context context, String url, String params, boolean... https) {
        return ApiClient.request(context, url, params, https);
    }
}
