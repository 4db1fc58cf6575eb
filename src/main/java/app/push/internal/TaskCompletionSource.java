/*
 * Owns one Task and completes it once, with either a result or an exception; later calls change
 * nothing.
 */
package app.push.internal;

public class TaskCompletionSource<TResult> {

    public final Task<TResult> task = new Task<>();

    public void setException(Exception exception) {
        Task<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = exception;
                // notifyAll wakes threads waiting on the lock; listeners are then notified while
                // the lock is still held.
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public void setResult(TResult result) {
        Task<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
