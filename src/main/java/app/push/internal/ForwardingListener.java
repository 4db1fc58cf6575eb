/*
 * Passes a finished task to its delegate on the calling thread while holding its own lock; a null
 * delegate turns the call into a no-op.
 */
package app.push.internal;

public final class ForwardingListener<TResult> implements TaskConsumer<TResult> {
    public final Object lock = new Object();
    public ResultConsumer<TResult> delegate;

    public ForwardingListener(ResultConsumer<TResult> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Task<TResult> task) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.accept(task);
            }
        }
    }
}
