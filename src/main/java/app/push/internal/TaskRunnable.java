/*
 * Runnable adapter that calls a TaskDispatcher.Job's execute on whichever thread runs it.
 */
package app.push.internal;

public class TaskRunnable implements Runnable {

    public final TaskDispatcher.Job job;

    public TaskRunnable(TaskDispatcher.Job job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.execute();
    }
}
