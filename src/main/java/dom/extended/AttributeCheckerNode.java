/*
 * Extends ComparisonNode with boolean checks keyed by an int level, combined with an index, a
 * count or a namespace URI, plus nullability and type-support tests.
 */
package dom.extended;

public abstract interface AttributeCheckerNode extends ComparisonNode {

    public abstract boolean isNullable();

    public abstract boolean isWithinRange(int level, int index);

    public abstract boolean hasFlag(int level, String namespaceURI);

    public abstract boolean isSupported(String type);

    public abstract boolean isAllowedCount(int level, int count);

    public abstract boolean isValidFor(int level, int index, String namespaceURI);
}
