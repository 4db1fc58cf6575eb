/*
 * Posted by ExecutorTaskListener: on the executor thread it takes the owner's lock and gives the
 * task to the owner's listener, skipping a null listener.
 */
package app.push.internal;

public class ListenerNotifier implements Runnable {
    public final ExecutorTaskListener owner;
    public final Task result;

    public ListenerNotifier(ExecutorTaskListener owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.accept(result);
            }
        }
    }
}
