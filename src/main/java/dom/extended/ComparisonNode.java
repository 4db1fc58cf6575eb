package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;
import org.w3c.dom.Node;

public abstract interface ComparisonNode {

    /**
     * WF_CHECK to STRICT_VALIDITY_CHECK are the shorts 1 to 4. Every sub-interface inherits them.
     */
    public static final short WF_CHECK = 1;
    public static final short NS_WF_CHECK = 2;
    public static final short PARTIAL_VALIDITY_CHECK = 3;
    public static final short STRICT_VALIDITY_CHECK = 4;

    public abstract boolean isEqual(Node firstNode, Node secondNode);

    /**
     * position is a short, the same type as these constants.
     */
    public abstract boolean matches(boolean inline, short position)
            throws DOMASException;

    public abstract boolean isIgnorable(Node node);

    public abstract boolean isBefore(Node firstNode, Node secondNode);

    public abstract boolean isIgnoredNode(Node node);

}
