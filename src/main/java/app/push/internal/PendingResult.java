/*
 * Pairs a result value with the listener meant to receive it, as an EnableCall.TaskBase.
 */
package app.push.internal;

public class PendingResult extends EnableCall.TaskBase {

    public final Object result;

    public final ResultListener listener;

    public PendingResult(Object result, ResultListener listener) {
        this.result = result;
        this.listener = listener;
    }
}
