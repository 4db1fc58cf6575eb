/*
 * Callable that queries the push status: it builds a BooleanTask with request options from the
 * core's context, dispatches it, passes the dispatched task to PushCore.await and reads the status
 * from the BooleanResult returned.
 */
package app.push.internal;

import android.content.Context;

import com.hihonor.push.sdk.h_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import model.BooleanResult;

public class QueryStatusCall implements Callable {

    public final PushCore client;

    public QueryStatusCall(PushCore client) {
        this.client = client;
    }

    @Override
    public Object call() throws h_2, InterruptedException, ExecutionException, TimeoutException {
        Context context = client.getContext();

        // This uri yields a task key that TaskKey maps to PUSH_TYPE_DEFAULT.
        BooleanTask task = new BooleanTask(PushConstants.UP_MSG_QUERY_PUSH_STATUS, null);
        task.apiOptions = RequestFactory.createRequestOptions(context);
        return ((BooleanResult) PushCore.await(client, TaskDispatcher.instance.dispatch(task))).getStatus();
    }
}
