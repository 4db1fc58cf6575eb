package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;
import org.w3c.dom.Node;

public abstract interface ComparisonNode {

    /**
     * a to d are the shorts 1 to 4. Every sub-interface inherits them.
     */
    public static final short a = 1;
    public static final short b = 2;
    public static final short c = 3;
    public static final short d = 4;

    public abstract boolean isEqual(Node firstNode, Node secondNode);

    /**
     * position is a short, the same type as a to d.
     */
    public abstract boolean matches(boolean inline, short position)
            throws DOMASException;

    public abstract boolean isIgnorable(Node node);

    public abstract boolean isBefore(Node firstNode, Node secondNode);

    public abstract boolean isIgnoredNode(Node node);

}
