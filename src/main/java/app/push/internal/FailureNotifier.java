/*
 * Holds a failure code and message so that a callback's onFailure can be posted to an executor and
 * run there later; a null callback makes run do nothing.
 */
package app.push.internal;

public class FailureNotifier implements Runnable {

    public final Callback callback;

    public final int errorCode;

    public final String errorMessage;

    public FailureNotifier(TaskExecutors executors, Callback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }
}
