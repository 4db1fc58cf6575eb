/*
 * Read-only view of one call frame: its source position, pc, function name, kind flags, variable
 * names by index, and links to a parent and indexed children.
 */
package htmlunit.debugger;

public interface CallFrame {

    public int getColumnNumber();

    public String getFunctionName();

    public int getLineNumber();

    public int getPc();

    public String getSourceName();

    public String getVariableName(int index);

    public boolean isFunction();

    public boolean isTopLevel();

    public boolean isEval();

    public CallFrame getParent();

    public CallFrame getChild(final int index);

    public int[] getOffsets();
}
