/*
 * Supplies executors: a shared main-thread executor and a shared pool, each built lazily, plus
 * fresh pools on demand. The shared ones use double-checked locking on one lock with volatile
 * fields, so each is built at most once across threads.
 */
package app.push.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public static final ThreadPools instance = new ThreadPools();

    public final Object lock = new Object();

    public volatile Executor mainExecutor;

    public volatile ExecutorService threadPool;

    public static Executor getMainExecutor() {
        if (instance.mainExecutor == null) {
            synchronized (instance.lock) {
                if (instance.mainExecutor == null) {
                    // Bound to the main looper, so work runs on the main thread whichever thread
                    // builds it.
                    instance.mainExecutor = new MainThreadExecutor(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return instance.mainExecutor;
    }

    public static Executor getThreadPool() {
        if (instance.threadPool == null) {
            synchronized (instance.lock) {
                if (instance.threadPool == null) {
                    instance.threadPool = instance.createThreadPool();
                }
            }
        }
        return instance.threadPool;
    }

    public static ExecutorService createDefaultThreadPool() {
        // Returns a new pool on every call, not the shared one.
        return instance.createThreadPool();
    }

    public final ExecutorService createThreadPool() {
        // The queue is unbounded, and ThreadPoolExecutor adds threads beyond the core only when
        // the queue refuses a task.
        ExecutorService threadPool = new ThreadPoolExecutor(1, 10, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        ((ThreadPoolExecutor) threadPool).allowCoreThreadTimeOut(true);
        return threadPool;
    }
}
