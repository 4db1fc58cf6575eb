package htmlunit.debugger;

import net.sourceforge.htmlunit.corejs.javascript.Context;
import net.sourceforge.htmlunit.corejs.javascript.Scriptable;

/**
 * Callbacks of a debug frame. Instances of this interface
 * are returned by method {@link DebuggableScriptHolder#getDebugFrame(Context, CallFrame)}.
 */
public interface DebugFrameListener {

    /**
     * @param cx the current context.
     */
    public void onEnterFunction(Context cx, boolean function, Object thisObj);

    /**
     * @param cx the current context.
     */
    public void onExitFunction(Context cx);

    /**
     * This is called with the new scope, its parent scope and the call arguments. All of them are
     * final inside implementations.
     */
    public void onEnterScope(final Context cx,
            final Scriptable jsScope, final Scriptable parentScope, final Object[] args);

    /**
     *
     * @param lineNumber line number.
     */
    public void onLineChange(Context cx, int lineNumber);

    /**
     * @param cx the current context.
     * @param t the thrown object.
     */
    public void onExceptionThrown(Context cx, Throwable t);
};
