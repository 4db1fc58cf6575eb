/*
 * Callable that unregisters the push token: it dispatches a VoidTask with options built from the
 * core's context, passes it to PushCore.await, then reports through ReportManager.reporter and
 * returns null.
 */
package app.push.internal;

import android.content.Context;

import com.hihonor.push.sdk.h_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class UnregisterTokenCall implements Callable {

    public final PushCore client;

    public UnregisterTokenCall(PushCore client) {
        this.client = client;
    }

    @Override
    public Object call() throws h_2, InterruptedException, ExecutionException, TimeoutException {
        Context context = client.getContext();

        VoidTask task = new VoidTask(PushConstants.UP_MSG_UNREGISTER_PUSH_TOKEN, null);
        task.apiOptions = RequestFactory.createRequestOptions(context);

        // If await throws, the report below is skipped.
        PushCore.await(client, TaskDispatcher.instance.dispatch(task));

        ReportManager.reporter.report(client.getContext(), null);
        return null;
    }
}
