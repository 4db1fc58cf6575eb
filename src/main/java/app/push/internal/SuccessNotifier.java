/*
 * Runnable that hands one stored result to a callback's onSuccess when run; a null callback makes
 * it do nothing.
 */
package app.push.internal;

public class SuccessNotifier implements Runnable {

    public final Callback callback;

    public final Object result;

    public SuccessNotifier(TaskExecutors executors, Callback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
