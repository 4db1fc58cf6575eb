/*
 * Receives the encoded source once compilation finishes, and supplies a DebugFrameListener for
 * each Context and CallFrame.
 */
package htmlunit.debugger;

import net.sourceforge.htmlunit.corejs.javascript.Context;

public interface DebuggableScriptHolder {

    public void onCompilationDone(Context cx, CallFrame funDecl,
            String encodedSource);

    public DebugFrameListener getDebugFrame(Context cx,
            CallFrame frame);
}
