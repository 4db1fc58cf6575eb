/*
 * Adds a case-sensitivity flag, settable and readable, to ComparisonNode.
 */
package dom.extended;

public abstract interface TextCheckerNode extends ComparisonNode {

    public abstract void setCaseSensitive(boolean caseSensitive);

    public abstract boolean isCaseSensitive();
}
