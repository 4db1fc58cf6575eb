/*
 * Base for one request: it holds the uri, a task key derived from it, request options and the
 * completion source that subclasses complete in execute.
 */
package app.push.internal;

import android.util.Log;

import com.hihonor.push.sdk.h_2;

import model.RequestOptions;

public abstract class TaskApiCall<TResult> {

    public final TaskKey taskKey;

    public final ApiClient client;

    public final String uri;

    public TaskCompletionSource<TResult> completionSource;

    public RequestOptions apiOptions;

    public TaskApiCall(String uri, ApiClient client) {
        this.uri = uri;
        this.client = client;
        taskKey = TaskKey.create(uri);
    }

    public abstract void execute(h_2 exception, Object data);

    public final void dispatchResult(h_2 exception, Object data) {
        // With no completion source the task counts as canceled, and the reply is logged and
        // dropped.
        if (completionSource != null) {
            execute(exception, data);
        } else {
            Log.e("TaskApiCall", "This Task has been canceled, uri:" + uri);
        }
    }
}
