package dom.extended;

import org.w3c.dom.v_2;
import org.w3c.dom.w_2;

public abstract interface DomFeatureNode extends ComparisonNode {

    public abstract short getMode();

    public abstract boolean supportsFeature(String uri);

    public abstract boolean supportsFeature(String uri, String version);

    /**
     * supportsFeature takes a uri alone, a uri with one version string, or a uri with major and
     * minor parts.
     */
    public abstract boolean supportsFeature(
            String uri,
            String major,
            String minor)
            ;

    public abstract boolean hasFeature(String feature, String major, String minor);

    public abstract w_2 getStyleSheets();

    public abstract w_2 getHeaders();

    public abstract boolean isAllowed(v_2 info);

    public abstract w_2 getWindows();

    public abstract boolean isTrusted(org.w3c.dom.a_2 document);

    public abstract boolean isLegacy(String uri);

    public abstract boolean isVersionSupported(String major, String minor);

    public abstract w_2 getSiblings();
}
