/*
 * Parameter-name keys for the cookie date patterns and the single-cookie-header flag.
 */
package app.cookie;

@Deprecated
public interface CookieParams {
    String COOKIE_DATE_PATTERNS_PARAM = "http.protocol.cookie-datepatterns";
    String SINGLE_COOKIE_HEADER_PARAM = "http.protocol.single-cookie-header";
}
