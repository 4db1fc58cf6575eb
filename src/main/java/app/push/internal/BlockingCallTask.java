/*
 * Runs a callable built from the SDK context on the calling thread and stores its value or
 * exception in a new Task under that task's lock. It then passes the already completed Task to
 * PushSdk.await and casts the result to a List. Because the task is settled before await runs,
 * await skips its latch and returns or throws at once.
 */
package app.push.internal;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class BlockingCallTask implements Callable {
    public final PushSdk sdk;

    public BlockingCallTask(PushSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException, TimeoutException {
        // getContext throws a RuntimeException while the SDK has no state, so nothing runs before
        // initialization.
        Context context = sdk.getContext();
        com.hihonor.push.sdk.o0_2 callable = new com.hihonor.push.sdk.o0_2(context);
        Task task = new Task();
        try {
            Object value = callable.call();
            synchronized (task.lock) {
                // The completed check under the lock means only the first outcome is stored, and
                // waiters are woken once.
                if (!task.completed) {
                    task.completed = true;
                    task.result = value;
                    task.lock.notifyAll();
                    task.notifyListeners();
                }
            }
        } catch (Exception e) {
            try {
                synchronized (task.lock) {
                    if (!task.completed) {
                        task.completed = true;
                        task.exception = e;
                        task.lock.notifyAll();
                        task.notifyListeners();
                    }
                }
            } catch (Exception e1) {
                synchronized (task.lock) {
                    if (!task.completed) {
                        task.completed = true;
                        task.exception = e1;
                        task.lock.notifyAll();
                        task.notifyListeners();
                    }
                }
            }
        }
        return (List) PushSdk.await(sdk, task);
    }
}
