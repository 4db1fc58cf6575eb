/*
 * Pairs the executor that runs request work with the one that delivers callbacks; notifyFailure
 * posts a FailureNotifier to the callback executor.
 */
package app.push.internal;

import java.util.concurrent.Executor;

public class TaskExecutors {

    public Executor taskExecutor;

    public Executor callbackExecutor;

    public static void notifyFailure(TaskExecutors executors, Callback callback, int errorCode, String errorMessage) {
        executors.callbackExecutor.execute(new FailureNotifier(
                executors, callback, errorCode, errorMessage));
    }
}
