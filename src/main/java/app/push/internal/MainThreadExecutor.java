/*
 * Executor that posts each command to the given Handler, so commands run later on that Handler's
 * thread in the order posted.
 */
package app.push.internal;

import android.os.Handler;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler handler;

    public MainThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
