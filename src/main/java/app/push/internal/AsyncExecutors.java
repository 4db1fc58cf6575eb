/*
 * Bundles a main-thread executor with a thread pool; the shared INSTANCE creates both once, and
 * each further instance gets its own new pool.
 */
package app.push.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AsyncExecutors {

    public static final AsyncExecutors INSTANCE = new AsyncExecutors();

    public final Executor executor;

    public final ExecutorService threadPool;

    public AsyncExecutors() {
        this.executor = ThreadPools.getMainExecutor();
        this.threadPool = ThreadPools.createDefaultThreadPool();
    }
}
