/*
 * Holds the process-wide SDK singleton, its executors and its initialization state, and supplies
 * the blocking wait the push tasks use. await reads the task's completed flag under its lock and
 * adds a latch listener only while the task is pending. It waits up to 10 seconds, then returns
 * the result or wraps the stored exception in an ExecutionException. getContext fails until
 * sdkState is set.
 */
package app.push.internal;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PushSdk {
    /**
     * Created eagerly when the class loads, so the thread pool and main executor are requested at
     * that point.
     */
    public static final PushSdk instance = new PushSdk();
    public final TaskExecutors executors;
    public SdkState sdkState;

    public PushSdk() {
        ThreadPools.getThreadPool();
        ThreadPools.getMainExecutor();
        Executor taskExecutor = ThreadPools.getThreadPool();
        Executor callbackExecutor = ThreadPools.getMainExecutor();
        TaskExecutors executors = new TaskExecutors();
        executors.taskExecutor = taskExecutor;
        executors.callbackExecutor = callbackExecutor;
        this.executors = executors;
    }

    public static Object await(PushSdk sdk, Task task) throws InterruptedException, ExecutionException, TimeoutException {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long timeoutMs = 10000L;
        boolean result;
        // Blocking on the main looper thread would stall the UI, so the wait is refused there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        } else {
            synchronized (task.lock) {
                result = task.completed;
            }

            if (!result) {
                CountDownListener listener = new CountDownListener<>();
                task.addListener(new ForwardingListener<>(listener));
                // await returns false if the latch is still open after 10000 ms, which becomes a
                // TimeoutException.
                if (!listener.latch.await(timeoutMs, unit)) {
                    throw new TimeoutException("Timed out waiting for Task");
                }
            }
            if (task.isSuccessful()) {
                return task.getResult();
            } else {
                Exception taskException;
                synchronized (task.lock) {
                    taskException = task.exception;
                }
                throw new ExecutionException(taskException);
            }
        }
    }

    public Context getContext() {
        synchronized (instance) {
            if (sdkState == null) {
                PushLogger.log("verifySdkInitialized sdk not initialized");
                throw new RuntimeException(com.hihonor.push.sdk.l_2.ERROR_NOT_INITIALIZED.a());
            } else {
                return sdkState.context;
            }
        }
    }

    public boolean isAvailable(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        } else {
            PushAppInfo appInfo = RequestFactory.createAppInfo(context);
            com.hihonor.push.sdk.l_2 success = com.hihonor.push.sdk.l_2.SUCCESS;
            // Availability holds only when checkAvailability returns 0; any other code gives
            // false.
            return RequestFactory.checkAvailability(context, appInfo) == 0;
        }
    }
}
