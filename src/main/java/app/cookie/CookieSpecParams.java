package app.cookie;

import java.util.Collection;

import org.htmlunit.org.apache.http.params.HttpAbstractParamBean;
import org.htmlunit.org.apache.http.params.HttpParams;

/**
 * An adapter for accessing cookie parameters in {@link HttpParams}.
 *
 * @see CookieParams
 */
@Deprecated
public class CookieSpecParams extends HttpAbstractParamBean {

    /**
     * Setters write into the params object given here.
     */
    public CookieSpecParams(final HttpParams defaults) {
        super(defaults);
    }

    /**
     * Sets the collection of date patterns.
     */
    public void setCookieDatePatterns(final Collection<String> patterns) {
        // Stored under the date patterns key; a later call replaces the earlier value.
        params.setParameter(CookieParams.COOKIE_DATE_PATTERNS_PARAM, patterns);
    }

    /**
     * Sets the flag stored under the single cookie header parameter.
     */
    public void setSingleCookieHeader(final boolean val) {
        // Stored as a boolean parameter under the single cookie header key.
        params.setBooleanParameter(CookieParams.SINGLE_COOKIE_HEADER_PARAM, val);
    }

}
