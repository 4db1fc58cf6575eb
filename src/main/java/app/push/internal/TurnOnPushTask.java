/*
 * Turns push on: it builds a VoidTask named "up_msg_turn_on_push" with API options from the SDK
 * context, dispatches it through TaskDispatcher and returns null once it succeeds.
 */
package app.push.internal;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class TurnOnPushTask implements Callable {
    public final PushSdk sdk;

    public TurnOnPushTask(PushSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public Object call() throws com.hihonor.push.sdk.h_2, InterruptedException, ExecutionException, TimeoutException {
        Context context = sdk.getContext();
        TaskApiCall taskApiCall = new VoidTask("up_msg_turn_on_push", null);
        taskApiCall.apiOptions = RequestFactory.createApiOptions(context);
        TaskDispatcher dispatcher = TaskDispatcher.instance;
        // Blocks until the dispatched task finishes, throwing on failure or after the 10-second
        // timeout.
        PushSdk.await(sdk, dispatcher.dispatch(taskApiCall));
        return null;
    }
}
