/*
 * Hands a finished task to its listener on the given executor by posting a ListenerNotifier, so
 * the listener runs on that executor's thread, not the caller's.
 */
package app.push.internal;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult> implements TaskConsumer<TResult> {
    public final Object lock;
    public ResultConsumer<TResult> listener;
    public Executor executor;

    public ExecutorTaskListener(Executor executor, ResultConsumer<TResult> listener) {
        lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void accept(Task<TResult> task) {
        executor.execute(new ListenerNotifier(this, task));
    }
}
