/*
 * Adapts a Callable to a Runnable for an executor, passing its return value, or any Exception it
 * throws, to the TaskCompletionSource.
 */
package app.push.internal;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {
    public final TaskCompletionSource callback;
    public final Callable task;

    public CallableRunnable(TaskCompletionSource callback, Callable task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            callback.setResult(task.call());
        } catch (Exception e) {
            callback.setException(e);
        }
    }
}
