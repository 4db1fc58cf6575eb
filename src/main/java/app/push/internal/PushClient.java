/*
 * Public entry point for push operations. Each request method builds a Callable for one operation,
 * wraps it with the listener in a CallableRunner and hands it to the shared PushCore's task
 * executor, so the method returns at once and the listener hears the outcome later. initialize
 * stores the first configuration on PushCore and, when that configuration is enabled, queues a
 * token request with no listener.
 */
package app.push.internal;

import android.content.Context;

import java.util.List;

public class PushClient {

    public static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public boolean isPushAvailable(Context context) {
        // Runs synchronously on the caller's thread, unlike the queued operations below.
        return PushCore.instance.isAvailable(context);
    }

    public void turnOffPush(Callback<Void> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        UnregisterTokenCall call = new UnregisterTokenCall(core);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }

    public void queryPushStatus(Callback<Boolean> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        QueryStatusCall call = new QueryStatusCall(core);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }

    public void requestPushToken(Callback<String> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        // Passes false, while the automatic request in initialize passes true.
        RequestTokenCall call = new RequestTokenCall(core, false);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }

    public void getPushTags(Callback<List<PushTag>> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        PushTagsCall call = new PushTagsCall(core);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }

    public void initialize(Context context, boolean enable) {
        PushCore core = PushCore.instance;
        PushConfig config = new PushConfig();
        // Keeps the application context, so the stored config never holds the caller's
        // shorter-lived context.
        config.context = context.getApplicationContext();
        PushConfig.setEnabled(config, enable);
        boolean requestToken;
        // only the first configuration is applied
        synchronized (core) {
            // Holding core's lock makes check-and-set atomic, so two concurrent calls cannot both
            // install a config or both start a token request.
            if (core.config == null) {
                core.config = config;
                requestToken = config.enabled;
            } else {
                requestToken = false;
            }
        }
        // The request is queued after the lock is released.
        if (requestToken) {
            TaskExecutors executors = core.executors;
            RequestTokenCall call = new RequestTokenCall(core, true);
            executors.taskExecutor.execute(new CallableRunner(executors, call, null));
        }
    }

    public void deleteToken(Callback<Void> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        DeleteTokenCall call = new DeleteTokenCall(core);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }

    public void turnOnPush(Callback<Void> listener) {
        PushCore core = PushCore.instance;
        TaskExecutors executors = core.executors;
        TurnOnPushCall call = new TurnOnPushCall(core);
        executors.taskExecutor.execute(new CallableRunner(executors, call, listener));
    }
}
