/*
 * Extends ComparisonNode with feature and version queries, a short mode, trust and permission
 * tests, and getters that return org.w3c.dom NodeList objects.
 */
package dom.extended;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract interface DomFeatureNode extends ComparisonNode {

    public abstract short getMode();

    public abstract boolean supportsFeature(String uri);

    public abstract boolean supportsFeature(String uri, String version);

    /**
     * The third overload of supportsFeature: Java picks among the URI-only, URI-plus-version and
     * this URI-major-minor form by how many Strings are passed.
     */
    public abstract boolean supportsFeature(
            String uri,
            String major,
            String minor)
            ;

    public abstract boolean hasFeature(String feature, String major, String minor);

    public abstract NodeList getStyleSheets();

    public abstract NodeList getHeaders();

    public abstract boolean isAllowed(Node info);

    public abstract NodeList getWindows();

    public abstract boolean isTrusted(org.w3c.dom.Document document);

    public abstract boolean isLegacy(String uri);

    public abstract boolean isVersionSupported(String major, String minor);

    public abstract NodeList getSiblings();
}
